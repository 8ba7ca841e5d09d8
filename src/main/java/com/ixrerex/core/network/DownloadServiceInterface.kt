package com.ixrerex.core.network

/** The download service a DownloadTask runs on (type use only). */
interface DownloadServiceInterface

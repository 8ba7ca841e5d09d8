package com.ixrerex.core.cdn

/** One model download from the CDN; its class is the key under which downloads are counted and throttled. */
class CDNDownload

package ixrerex.core

/** Collects the parts of a multipart upload. */
interface UploadDataProcessor

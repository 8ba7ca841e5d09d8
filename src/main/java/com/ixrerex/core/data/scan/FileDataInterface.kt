package com.ixrerex.core.data.scan

/** A captured file: [data] is its path, stored encrypted with the session key. */
interface FileDataInterface : DataInterface<String> {
    var fileType: String
    val fileName: String
}

/*
 * Accepts only file names starting with tmp_, ignoring the directory.
 */
package ixrerex.core

import java.io.File
import java.io.FilenameFilter

class TmpFileFilter : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean {
        return name.startsWith("tmp_")
    }
}

/*
 * Same adapter, but the receiver is held as Any and cast on each call, so a wrong receiver fails
 * only when invoked.
 */
package ixrerex.core

import com.ixrerex.core.data.scan.FileDataInterface
import org.json.JSONObject

internal class AddFilesFunctionRefB(private val receiver : Any): Function2<Any, Any, Any> {
  override fun invoke(p1: Any, p2: Any): Any {
    (receiver as UploadProcessor).addFilesWithMetaData(
      p1 as JSONObject,
      p2 as FileDataInterface
    )
    return Unit
  }
}

/*
 * Adapts UploadProcessor.addFilesWithMetaData to a two-argument function, casting the arguments to
 * JSONObject and FileDataInterface and returning Unit.
 */
package ixrerex.core

import com.ixrerex.core.data.scan.FileDataInterface
import org.json.JSONObject

internal class AddFilesFunctionRef(private val receiver : UploadProcessor): Function2<Any, Any, Any> {
  override fun invoke(p1: Any, p2: Any): Any {
    receiver.addFilesWithMetaData(
      p1 as JSONObject,
      p2 as FileDataInterface
    )
    return Unit
  }
}

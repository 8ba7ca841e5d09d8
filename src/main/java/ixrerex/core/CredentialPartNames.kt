/*
 * Maps a scan part to its upload part name. FACE depends on the scan mode, NFC always yields
 * "FACE", and any unlisted part falls back to "FRONTSIDE".
 */
package ixrerex.core

import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.sdk.enums.IxrerexCredentialPart

internal fun ScanPartModel.getPartName(): String {
  return when (credentialPart) {
    IxrerexCredentialPart.FACE -> when (mode) {
      ScanMode.IXREREX_LIVENESS, ScanMode.IXREREX_PREMIUM -> "IXREREX_LIVENESS"
      else -> "FACE"
    }
    IxrerexCredentialPart.BACK -> "BACKSIDE"
    IxrerexCredentialPart.NFC -> "FACE"
    IxrerexCredentialPart.DOCUMENT -> "DOCUMENT"
    else -> "FRONTSIDE"
  }
}

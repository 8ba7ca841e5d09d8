package ixrerex.scanui

/** Common scan state: the scan part is processing the captured images. */
object ProcessingScanState : ScanState()

/** Common scan state: no scan state is shown (nothing to animate). */
object NoneScanState : ScanState()

/** ID scan state: the card overlay is shown over the camera preview. */
object CardOverlayScanState : IDScanState()

/** ID scan state: the card is centered in the overlay. */
object CenteredScanState : IDScanState()

/** ID scan state: a side was captured and the card flips to the next one. */
object CapturedScanState : IDScanState()

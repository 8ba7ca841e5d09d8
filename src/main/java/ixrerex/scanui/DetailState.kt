package ixrerex.scanui

/** Detail of the scan (positioning hints) shown while a scan state is current. */
abstract class DetailState

/** The document is tilted for the hold-still capture; [maxAngle] is the hold-still time in ms. */
data class TiltDetailState(val maxAngle: Long) : DetailState()
object CenterDetailState : DetailState()
object HoldStraightDetailState : DetailState()
object MoveCloserDetailState : DetailState()
object TooCloseDetailState : DetailState()
object AnalyzingDetailState : DetailState()
object NoneDetailState : DetailState()

// Face (liveness) positioning hints.
object NoTarget : DetailState()
object KeepCentered : DetailState()
object KeepStill : DetailState()
object KeepUpright : DetailState()
object TiltUp : DetailState()
object TiltDown : DetailState()
object TiltLeft : DetailState()
object TiltRight : DetailState()
object MoveAway : DetailState()
object TooFar : DetailState()
object SuccessAnotherScan : DetailState()

/** The state machine the scan fragments drive (IDScanFragment casts its state interface to it). */
typealias ScanStateMachine = ScanStateHandler

package ixrerex.liveness

/** Distance step of a liveness session: the start, the far face and the near face. */
enum class DistanceLevel { INITIAL, FAR, NEAR }

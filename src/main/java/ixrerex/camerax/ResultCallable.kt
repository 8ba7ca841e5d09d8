package ixrerex.camerax

/** Holder of the camera manager's lifecycle owner (the manager keeps it under this type). */
interface ResultCallable

package ixrerex.camerax

/** Source of the CameraX cameras the camera manager binds. */
interface CameraProvider

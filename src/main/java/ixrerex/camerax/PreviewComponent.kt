package ixrerex.camerax

/** The CameraX manager's preview UI (PreviewHolder: preview view and lens-switch snapshot). */
interface PreviewComponent

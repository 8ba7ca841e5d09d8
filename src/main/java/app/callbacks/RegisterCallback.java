package app.callbacks;

/** A registration token made by the pager and grid states; it carries nothing. */
public final class RegisterCallback {
}

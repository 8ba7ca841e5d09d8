package app.frames;

/** Holds a frame-side object: handle (a Choreographer or a listener) or handler. */
public final class FrameHolder {
    public Object handle;
    public Object handler;
}

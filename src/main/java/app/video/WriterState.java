package app.video;

public enum WriterState {
    STARTING,
    AWAITING_COMPLETION,
    COMPLETED,
    AT_FAULT
}

package app.state;

/** Messages and errors sent to the willingness session's state machine. */
public enum MessageLevel {
    MESSAGE_ERROR,
    MESSAGE_LOST_FACE,
    MESSAGE_QUESTION_TIMEOUT,
    MESSAGE_STOP,
    MESSAGE_WAITING_FOR_AGREEMENT
}

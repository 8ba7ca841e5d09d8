package app.messages;

public enum MessageLevel {
    INFO,
    WARNING,
    ERROR
}

package model;

/** Header of a speech-synthesis request sent to the speech gateway. */
public final class MessageHeader {
    public String action;
}

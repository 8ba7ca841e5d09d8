package model;

/** Text reply of the speech gateway to a synthesis request. */
public final class TtsResponse {
}

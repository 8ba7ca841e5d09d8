package transcription;

/** Header of a speech-recognition request sent to the speech gateway. */
public final class TranscriptionHeader {
    public String action;
}

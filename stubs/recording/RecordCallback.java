// Stand-in for a renamed library callback (recording.RecordCallback; no artifact holds it) that a client is made with.
package recording;

public class RecordCallback {
}

package record;

/**
 * The bio service of another screen recording; VideoRecorder refuses to record while one is
 * registered with the BioServiceManager.
 */
public class RecordService {
}

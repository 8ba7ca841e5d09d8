package holders;

/** The key and value of the chunk in progress; TaskRunnable kind 3 clears both. */
public final class ChunkState {
    public Object key;
    public Object value;
}

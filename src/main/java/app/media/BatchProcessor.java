package app.media;

/** Processes items in batches; batch is flushed to send what it holds. */
public final class BatchProcessor {
    /** A batch of items: flush sends them. */
    public interface Batch {
        void flush();
    }

    public final Batch batch;

    public BatchProcessor(Batch batch) {
        this.batch = batch;
    }
}

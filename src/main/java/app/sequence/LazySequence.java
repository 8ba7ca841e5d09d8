package app.sequence;

/** A lazily evaluated sequence (Kotlin's Sequence under the name the callers use). */
public interface LazySequence extends kotlin.sequences.Sequence {
}

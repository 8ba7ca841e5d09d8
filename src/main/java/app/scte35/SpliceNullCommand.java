package app.scte35;

/** The splice_null command. */
public final class SpliceNullCommand extends SpliceCommand {
}

/*
 * Shared table of seven constant float triples built from the values 0.1, 0.2, 1.0, 2.0 and 4.0.
 */
package ixrerex.camerax;

import kotlin.Triple;

public abstract class FloatTripleTable {
    /**
     * The only triple with all three values equal, each 1.0; the others mix 4.0 with the smaller
     * values 0.1, 0.2 and 2.0.
     */
    public static final Triple<Float, Float, Float> unitTriple = new Triple(Float.valueOf(1.0f), Float.valueOf(1.0f), Float.valueOf(1.0f));
    public static final Triple<Float, Float, Float> strongWeakTriple = new Triple(Float.valueOf(4.0f), Float.valueOf(0.1f), Float.valueOf(0.2f));
    public static final Triple<Float, Float, Float> mediumTriple = new Triple(Float.valueOf(4.0f), Float.valueOf(2.0f), Float.valueOf(0.2f));
    public static final Triple<Float, Float, Float> lowStrongTriple = new Triple(Float.valueOf(0.2f), Float.valueOf(4.0f), Float.valueOf(0.2f));
    public static final Triple<Float, Float, Float> lowMediumTriple = new Triple(Float.valueOf(0.2f), Float.valueOf(2.0f), Float.valueOf(4.0f));
    public static final Triple<Float, Float, Float> lowWeakTriple = new Triple(Float.valueOf(0.2f), Float.valueOf(0.1f), Float.valueOf(4.0f));
    public static final Triple<Float, Float, Float> strongWeakStrongTriple = new Triple(Float.valueOf(4.0f), Float.valueOf(0.1f), Float.valueOf(4.0f));
}

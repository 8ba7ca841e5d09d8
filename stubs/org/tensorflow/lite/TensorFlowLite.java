// Stand-in for TensorFlow Lite's library loader (org.tensorflow:tensorflow-lite; its native libraries can't load on the JVM): nothing to load.
package org.tensorflow.lite;

public final class TensorFlowLite {
    private TensorFlowLite() {}

    public static void init() {}
}

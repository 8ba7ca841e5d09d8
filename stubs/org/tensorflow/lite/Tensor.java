// Stand-in for TensorFlow Lite's Tensor (org.tensorflow:tensorflow-lite; native engine not on the JVM): the called member.
package org.tensorflow.lite;

public interface Tensor {
    String name();
}

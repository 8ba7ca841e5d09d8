// Stand-in for TensorFlow Lite's Interpreter (org.tensorflow:tensorflow-lite; its native engine can't run on the JVM): the called members, a model without outputs that detects nothing.
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.util.Map;

public class Interpreter implements AutoCloseable {
    public static class Options {
        public Options setNumThreads(int numThreads) {
            return this;
        }
    }

    private ByteBuffer model;

    public Interpreter(ByteBuffer byteBuffer, Options options) {
        if (byteBuffer == null) throw new IllegalArgumentException("No model");
        this.model = byteBuffer;
    }

    private void checkNotClosed() {
        if (model == null) throw new IllegalStateException("Interpreter closed");
    }

    /** Runs the model: the engine is not here, so the outputs keep their values (no detection). */
    public void run(Object input, Object output) {
        checkNotClosed();
        if (input == null) throw new IllegalArgumentException("No input");
    }

    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
        checkNotClosed();
        if (inputs == null || inputs.length == 0) throw new IllegalArgumentException("No input");
    }

    public String[] getSignatureOutputs(String signatureKey) {
        checkNotClosed();
        return new String[0];
    }

    public Tensor getOutputTensorFromSignature(String outputName, String signatureKey) {
        throw new IllegalArgumentException("No output named " + outputName);
    }

    public int getOutputTensorCount() {
        checkNotClosed();
        return 0;
    }

    public Tensor getOutputTensor(int outputIndex) {
        throw new IllegalArgumentException("No output tensor " + outputIndex);
    }

    @Override
    public void close() {
        model = null;
    }
}

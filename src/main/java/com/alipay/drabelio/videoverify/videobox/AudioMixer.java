/*
 * Mixes two 16-bit little-endian PCM streams into one and hands the result to a VideoRecorder.
 * Producers fill bufferOne and bufferTwo, set lengthOne and lengthTwo and raise hasFirst and
 * hasSecond. mixAudio acts only once both flags are up. It mixes the shorter length, moves each
 * buffer's leftover bytes to its front, lowers both lengths and posts the mixed bytes in a
 * ChunkPostTask on the recorder's handler.
 */
package com.alipay.drabelio.videoverify.videobox;

import tasks.ChunkPostTask;

import android.os.Handler;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AudioMixer {
    public byte[] bufferOne;
    public int lengthOne;
    public boolean hasFirst = false;
    public byte[] bufferTwo;
    public int lengthTwo;
    public boolean hasSecond = false;
    public Handler handler;
    public VideoRecorder recorder;

    public static void mixAudio(AudioMixer audioMixerContainer) {
        short short2;
        byte[] bts1 = audioMixerContainer.bufferTwo;
        byte[] bts2 = audioMixerContainer.bufferOne;
        if (audioMixerContainer.hasSecond && audioMixerContainer.hasFirst) {
            // Both flags drop before the zero-length check, so an empty pair is consumed without
            // output.
            audioMixerContainer.hasSecond = false;
            audioMixerContainer.hasFirst = false;
            int length = Math.min(audioMixerContainer.lengthOne, audioMixerContainer.lengthTwo);
            if (length == 0) {
                return;
            }
            ByteBuffer mixBuf = ByteBuffer.allocate(length);
            mixBuf.order(ByteOrder.LITTLE_ENDIAN);
            ByteBuffer intBuf1 = ByteBuffer.wrap(bts2);
            intBuf1.order(ByteOrder.LITTLE_ENDIAN);
            ByteBuffer intBuf2 = ByteBuffer.wrap(bts1);
            intBuf2.order(ByteOrder.LITTLE_ENDIAN);
            // An odd length leaves the final byte of mixBuf zero.
            for (int i = 0; i < length / 2; i++) {
                short sh1 = intBuf1.getShort();
                short sh2 = intBuf2.getShort();
                if (sh1 < 0 && sh2 < 0) {
                    // Negative pairs use the mirrored formula: -16384 and -16384 give -32768 -
                    // (268435456 / -32767) = -32768 + 8192 = -24576, which stays within short
                    // range.
                    int mix = (sh1 + sh2) - ((sh1 * sh2) / (-32767));
                    short2 = (short) mix;
                } else {
                    int mix2 = (sh1 + sh2) - ((sh1 * sh2) / 32767);
                    short2 = (short) mix2;
                }
                mixBuf.putShort(short2);
            }
            // shift the unmixed remainder to the front of each buffer
            if (bts2.length - length > 0) {
                System.arraycopy(bts2, length, bts2, 0, bts2.length - length);
            }
            if (bts1.length - length > 0) {
                System.arraycopy(bts1, length, bts1, 0, bts1.length - length);
            }
            audioMixerContainer.lengthOne -= length;
            audioMixerContainer.lengthTwo -= length;
            VideoRecorder recorder = audioMixerContainer.recorder;
            byte[] mixedBytes = mixBuf.array();
            recorder.handler.post(new ChunkPostTask(recorder, 12, mixedBytes, false));
        }
    }
}

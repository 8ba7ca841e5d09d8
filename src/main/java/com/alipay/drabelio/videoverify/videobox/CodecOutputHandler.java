/*
 * Handles one dequeue result from a VideoRecorder's encoder and routes it into the shared
 * MediaMuxer. trackType 0 works on videoCodec and videoTrack, and any other value works on
 * audioCodec and audioTrack. A format-changed result adds the track and starts the muxer once both
 * track indices are non-negative. A buffer index of 0 or more is written only after the muxer has
 * started, and is then released back to its codec. handleOutput returns true to end the caller's
 * drain loop, on a format change or end of stream, and false otherwise.
 */
package com.alipay.drabelio.videoverify.videobox;

import android.media.MediaCodec;

import com.alipay.mobile.security.bio.utils.BioLog;

import java.nio.ByteBuffer;

public final class CodecOutputHandler {
    /**
     * Only chooses which end-of-stream log line is written; the return value is the same either
     * way.
     */
    public final boolean expectsEof;
    public final VideoRecorder recorder;
    public final int trackType;

    public CodecOutputHandler(VideoRecorder recorder, boolean expectsEof, int trackType) {
        this.trackType = trackType;
        this.recorder = recorder;
        this.expectsEof = expectsEof;
    }

    public final boolean handleOutput(MediaCodec.BufferInfo localBufferInfo, int localOutputBufferIdx) {
        switch (this.trackType) {
            case 0:
                VideoRecorder recorder1 = this.recorder;
                // -2 is MediaCodec.INFO_OUTPUT_FORMAT_CHANGED; the track is added from the codec's
                // new output format, and true ends the caller's drain.
                if (localOutputBufferIdx == -2) {
                    BioLog.d("VideoBox", "video decoder output format changed: ");
                    recorder1.videoTrack = recorder1.muxer.addTrack(recorder1.videoCodec.getOutputFormat());
                    // The muxer starts on whichever track's format change leaves both indices
                    // non-negative; samples arriving before that are released unwritten.
                    if (recorder1.videoTrack >= 0 && recorder1.audioTrack >= 0) {
                        recorder1.muxer.start();
                        recorder1.muxerStarted = true;
                        BioLog.e("VideoBox", "muxer.start() ");
                    }
                    return true;
                } else if (localOutputBufferIdx >= 0) {
                    // Flag 2 marks codec config data; zeroing size keeps it out of the muxer while
                    // the buffer is still released below.
                    if ((localBufferInfo.flags & 2) != 0) {
                        BioLog.d("VideoBox", "ignoring BUFFER_FLAG_CODEC_CONFIG");
                        localBufferInfo.size = 0;
                    }
                    if (localBufferInfo.size != 0) {
                        ByteBuffer buf = recorder1.videoCodec.getOutputBuffers()[localOutputBufferIdx];
                        if (recorder1.muxerStarted && buf != null) {
                            recorder1.muxer.writeSampleData(recorder1.videoTrack, buf, localBufferInfo);
                        }
                    }
                    recorder1.videoCodec.releaseOutputBuffer(localOutputBufferIdx, false);
                    // Flag 4 is end of stream; returning true stops the drain whether or not it
                    // was expected.
                    if ((localBufferInfo.flags & 4) != 0) {
                        if (this.expectsEof) {
                            BioLog.d("VideoBox", "video buffer reach end of stream");
                            return true;
                        }
                        BioLog.d("VideoBox", "video buffer reach end of stream unexpretly");
                        return true;
                    }
                    return false;
                }
                // Other negative results, such as -1 for no output yet, return false, and the
                // caller decides whether to keep polling.
                return false;
            // Any trackType other than 0, such as the 1 passed by feedAudio, drives the audio
            // codec and track.
            default:
                VideoRecorder recorder = this.recorder;
                if (localOutputBufferIdx == -2) {
                    BioLog.d("VideoBox", "mic decoder output format changed: ");
                    recorder.audioTrack = recorder.muxer.addTrack(recorder.audioCodec.getOutputFormat());
                    if (recorder.videoTrack >= 0 && recorder.audioTrack >= 0) {
                        recorder.muxer.start();
                        recorder.muxerStarted = true;
                        BioLog.e("VideoBox", "muxer.start() ");
                    }
                    return true;
                } else if (localOutputBufferIdx >= 0) {
                    if ((localBufferInfo.flags & 2) != 0) {
                        BioLog.d("VideoBox", "ignoring BUFFER_FLAG_CODEC_CONFIG");
                        localBufferInfo.size = 0;
                    }
                    if (localBufferInfo.size != 0) {
                        ByteBuffer buf = recorder.audioCodec.getOutputBuffers()[localOutputBufferIdx];
                        if (recorder.muxerStarted && buf != null) {
                            recorder.muxer.writeSampleData(recorder.audioTrack, buf, localBufferInfo);
                        }
                    }
                    recorder.audioCodec.releaseOutputBuffer(localOutputBufferIdx, false);
                    if ((localBufferInfo.flags & 4) != 0) {
                        if (this.expectsEof) {
                            BioLog.d("VideoBox", "audio buffer reach end of stream");
                            return true;
                        }
                        BioLog.d("VideoBox", "audio buffer reach end of stream unexpretly");
                        return true;
                    }
                    return false;
                }
                return false;
        }
    }
}

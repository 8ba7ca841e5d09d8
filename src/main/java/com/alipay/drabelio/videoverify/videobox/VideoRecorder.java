/*
 * Encodes camera frames and microphone PCM with MediaCodec and multiplexes both into an MPEG-4
 * file in the app cache. initAudioEncoder builds the video encoder, the AAC encoder and the muxer.
 * start zeroes the clocks, starts both codecs and sets recording. feedVideo and feedAudio then
 * each queue one input and drain output through CodecOutputHandler, which shares videoTrack,
 * audioTrack and muxerStarted with this class. reset releases everything and runs initAudioEncoder
 * again, so start must follow it. Setup failures reach the session through listener instead of
 * being thrown.
 */
package com.alipay.drabelio.videoverify.videobox;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;

import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.utils.BioLog;

import face.session.QuestionTimeoutNotifier;

import app.state.MessageLevel;

import record.RecordService;

import media.HttpPoster;

import fileutil.ResultHelper;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class VideoRecorder {
    public byte[] convertBuffer;
    public AudioMixer audioMixer;
    public int audioTrack;
    public Handler handler;
    public QuestionTimeoutNotifier listener;
    public MediaCodec audioCodec;
    public MediaCodec videoCodec;
    public MediaMuxer muxer;
    public Context context;
    public long frameIndex;
    public int colorFormat;
    public long audioTimeUs;
    public int videoTrack;
    public boolean muxerStarted;
    public File outputFile;
    /** The open output of the recording and the source it captures, dropped on release. */
    public java.io.Closeable output;
    public Object captureSource;
    public boolean recording = false;
    public int rotation = 0;
    public int srcWidth;
    public int srcHeight;

    /**
     * Uses a zero timeout, so data is dropped when no input buffer is free. At end of stream it
     * waits up to 10 ms for a free input buffer, an empty buffer with flag 4 is queued and bArr
     * is not read.
     */
    public static void feedCodec(MediaCodec mediaCodec, byte[] bArr, long j, boolean z) {
        int dequeueInputBuffer = mediaCodec.dequeueInputBuffer(z ? 10000L : 0L);
        if (dequeueInputBuffer < 0) {
            return;
        }
        if (z) {
            mediaCodec.queueInputBuffer(dequeueInputBuffer, 0, 0, 0L, 4);
            return;
        }
        // bArr must fit the input buffer's capacity, or put throws BufferOverflowException.
        ByteBuffer buf = mediaCodec.getInputBuffers()[dequeueInputBuffer];
        buf.clear();
        buf.put(bArr, 0, bArr.length);
        mediaCodec.queueInputBuffer(dequeueInputBuffer, 0, bArr.length, j, 0);
    }

    /**
     * Throws an unchecked ClassCastException whenever the current BioServiceManager has a
     * RecordService; with no manager or no such service it returns quietly.
     */
    public static void checkServiceConflict() {
        BioServiceManager service = BioServiceManager.getCurrentInstance();
        if (service != null && service.getBioService(RecordService.class) != null) {
            throw new ClassCastException();
        }
    }

    /**
     * The recording flag is read and encoding is done under the lock.
     */
    public final synchronized void feedAudio(byte[] audio, boolean eos) {
        synchronized (this) {
            if (!this.recording) {
                return;
            }
        }
        // Audio is dropped until feedVideo has advanced frameIndex, so audio never starts ahead of
        // video.
        if (this.frameIndex != 0) {
            // 32000 bytes per second is 16 kHz mono 16-bit PCM: a 2048-byte chunk adds 64000 µs.
            // Because the clock moves first, the first chunk is stamped with its own length rather
            // than 0.
            this.audioTimeUs += (audio.length * 1000000L) / 32000L;
            feedCodec(this.audioCodec, audio, this.audioTimeUs, eos);
            // Output is drained while the audio track still awaits its format, or once the muxer
            // runs; otherwise it stays in the codec.
            if (this.audioTrack < 0 || this.muxerStarted) {
                MediaCodec encoder = this.audioCodec;
                CodecOutputHandler handler = new CodecOutputHandler(this, eos, 1);
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                int outputBufferIdx;
                // at end of stream each output is waited for up to 10 ms; none in that time ends
                // the drain
                do {
                    // The loop stops on -1, meaning no output within the wait, or when
                    // handleOutput reports a format change or end of stream.
                    outputBufferIdx = encoder.dequeueOutputBuffer(bufferInfo, eos ? 10000L : 0L);
                } while (outputBufferIdx != -1 && !handler.handleOutput(bufferInfo, outputBufferIdx));
            }
        }
    }

    public final synchronized void feedVideo(byte[] video, boolean eos) {
        synchronized (this) {
            if (!this.recording) {
                return;
            }
        }
        // 30 fps timestamps from the frame index with a 132 µs offset: frame 0 gives 132, and
        // frame 1 gives 33333 + 132 = 33465.
        long timeUs = (this.frameIndex * 1000000) / 30 + 132;
        this.frameIndex++;
        if (!eos) {
            // 430080 bytes is one 448×640 YUV 4:2:0 frame, 448 × 640 × 3 / 2.
            byte[] destBuffer = new byte[430080];
            HttpPoster.convertFrame(video, this.srcWidth, this.srcHeight, 448, 640, this.rotation, this.colorFormat, this.convertBuffer, destBuffer);
            feedCodec(this.videoCodec, destBuffer, timeUs, eos);
        } else {
            feedCodec(this.videoCodec, null, timeUs, eos);
        }
        if (this.videoTrack < 0 || this.muxerStarted) {
            MediaCodec encoder = this.videoCodec;
            CodecOutputHandler handler = new CodecOutputHandler(this, eos, 0);
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // handleOutput sees -1 first and returns false, then the loop returns; other negative
            // codes keep polling without waiting.
            for (int outputBufferIdx = encoder.dequeueOutputBuffer(bufferInfo, 0L); !handler.handleOutput(bufferInfo, outputBufferIdx); outputBufferIdx = encoder.dequeueOutputBuffer(bufferInfo, 0L)) {
                if (outputBufferIdx == -1) {
                    return;
                }
            }
        }
    }

    /**
     * Sets up the whole pipeline, video encoder first; any exception is reported to the session as
     * MESSAGE_ERROR instead of propagating.
     */
    public final void initAudioEncoder(Context context, Handler handler) {
        BioLog.e("VideoBox", "init: ");
        this.context = context;
        this.handler = handler;
        try {
            initVideoEncoder();
            this.audioCodec = MediaCodec.createEncoderByType("audio/mp4a-latm");
            // 16 kHz; channel-count below sets one channel, which matches the
            // 32000-bytes-per-second clock in feedAudio.
            MediaFormat aFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", 16000, 16);
            aFormat.setInteger("bitrate", 16000);
            aFormat.setInteger("max-input-size", 8192);
            aFormat.setInteger("aac-profile", 2);
            aFormat.setInteger("channel-count", 1);
            this.audioCodec.configure(aFormat, null, null, 1);
            prepareMuxer();
        } catch (Exception w) {
            BioLog.e("VideoBox", w);
            this.listener.session.stateMachine.u(MessageLevel.MESSAGE_ERROR, w);
        }
    }

    public final void prepareMuxer() throws IOException {
        // A previous recording's file is deleted before a new one is named; errors thrown by
        // delete are only logged.
        if (this.outputFile != null) {
            try {
                this.outputFile.delete();
            } catch (Throwable th) {
                BioLog.e(th);
            }
        }
        File zlzDir = new File(this.context.getCacheDir(), "drabelio_video_verify");
        String path = zlzDir.getAbsolutePath();
        File file = new File(path);
        // mkdirs is tried unless the path exists as a non-directory; the result is checked just
        // below.
        if (!ResultHelper.exists(path) || (ResultHelper.exists(path) && new File(path).isDirectory())) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                BioLog.e(e);
            }
            file.exists();
        }
        // Without a usable directory no new muxer is created; the error goes to the session and
        // muxer keeps its current value.
        if (!zlzDir.exists() || !zlzDir.isDirectory()) {
            this.listener.session.stateMachine.u(MessageLevel.MESSAGE_ERROR, new Exception("drabelio cache dir create failed"));
            return;
        }
        // The name is stamped to the second; deleteOnExit removes the file when the VM exits
        // normally.
        this.outputFile = new File(zlzDir, "CameraX-recording-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.SIMPLIFIED_CHINESE).format(Long.valueOf(System.currentTimeMillis())));
        this.outputFile.deleteOnExit();
        this.muxer = new MediaMuxer(this.outputFile.getAbsolutePath(), 0);
        this.muxerStarted = false;
    }

    public final void initVideoEncoder() throws IOException {
        String[] mimes = {"video/hevc", "video/avc"};
        // HEVC is preferred; AVC is tried only when no HEVC encoder is found.
        MediaCodecInfo codecInfo = HttpPoster.selectCodec("video/hevc", false);
        String mime = mimes[0];
        if (codecInfo == null) {
            codecInfo = HttpPoster.selectCodec(mimes[1], false);
            mime = mimes[1];
        }
        // Semi-planar YUV 4:2:0 (21) is preferred over planar (19); if neither is supported,
        // colorFormat keeps its earlier value, 0 on first use.
        if (HttpPoster.isColorFormatSupported(codecInfo, mime, 21)) {
            this.colorFormat = 21;
        } else if (HttpPoster.isColorFormatSupported(codecInfo, mime, 19)) {
            this.colorFormat = 19;
        }
        MediaFormat vFormat = MediaFormat.createVideoFormat(mime, 448, 640);
        vFormat.setInteger("color-format", this.colorFormat);
        vFormat.setInteger("bitrate", 256000);
        vFormat.setInteger("frame-rate", 30);
        vFormat.setInteger("i-frame-interval", 2);
        vFormat.setInteger("max-bframes", 8);
        this.videoCodec = MediaCodec.createByCodecName(codecInfo.getName());
        // Bitrate mode 2 is BITRATE_MODE_CBR, holding near 256 kbit/s.
        vFormat.setInteger("bitrate-mode", 2);
        this.videoCodec.configure(vFormat, null, null, 1);
        this.convertBuffer = new byte[430080];
    }

    public final synchronized void reset() {
        synchronized (this) {
            this.recording = false;
        }
        this.outputFile = null;
        if (this.muxer != null) {
            this.muxer.release();
            this.muxer = null;
        }
        this.frameIndex = 0L;
        this.audioTimeUs = 0L;
        this.muxerStarted = false;
        // -1 marks both tracks as not yet added, so CodecOutputHandler starts the muxer only after
        // both new formats arrive.
        this.videoTrack = -1;
        this.audioTrack = -1;
        if (this.videoCodec != null) {
            this.videoCodec.release();
        }
        if (this.audioCodec != null) {
            this.audioCodec.release();
        }
        // release frees the codecs, so they are rebuilt and a new muxer and file are
        // prepared here.
        initAudioEncoder(this.context, this.handler);
    }

    /**
     * Needs initAudioEncoder to have configured both codecs; recording turns on last, so feeds
     * only see started codecs.
     */
    public final void start() {
        BioLog.e("VideoBox", "start: ");
        this.frameIndex = 0L;
        this.audioTimeUs = 0L;
        this.videoCodec.start();
        this.audioCodec.start();
        synchronized (this) {
            this.recording = true;
        }
    }
}

package app.player2;

import androidx.media3.common.Format;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.MediaClock;
import androidx.media3.exoplayer.RendererConfiguration;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.SampleStream;

import app.tasks.RunnableDispatcher;

/**
 * Renders nothing and only watches playback position. state moves 0 to 1 via enable, 1 to 2 via start,
 * 2 to 1 via stop, and 1 to 0 via disable. Each step checks the prior state.
 */
public final class ObserverRenderer implements Renderer, RendererCapabilities {

    public int state;

    public final AudioPlayer player;
    public long lastPositionUs;
    public int stuckCount;

    public SampleStream stream;
    public boolean streamEnded;

    public ObserverRenderer(AudioPlayer plugin) {
        player = plugin;
        lastPositionUs = 0L;
        stuckCount = 0;
    }

    @Override
    public void disable() {
        // Clearing stream and the ended flag lets the next enable start fresh.
        Assertions.checkState(state == 1);
        state = 0;
        stream = null;
        streamEnded = false;
    }

    @Override
    public final int getTrackType() {
        return -2;
    }


    @Override
    public final int supportsFormat(Format format) {
        return RendererCapabilities.create(0, 0, 0, 0);
    }

    @Override
    public final boolean isEnded() {
        return true;
    }

    // Posts a notification once the position has stayed unchanged for at least 3 render calls and then moves again
    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) {
        // Example: positions 5, 5, 5, 5, 6 post once on the 6, because the count reaches 3 on the
        // repeats. Since lastPositionUs starts at 0, starting at position 0 counts from the first
        // call.
        if (positionUs == lastPositionUs) {
            stuckCount++;
        } else {
            if (stuckCount >= 3) {
                player.handler.post(new RunnableDispatcher(this, 21));
            }
            stuckCount = 0;
        }
        lastPositionUs = positionUs;
    }

    @Override
    public void init(int index, PlayerId playerIdentity, Clock timeSource) {
    }

    @Override
    public final int supportsMixedMimeTypeAdaptation() {
        return 0;
    }

    @Override
    public final String getName() {
        return "ObserverRenderer";
    }

    @Override
    public MediaClock getMediaClock() {
        return null;
    }

    @Override
    public RendererCapabilities getCapabilities() {
        return this;
    }

    @Override
    public final boolean hasReadStreamToEnd() {
        return true;
    }

    @Override
    public final int getState() {
        return state;
    }

    @Override
    public final SampleStream getStream() {
        return stream;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    // End of source
    @Override
    public long getReadingPositionUs() {
        return Long.MIN_VALUE;
    }

    @Override
    public final void replaceStream(Format[] formats, SampleStream stream, long startPositionUs, long offsetUs, MediaSource.MediaPeriodId periodId) {
        // The stream may be replaced only before setCurrentStreamFinal sets streamEnded;
        // resetPosition clears that flag again.
        Assertions.checkState(!this.streamEnded);
        this.stream = stream;
    }

    @Override
    public void handleMessage(int i, Object obj) {

    }

    @Override
    public void setCurrentStreamFinal() {
        this.streamEnded = true;
    }

    @Override
    public final void setTimeline(Timeline timeline) {
    }

    @Override
    public void reset() {
        // Only allowed in state 0.
        Assertions.checkState(state == 0);
    }

    @Override
    public final boolean isCurrentStreamFinal() {
        return this.streamEnded;
    }

    @Override
    public final void start() {
        Assertions.checkState(state == 1);
        this.state = 2;
    }

    @Override
    public final void stop() {
        Assertions.checkState(state == 2);
        state = 1;
    }

    @Override
    public void enable(RendererConfiguration cfg, Format[] formats, SampleStream stream, long positionUs, boolean joining, boolean mayRenderStartOfStream, long startPositionUs, long offsetUs, MediaSource.MediaPeriodId mediaPeriodId) {
        // state becomes 1 before replaceStream runs; it still throws if streamEnded is set.
        Assertions.checkState(state == 0);
        state = 1;

        replaceStream(formats, stream, startPositionUs, offsetUs, mediaPeriodId);

    }

    @Override
    public void resetPosition(long positionUs) {
        this.streamEnded = false;
    }

    @Override
    public void maybeThrowStreamError() {
    }

}

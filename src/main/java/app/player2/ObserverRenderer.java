package app.player2;

import androidx.media3.common.T_2;
import androidx.media3.common.o_2;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.S_2;
import androidx.media3.exoplayer.p0_2;

import app.analytics.PlayerIdentity;
import app.checks.ThrowUtil;
import app.source.MediaStream;
import app.source.PeriodId;
import app.tasks.RunnableDispatcher;
import app.timing.TimeSource;

/**
 * Renders nothing and only watches playback position. state moves 0 to 1 via v, 1 to 2 via start,
 * 2 to 1 via stop, and 1 to 0 via b. Each step checks the prior state.
 */
public final class ObserverRenderer implements Renderer, RendererCapabilities {

    public int state;

    public final AudioPlayer player;
    public long lastPositionUs;
    public int stuckCount;

    public MediaStream stream;
    public boolean streamEnded;

    public ObserverRenderer(AudioPlayer plugin) {
        player = plugin;
        lastPositionUs = 0L;
        stuckCount = 0;
    }

    @Override
    public void b() {
        // Clearing stream and the ended flag lets the next v start fresh.
        ThrowUtil.checkState(state == 1);
        state = 0;
        stream = null;
        streamEnded = false;
    }

    @Override
    public final int c() {
        return -2;
    }


    @Override
    public final int d(o_2 format) {
        return RendererCapabilities.n(0, 0, 0, 0);
    }

    @Override
    public final boolean e() {
        return true;
    }

    // Posts a notification once the position has stayed unchanged for at least 3 render calls and then moves again
    @Override
    public final void f(long positionUs, long elapsedRealtimeUs) {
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
    public void C(int index, PlayerIdentity playerIdentity, TimeSource timeSource) {
    }

    @Override
    public final int D() {
        return 0;
    }

    @Override
    public final String getName() {
        return "ObserverRenderer";
    }

    @Override
    public S_2 F() {
        return null;
    }

    @Override
    public RendererCapabilities z() {
        return this;
    }

    @Override
    public final boolean a() {
        return true;
    }

    @Override
    public final int getState() {
        return state;
    }

    @Override
    public final MediaStream getStream() {
        return stream;
    }

    @Override
    public final boolean h() {
        return true;
    }

    // End of source
    @Override
    public long E() {
        return Long.MIN_VALUE;
    }

    @Override
    public final void k(o_2[] formats, MediaStream stream, long startPositionUs, long offsetUs, PeriodId periodId) {
        // The stream may be replaced only before m sets streamEnded; y clears that flag again.
        ThrowUtil.checkState(!this.streamEnded);
        this.stream = stream;
    }

    @Override
    public void q(int i, Object obj) {

    }

    @Override
    public void m() {
        this.streamEnded = true;
    }

    @Override
    public final void x(T_2 timeline) {
    }

    @Override
    public void reset() {
        // Only allowed in state 0.
        ThrowUtil.checkState(state == 0);
    }

    @Override
    public final boolean s() {
        return this.streamEnded;
    }

    @Override
    public final void start() {
        ThrowUtil.checkState(state == 1);
        this.state = 2;
    }

    @Override
    public final void stop() {
        ThrowUtil.checkState(state == 2);
        state = 1;
    }

    @Override
    public void v(p0_2 cfg, o_2[] formats, MediaStream stream, boolean joining, boolean mayRenderStartOfStream, long startPositionUs, long offsetUs, PeriodId mediaPeriodId) {
        // state becomes 1 before k runs; k still throws if streamEnded is set.
        ThrowUtil.checkState(state == 0);
        state = 1;

        k(formats, stream, startPositionUs, offsetUs, mediaPeriodId);

    }

    @Override
    public void y(long positionUs, boolean joining) {
        this.streamEnded = false;
    }

    @Override
    public void r() {
    }

}

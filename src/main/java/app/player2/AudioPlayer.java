package app.player2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * One ExoPlayer behind the per-player channels: methods on "com.rentedor.just_audio.methods.ID", playback events
 * (state, position in microseconds, buffered position, duration) on "com.rentedor.just_audio.events.ID", changed
 * settings (volume, speed, loop mode) on "com.rentedor.just_audio.data.ID".
 */
public final class AudioPlayer implements MethodChannel.MethodCallHandler, Player.Listener {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final MethodChannel methodChannel;
    private final EventSinkWrapper eventChannel;
    private final EventSinkWrapper dataEventChannel;
    private ExoPlayer player;
    private PlayerState processingState = PlayerState.idle;
    private MethodChannel.Result loadResult;
    private long updatePosition;
    private long updateTime;

    public AudioPlayer(Context context, BinaryMessenger messenger, String id) {
        this.context = context;
        methodChannel = new MethodChannel(messenger, "com.rentedor.just_audio.methods." + id);
        methodChannel.setMethodCallHandler(this);
        eventChannel = new EventSinkWrapper(messenger, "com.rentedor.just_audio.events." + id);
        dataEventChannel = new EventSinkWrapper(messenger, "com.rentedor.just_audio.data." + id);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "load": {
                Map<?, ?> source = call.argument("audioSource");
                load(MediaItem.fromUri((String) source.get("uri")), toMs(call.argument("initialPosition")), result);
                return;
            }
            case "play":
                ensurePlayer().play();
                break;
            case "pause":
                ensurePlayer().pause();
                break;
            case "seek": {
                Integer index = call.argument("index");
                ExoPlayer p = ensurePlayer();
                p.seekTo(index != null ? index : p.getCurrentMediaItemIndex(), toMs(call.argument("position")));
                break;
            }
            case "setVolume":
                ensurePlayer().setVolume(((Number) call.argument("volume")).floatValue());
                broadcastData("volume", call.argument("volume"));
                break;
            case "setSpeed":
                ensurePlayer().setPlaybackSpeed(((Number) call.argument("speed")).floatValue());
                broadcastData("speed", call.argument("speed"));
                break;
            case "setLoopMode":
                ensurePlayer().setRepeatMode((Integer) call.argument("loopMode"));
                broadcastData("loopMode", call.argument("loopMode"));
                break;
            case "dispose":
                dispose();
                new ResultCallback(1, result).run();
                return;
            default:
                result.notImplemented();
                return;
        }
        broadcastPlaybackEvent();
        new ResultCallback(0, result).run();
    }

    private static long toMs(Object micros) {
        return micros == null ? C.TIME_UNSET : ((Number) micros).longValue() / 1000;
    }

    private ExoPlayer ensurePlayer() {
        if (player == null) {
            player = new ExoPlayer.Builder(context, new RendererFactory(this)).build();
            player.addListener(this);
        }
        return player;
    }

    private void load(MediaItem item, long initialPositionMs, MethodChannel.Result result) {
        switch (StateSwitchMap.$SwitchMap$app$player2$PlayerState[processingState.ordinal()]) {
            case 1:
                break;
            case 2:
                // A load still waiting for its answer is aborted by the new one.
                abortLoad("Connection aborted");
                break;
            default:
                player.stop();
                break;
        }
        loadResult = result;
        processingState = PlayerState.loading;
        ExoPlayer p = ensurePlayer();
        p.setMediaItem(item, initialPositionMs == C.TIME_UNSET ? 0 : initialPositionMs);
        p.prepare();
        broadcastPlaybackEvent();
    }

    private void abortLoad(String message) {
        if (loadResult != null) {
            loadResult.error("abort", message, null);
            loadResult = null;
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        switch (state) {
            case Player.STATE_READY:
                processingState = PlayerState.ready;
                if (loadResult != null) {
                    Map<String, Object> response = new HashMap<>();
                    response.put("duration", durationMicros());
                    loadResult.success(response);
                    loadResult = null;
                }
                break;
            case Player.STATE_BUFFERING:
                if (processingState != PlayerState.loading) processingState = PlayerState.buffering;
                break;
            case Player.STATE_ENDED:
                processingState = PlayerState.completed;
                break;
            default:
                processingState = PlayerState.idle;
        }
        broadcastPlaybackEvent();
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        broadcastPlaybackEvent();
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        broadcastPlaybackEvent();
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        String code = String.valueOf(error.errorCode);
        if (loadResult != null) {
            loadResult.error(code, error.getMessage(), null);
            loadResult = null;
        } else {
            eventChannel.error(code, error.getMessage(), null);
        }
        processingState = PlayerState.idle;
        broadcastPlaybackEvent();
    }

    private Long durationMicros() {
        long duration = player == null ? C.TIME_UNSET : player.getDuration();
        return duration == C.TIME_UNSET ? null : duration * 1000;
    }

    /** A changed setting goes to the data channel. */
    private void broadcastData(String key, Object value) {
        Map<String, Object> data = new HashMap<>();
        data.put(key, value);
        dataEventChannel.success(data);
    }

    private void broadcastPlaybackEvent() {
        updatePosition = player == null ? 0 : player.getCurrentPosition() * 1000;
        updateTime = SystemClock.elapsedRealtime();
        Map<String, Object> event = new HashMap<>();
        event.put("processingState", processingState.ordinal());
        event.put("updatePosition", updatePosition);
        event.put("updateTime", updateTime);
        event.put("bufferedPosition", player == null ? 0L : player.getBufferedPosition() * 1000);
        event.put("icyMetadata", null);
        event.put("duration", durationMicros());
        event.put("currentIndex", player == null ? 0 : player.getCurrentMediaItemIndex());
        event.put("playing", player != null && player.isPlaying());
        event.put("androidAudioSessionId", player == null ? null : player.getAudioSessionId());
        eventChannel.success(event);
    }

    /** Used by ObserverRenderer: true while the ExoPlayer exists. */
    public boolean isActive() {
        return player != null;
    }

    /** Used by ObserverRenderer once the position moves again after standing still: sends the new position. */
    public void refresh() {
        broadcastPlaybackEvent();
    }

    public void dispose() {
        abortLoad("Player disposed");
        if (player != null) {
            player.removeListener(this);
            player.release();
            player = null;
        }
        processingState = PlayerState.idle;
        broadcastPlaybackEvent();
        methodChannel.setMethodCallHandler(null);
        eventChannel.endOfStream();
        dataEventChannel.endOfStream();
    }
}

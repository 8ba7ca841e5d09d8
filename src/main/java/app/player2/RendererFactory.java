/*
 * Supplies media3 ExoPlayer with the default renderer set plus an ObserverRenderer that watches
 * playback position for the owning AudioPlayer.
 */
package app.player2;

import android.content.Context;
import android.os.Handler;

import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.metadata.MetadataOutput;
import androidx.media3.exoplayer.text.TextOutput;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import java.util.Arrays;

public final class RendererFactory implements RenderersFactory {

    public final AudioPlayer player;

    public RendererFactory(AudioPlayer plugin) {
        player = plugin;
    }

    // Default renderers plus one ObserverRenderer appended at the end
    @Override
    public Renderer[] createRenderers(Handler handler, VideoRendererEventListener videoListener, AudioRendererEventListener audioListener, TextOutput textOutput, MetadataOutput metadataOutput) {
        AudioPlayer player = this.player;
        Context context = player.context;
        // A fresh DefaultRenderersFactory is built from the player's context on each call, and the
        // listeners the player passes in go to the default renderers.
        Renderer[] renderers = new DefaultRenderersFactory(context).createRenderers(handler, videoListener, audioListener, textOutput, metadataOutput);
        // copyOf adds one null slot at the end, which the next line fills. For example, 4 default
        // renderers give an array of length 5 with the observer at index 4.
        Renderer[] allRenderers = Arrays.copyOf(renderers, renderers.length + 1);
        allRenderers[renderers.length] = new ObserverRenderer(player);
        return allRenderers;
    }
}

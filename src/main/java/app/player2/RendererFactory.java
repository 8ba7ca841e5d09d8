package app.player2;

import android.content.Context;
import android.os.Handler;

import androidx.media3.exoplayer.A_2;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.RenderersFactory;

import java.util.Arrays;

public final class RendererFactory implements RenderersFactory {

    public final AudioPlayer player;

    public RendererFactory(AudioPlayer plugin) {
        player = plugin;
    }

    // Default renderers plus one ObserverRenderer appended at the end
    @Override
    public Renderer[] a(Handler handler, A_2 audioListener, A_2 textListener, A_2 textRendererListener, A_2 metadataListener) {
        AudioPlayer player = this.player;
        // The default renderers are built with the player's context.
        Context context = player.context;
        Renderer[] renderers = new DefaultRenderersFactory(context).a(handler, audioListener, textListener, textRendererListener, metadataListener);
        // The copy keeps the default renderers at their indices; ObserverRenderer takes index
        // renderers.length.
        Renderer[] allRenderers = Arrays.copyOf(renderers, renderers.length + 1);
        allRenderers[renderers.length] = new ObserverRenderer(player);
        return allRenderers;
    }
}

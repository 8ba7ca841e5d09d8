package app.player2;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles the plugin channel: init makes a player with its own channels, disposePlayer and disposeAllPlayers end them.
 */
public final class AudioMethodHandler implements MethodChannel.MethodCallHandler {
    private final BinaryMessenger messenger;
    private final Context context;
    private final Map<String, AudioPlayer> players = new HashMap<>();

    public AudioMethodHandler(BinaryMessenger messenger, Context context) {
        this.messenger = messenger;
        this.context = context;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String id = call.argument("id");
        switch (call.method) {
            case "init":
                if (players.containsKey(id)) {
                    result.error("Platform player " + id + " already exists", null, null);
                    return;
                }
                players.put(id, new AudioPlayer(context, messenger, id));
                new ResultCallback(0, result).run();
                break;
            case "disposePlayer":
                AudioPlayer player = players.remove(id);
                if (player != null) player.dispose();
                new ResultCallback(1, result).run();
                break;
            case "disposeAllPlayers":
                dispose();
                new ResultCallback(2, result).run();
                break;
            default:
                result.notImplemented();
        }
    }

    public void dispose() {
        for (AudioPlayer player : new ArrayList<>(players.values())) player.dispose();
        players.clear();
    }
}

// Stand-in for connectivity_plus's ConnectivityBroadcastReceiver (the Flutter plugin is not served): a holds the connectivity manager (a.a), b the event sink connection changes go to.
package dev.fluttercommunity.plus.connectivity;

import android.net.ConnectivityManager;

import io.flutter.plugin.common.EventChannel;

public final class ConnectivityBroadcastReceiver {
    public static final class Connectivity {
        public ConnectivityManager a;
    }

    public Connectivity a;
    public EventChannel.EventSink b;
}

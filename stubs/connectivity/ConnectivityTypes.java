// Stand-in for connectivity_plus's capability mapping under an R8-renamed name (connectivity.ConnectivityTypes; the Flutter plugin is not served): the connection types a network offers, "none" without one.
package connectivity;

import android.net.NetworkCapabilities;

import java.util.ArrayList;

public final class ConnectivityTypes {
    private ConnectivityTypes() {
    }

    public static ArrayList<String> fromCapabilities(NetworkCapabilities capabilities) {
        ArrayList<String> types = new ArrayList<>();
        if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) types.add("wifi");
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) types.add("ethernet");
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) types.add("vpn");
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) types.add("mobile");
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) types.add("bluetooth");
            if (types.isEmpty()) types.add("other");
        }
        if (types.isEmpty()) types.add("none");
        return types;
    }
}

// Stand-in for media3's NetworkTypeObserver display-info callback under its R8-renamed name (q2.l; no artifact holds it): reports 5G non-standalone overrides as type 10, the rest as 5.
package q2;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public class l extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    private final n_2 observer;

    public l(n_2 observer) {
        this.observer = observer;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo info) {
        int override = info.getOverrideNetworkType();
        observer.c(override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA || override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED ? 10 : 5);
    }
}

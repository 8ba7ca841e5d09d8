// Stand-in for the Play Store's install referrer service (a host program, not served): its binder answers the referrer
// Bundle from the setting play.referrer, a JSON object of the Bundle's keys (install_referrer,
// referrer_click_timestamp_seconds, install_begin_timestamp_seconds, google_play_instant); no setting gives an empty Bundle.
package com.google.android.finsky.externalreferrer;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;

public class GetInstallReferrerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle referrer = new Bundle();
                try {
                    JSONObject setting = new JSONObject(System.getProperty("play.referrer", "{}"));
                    for (Iterator<String> keys = setting.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        Object value = setting.get(key);
                        if (value instanceof Boolean) referrer.putBoolean(key, (Boolean) value);
                        else if (value instanceof Number) referrer.putLong(key, ((Number) value).longValue());
                        else referrer.putString(key, String.valueOf(value));
                    }
                } catch (JSONException e) {
                    throw new IllegalArgumentException("play.referrer is not a JSON object", e);
                }
                return referrer;
            }
        };
    }
}

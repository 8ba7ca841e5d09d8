package app.face.core;

import app.metadata.Trackers;

/** The callback of an emoji metadata load: onSuccess with the loaded metadata, or onError. */
public interface DeviceOrientation {
    void onSuccess(Trackers trackers);

    void onError(Throwable throwable);
}

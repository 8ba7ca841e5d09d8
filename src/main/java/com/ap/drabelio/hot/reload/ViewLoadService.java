package com.ap.drabelio.hot.reload;

/** Supplies texts and colours of the SDK screens by key, with the resource id as fallback. */
public interface ViewLoadService {
    String getString(String key, int resId);

    int getColor(String key, int resId);
}

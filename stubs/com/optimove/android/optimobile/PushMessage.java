// Stand-in for the Optimove SDK's push message (vendor SDK, not served).
package com.optimove.android.optimobile;

public class PushMessage {
    private final String title;
    private final String message;

    public PushMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() { return title; }

    public String getMessage() { return message; }

    public int getId() { return 0; }

    public org.json.JSONObject getData() { return new org.json.JSONObject(); }

    public android.net.Uri getUrl() { return null; }
}

package ixrerex.core;

import app.util.Helpers;

public abstract class PathUtils {
    /**
     * Empty input comes back empty. Otherwise "/" is appended unless url already ends
     * with "/".
     */
    public static final String appendTrailingSlash(String url) {
        StringBuilder builder = Helpers.INSTANCE.newStringBuilder(url);
        String suffix;
        if (url.length() > 0) {
            suffix = "/";
            if (kotlin.text.StringsKt.endsWith(url, "/", false)) {
                suffix = "";
            }
        } else {
            suffix = "";
        }
        return builder.append(suffix).toString();
    }
}

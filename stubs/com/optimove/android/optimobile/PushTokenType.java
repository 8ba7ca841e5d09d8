// Stand-in for the Optimove SDK's push token type (vendor SDK, not served).
package com.optimove.android.optimobile;

public enum PushTokenType { FCM }

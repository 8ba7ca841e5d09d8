/*
 * Holds a fixed two-element array of call classes: AnalyticsCall and AnalyticsUriCall.
 */
package ixrerex.core;

import com.ixrerex.core.api.calls.AnalyticsCall;

public abstract class CallClassRegistry {

    public static final Class[] classes = {AnalyticsCall.class, AnalyticsUriCall.class};
}

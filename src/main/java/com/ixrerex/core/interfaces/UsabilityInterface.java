package com.ixrerex.core.interfaces;

/** A scan part whose uploads can be checked for usability by the backend. */
public interface UsabilityInterface {
    boolean getShouldEnableUsability();
}

/*
 * Forwards three ints to Helpers.hashCombine and returns the combined value.
 */
package ixrerex.core;

import app.util.Helpers;

public abstract class IntHelper {

    public static int mix(int first, int second, int third) {
        return Helpers.INSTANCE.hashCombine(first, second, third);
    }
}

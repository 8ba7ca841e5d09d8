/*
 * Holds one shared three-element float array with every entry 0.
 */
package ixrerex.core;

public abstract class ZeroVector
{
    public static final float[] zeros = {0.0F, 0.0F, 0.0F};
}

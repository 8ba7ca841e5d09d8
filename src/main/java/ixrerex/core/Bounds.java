/*
 * Holds an immutable pair of int limits, min and max, with value equality: two Bounds are equal
 * exactly when both fields match, and hashing and printing use the same two fields.
 */
package ixrerex.core;

public final class Bounds {

    public final int min;
    public final int max;

    public Bounds(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Bounds)) {
            return false;
        }
        Bounds bounds = (Bounds) other;
        if (this.min != bounds.min) {
            return false;
        }
        return this.max == bounds.max;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as min * 31 + max, so Bounds(1, 2) hashes to 33; equal Bounds always
        // give equal hashes.
        return Integer.hashCode(this.max) + (Integer.hashCode(this.min) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder newStringBuilder = new StringBuilder("Bounds(min=");
        newStringBuilder.append(this.min);
        newStringBuilder.append(", max=");
        newStringBuilder.append(this.max);
        newStringBuilder.append(')');
        return newStringBuilder.toString();
    }
}

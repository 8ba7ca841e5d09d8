/*
 * Interface with no members; EmptyMarker is one implementation.
 */
package ixrerex.core;

public interface Marker {
}

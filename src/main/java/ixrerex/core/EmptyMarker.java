/*
 * Implements Marker with no members, giving a plain instance of that type.
 */
package ixrerex.core;

public final class EmptyMarker implements Marker {
}

/*
 * Concrete CoroutineContextBase that adds no members of its own.
 */
package ixrerex.core;

public final class DefaultCoroutineContext extends CoroutineContextBase {
}

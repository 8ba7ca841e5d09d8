/*
 * Keeps one shared CallableWrapper; volatile makes each write visible to all threads.
 */
package ixrerex.core;

public abstract class SharedInstanceHolder {

    public static volatile CallableWrapper instance;
}

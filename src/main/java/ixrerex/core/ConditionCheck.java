/*
 * Base type whose subclasses answer one yes-or-no question through check.
 */
package ixrerex.core;

public abstract class ConditionCheck {
    public abstract boolean check();
}

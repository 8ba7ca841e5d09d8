/*
 * Extends ProcessorBase with one no-argument reject operation.
 */
package ixrerex.core;

public interface RejectableProcessor extends ProcessorBase {

    void reject();
}

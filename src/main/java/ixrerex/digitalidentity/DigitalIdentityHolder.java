/*
 * Holds one DigitalIdentityScanPart in a static field that any code can read or replace; it stays
 * null until something assigns it.
 */
package ixrerex.digitalidentity;

public abstract class DigitalIdentityHolder {

    public static DigitalIdentityScanPart instance;

}

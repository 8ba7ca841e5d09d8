/*
 * Ordinal lookup for SupplementalImageCategory, built at class load, that numbers FLASH, TILTED,
 * CAMERACHALLENGE and UNSUPPORTED 1 to 4.
 */
package ixrerex.core;

import com.ixrerex.core.models.SupplementalImageCategory;

public abstract class SupplementalImageCategorySwitchMap {

    /**
     * One slot per constant; any category not listed below reads 0, so a switch on this table
     * falls to its default for it.
     */
    public static final int[] $SwitchMap$com$ixrerex$core$models$SupplementalImageCategory = new int[SupplementalImageCategory.values().length];

    static {
        $SwitchMap$com$ixrerex$core$models$SupplementalImageCategory[SupplementalImageCategory.FLASH.ordinal()] = 1;
        $SwitchMap$com$ixrerex$core$models$SupplementalImageCategory[SupplementalImageCategory.TILTED.ordinal()] = 2;
        $SwitchMap$com$ixrerex$core$models$SupplementalImageCategory[SupplementalImageCategory.CAMERACHALLENGE.ordinal()] = 3;
        $SwitchMap$com$ixrerex$core$models$SupplementalImageCategory[SupplementalImageCategory.UNSUPPORTED.ordinal()] = 4;
    }
}

/*
 * Lookup table from a DigitalIdentityResultModel.Decision ordinal to the case number that a switch
 * over decisions uses.
 */
package ixrerex.digitalidentity;

import com.ixrerex.core.models.DigitalIdentityResultModel;

public abstract class DecisionSwitchMap {
    public static final int[] $SwitchMap$com$ixrerex$core$models$DigitalIdentityResultModel$Decision;

    static {
        int[] map = new int[DigitalIdentityResultModel.Decision.values().length];
        try {
            // SUCCESS reads 1 and every other Decision reads 0; if SUCCESS is absent at run time,
            // the error is caught and all slots stay 0.
            map[DigitalIdentityResultModel.Decision.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$ixrerex$core$models$DigitalIdentityResultModel$Decision = map;
    }
}

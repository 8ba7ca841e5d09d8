/*
 * Contract for objects that rebuild themselves from a saved Bundle or accept a new detail state.
 */
package ixrerex.scanui;

import android.os.Bundle;

public interface StateRestorable {

    public void restoreState(Bundle bundle);

    public void setState(DetailState detailState);
}

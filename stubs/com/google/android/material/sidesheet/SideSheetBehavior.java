// Stand-in for material's SideSheetBehavior (the served material 1.4.0 has no side sheet): i its drag helper, h its state (2 settling), t sets the state.
package com.google.android.material.sidesheet;

import androidx.customview.widget.ViewDragHelper;

public class SideSheetBehavior {
    public ViewDragHelper i;
    public int h = 5;

    public void t(int state) {
        h = state;
    }
}

// Stand-in for an R8-merged class (com.google.android.material.floatingactionbutton.d_2; no artifact holds it): here the type of a grid measure result's density, made from its target and kind.
package com.google.android.material.floatingactionbutton;

public class d_2 {
    public d_2(Object target, int kind) {
    }
}

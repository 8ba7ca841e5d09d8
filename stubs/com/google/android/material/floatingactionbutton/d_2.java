// Stand-in for an R8-merged class (com.google.android.material.floatingactionbutton.d_2; no artifact holds it): here only the type of a grid measure result's density.
package com.google.android.material.floatingactionbutton;

public class d_2 {
}

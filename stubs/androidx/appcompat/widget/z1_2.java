// Stand-in for an R8-renamed dialog parameter holder (androidx.appcompat.widget.z1_2; no artifact holds it): the fields the callers built here use.
package androidx.appcompat.widget;

public final class z1_2 {
    /** positive listener */
    public Object a;
    /** negative listener */
    public Object b;
    /** host activity */
    public Object c;
    /** title */
    public Object d;
    /** message */
    public Object e;
    /** positive text */
    public Object f;
    /** negative text */
    public Object g;
}

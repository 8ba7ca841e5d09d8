// Stand-in for Kotlin's Unit under its R8-renamed name (D8.D_2; no artifact holds it): a is the Unit value.
package D8;

public final class D_2 {
    private D_2() {}

    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}

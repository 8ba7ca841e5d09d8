// Stand-in for an R8-renamed library value (f0.b_2; no artifact holds it): two ints and their owner.
package f0;

public final class b_2 {
    public final int a;
    public final int b;
    public final a_2 c;

    public b_2(int first, int second, a_2 owner) {
        this.a = first;
        this.b = second;
        this.c = owner;
    }
}

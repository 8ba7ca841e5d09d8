// Stand-in for a Dagger provider of the datatransport runtime under a renamed class (media.ProviderNode; no artifact holds it).
package media;

public class ProviderNode {
    public final Object first;
    public final int kind;
    public final Object second;
    public final Object third;

    public ProviderNode(Object first, int kind, Object second, Object third) {
        this.first = first;
        this.kind = kind;
        this.second = second;
        this.third = third;
    }
}

// Stand-in for a renamed library value class (keyed.KeyedItem; no artifact holds it): its key.
package keyed;

public class KeyedItem {
    public String key;
}

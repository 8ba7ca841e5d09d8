// Stand-in for a renamed supplier interface (supply.ObjectSupplier; no artifact holds it): get gives an instance.
package supply;

public interface ObjectSupplier {
    Object get();
}

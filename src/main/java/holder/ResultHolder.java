/*
 * Plain mutable record of an index, a result object and a done flag.
 */
package holder;

public final class ResultHolder {
    public int index;
    public Object result;
    public boolean done;
}

// Stand-in for compose runtime's int state under a renamed package (ints.IntValue; no artifact holds it): the int it is made with.
package ints;

public final class IntValue {
    public int value;

    public IntValue(int value) {
        this.value = value;
    }
}

// Stand-in for a compose state holder with one int state under an R8-renamed name (state.IntStateHolder); g() reads the int (MutableIntState.getIntValue).
package state;

public final class IntStateHolder {
    public interface IntState {
        int g();
    }

    public final IntState state;

    public IntStateHolder(IntState state) {
        this.state = state;
    }
}

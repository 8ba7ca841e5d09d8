package ixrerex.core;

// The members of this class are stubs that never complete normally.
public final class NullStateResult extends ResultState
{
    @Override
    public final boolean equals(Object other) {
        // The same instance gives true and a non-ResultState gives false; any other ResultState
        // never returns.
        if (other == this) {
            return true;
        }
        if (other instanceof ResultState) {
            ((NullStateResult) (ResultState) other).getClass();
            throw null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        throw null;
    }

    @Override
    public final String toString() {
        throw null;
    }
}

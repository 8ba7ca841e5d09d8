package app.factory;

import app.grid.StaggeredGridState;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

/** A merged saver lambda; the grid state's saver makes it with kind 29, which saves a staggered grid state as its two lane arrays. */
public final class SpanFactory implements Function1<Object, Object> {
    public final int kind;

    public SpanFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object p1) {
        StaggeredGridState state = (StaggeredGridState) p1;
        return Arrays.asList(state.positionHolder.e, state.positionHolder.f);
    }
}

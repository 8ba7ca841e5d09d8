package app.grid;

/** The scroll scope of a staggered grid state; it only keeps the state. */
final class GridScrollScope {
    final StaggeredGridState state;

    GridScrollScope(StaggeredGridState state) {
        this.state = state;
    }
}

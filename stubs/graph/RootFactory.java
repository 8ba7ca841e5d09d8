// Stand-in for the datatransport runtime's Dagger root factory under a renamed class (graph.RootFactory; no artifact holds it).
package graph;

public final class RootFactory {
    public static final RootFactory instance = new RootFactory();
}

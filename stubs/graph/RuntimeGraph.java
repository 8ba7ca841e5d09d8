// Stand-in for the datatransport runtime's Dagger component under a renamed class (graph.RuntimeGraph; no artifact holds it): its providers.
package graph;

public class RuntimeGraph {
    public Object rootProvider;
    public Object contextProvider;
    public Object registryProvider;
    public Object storeFactory;
    public Object packageNameProvider;
    public Object storeProvider;
    public Object runtimeProvider;
}

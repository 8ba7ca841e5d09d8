// Stand-in for androidx.window's extension class-loader holder under a renamed package (windowext; no artifact holds it).
package windowext;

public final class WindowClassLoaderHolder {
    public ClassLoader classLoader;
}

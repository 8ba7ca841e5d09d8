// Stand-in for the share_plus plugin's context holder under a renamed package (share; plugin not served): its activity and context.
package share;

public final class ShareContextHolder {
    public Object activity;
    public Object context;
}

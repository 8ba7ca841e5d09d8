// Stand-in for a renamed networking helper's request (net.HttpRequest; no artifact holds it): its two callbacks.
package net;

public class HttpRequest {
    public Object failureCallback;
    public Object successCallback;
}

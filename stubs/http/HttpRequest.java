// Stand-in for a renamed HTTP helper request (http.HttpRequest; no artifact holds it): its callbacks and the type the body is parsed into.
package http;

import java.lang.reflect.Type;

public class HttpRequest {
    public Object failureCallback;
    public Object successCallback;
    public Type resultType;
}

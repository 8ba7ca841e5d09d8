/*
 * Exception carrying an HTTP status code and detail text, with a message built from both.
 */
package com.alipay.alipaysecuritysdk.modules.scp;

public class HttpTransportException extends Exception {
    public int code;
    public String detail;

    public HttpTransportException(final Integer statusCode, final String msg) {
        super(buildMessage(statusCode, msg));
        code = statusCode;
        detail = msg;
    }

    /**
     * Either part may be null and is then left out: (404, "timeout") gives "Http Transport
     * error[404] : timeout", and (null, null) gives "Http Transport error : ".
     */
    public static String buildMessage(Integer code, String msg) {
        StringBuilder sb = new StringBuilder();
        sb.append("Http Transport error");

        if (code != null) {
            sb.append("[").append(code).append("]");
        }

        sb.append(" : ");

        if (msg != null) {
            sb.append(msg);
        }

        return sb.toString();
    }
}

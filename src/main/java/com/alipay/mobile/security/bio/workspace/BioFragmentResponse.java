package com.alipay.mobile.security.bio.workspace;

/** Answer of a bio screen to its caller. */
public class BioFragmentResponse {
    public int errorCode = 500;
    public String subCode;
    public String subMsg;
}

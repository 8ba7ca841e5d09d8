package com.alipay.mobile.security.bio.api;

/** Result of a bio app, returned to its caller as JSON. */
public class BioResponse {
    public String subCode;
    public String subMsg;
    private int result;
    private String resultMessage;
    private String tag;

    public int getResult() { return result; }
    public void setResult(int result) { this.result = result; }
    public String getResultMessage() { return resultMessage; }
    public void setResultMessage(String resultMessage) { this.resultMessage = resultMessage; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
}

package com.alipay.mobile.security.bio.service;

/** The server's answer to an upload. */
public class BioUploadResult {
    public int productRetCode;
    public String subCode = "Z7001";
    public String subMsg = "system error";
}

package com.alipay.mobile.security.bio.service;

/** One upload: packed content, its key and the business token. */
public class BioUploadItem {
    public byte[] content;
    public byte[] contentSig;
    public String bisToken;
    public boolean isNeedSendResponse;
}

package com.alipay.zoloz.zface.beans;

/** The verification server's answer to a face upload. */
public class UploadData {
    public int code;
    public String message;
}

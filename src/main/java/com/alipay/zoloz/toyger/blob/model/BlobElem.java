package com.alipay.zoloz.toyger.blob.model;

/** One element of an upload blob: type (a), sub type (b), content (e). */
public class BlobElem {
    public String a;
    public String b;
    public byte[] e;
}

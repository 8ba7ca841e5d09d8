package com.alipay.zoloz.toyger.blob.model;

import java.util.Map;

/** Blob meta data: type (a) and extra values (d). */
public class Meta {
    public String a;
    public Map<String, String> d;
}

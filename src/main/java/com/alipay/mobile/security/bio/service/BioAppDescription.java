package com.alipay.mobile.security.bio.service;

/** A started bio app: its tag and its configuration JSON. */
public class BioAppDescription {
    private String tag;
    private String cfg;

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getCfg() { return cfg; }
    public void setCfg(String cfg) { this.cfg = cfg; }
}

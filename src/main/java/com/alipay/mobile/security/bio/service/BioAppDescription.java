package com.alipay.mobile.security.bio.service;

/** A started bio app: its tag and its configuration JSON. */
public class BioAppDescription {
    private String tag;
    private String cfg;
    private int bioType;
    private int bioAction;
    private String appName;
    private String appInterfaceName;

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getCfg() { return cfg; }
    public void setCfg(String cfg) { this.cfg = cfg; }
    public void setBioType(int bioType) { this.bioType = bioType; }
    public void setBioAction(int bioAction) { this.bioAction = bioAction; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setAppInterfaceName(String appInterfaceName) { this.appInterfaceName = appInterfaceName; }
}

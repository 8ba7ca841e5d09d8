package com.alipay.mobile.security.bio.service;

/** A bio app: registered with its bio type, action and screen, or started with its tag and configuration JSON. */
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
    public int getBioType() { return bioType; }
    public void setBioType(int bioType) { this.bioType = bioType; }
    public int getBioAction() { return bioAction; }
    public void setBioAction(int bioAction) { this.bioAction = bioAction; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setAppInterfaceName(String appInterfaceName) { this.appInterfaceName = appInterfaceName; }
}

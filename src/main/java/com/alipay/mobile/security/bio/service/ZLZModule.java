package com.alipay.mobile.security.bio.service;

/** One feature module a bio meta info announces: name, index and version. */
public class ZLZModule {
    private String name;
    private int index;
    private int version;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
}

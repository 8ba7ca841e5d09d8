package com.alipay.mobile.security.bio.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the descriptions of the started bio apps by their tag. */
public class BioAppManager {
    private final Map<String, BioAppDescription> apps = new ConcurrentHashMap<>();

    public void addBioAppDescription(BioAppDescription description) {
        apps.put(description.getTag(), description);
    }

    public BioAppDescription getBioAppDescription(String tag) {
        return tag == null ? null : apps.get(tag);
    }
}

package com.alipay.mobile.security.bio.service;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** What a bio component registers: the apps it starts and the feature modules it offers. */
public abstract class BioMetaInfo {
    private final List<BioAppDescription> applications = new ArrayList<>();

    public void addApplication(BioAppDescription description) {
        applications.add(description);
    }

    public List<BioAppDescription> getApplications() {
        return applications;
    }

    public abstract List<ZLZModule> getModules(Context context);
}

/*
 * Declares the bio modules this verification offers: getModules ignores its context and returns a
 * new list on each call, holding one ZLZModule named enableWillingVerify with index 54 and version
 * 1.
 */
package com.alipay.drabelio.videoverify.bean;

import android.content.Context;

import com.alipay.mobile.security.bio.service.BioMetaInfo;
import com.alipay.mobile.security.bio.service.ZLZModule;

import java.util.ArrayList;
import java.util.List;

public class WillingVerificationMetaInfo extends BioMetaInfo {
    @Override // com.alipay.mobile.security.bio.service.BioMetaInfo
    public List<ZLZModule> getModules(Context context) {
        List<ZLZModule> modules = new ArrayList<>();
        ZLZModule module = new ZLZModule();
        module.setName("enableWillingVerify");
        module.setIndex(54);
        module.setVersion(1);
        modules.add(module);
        return modules;
    }
}

package com.alipay.zoloz.zface.group;

import app.system.NativeLoader;

import android.content.Context;

import com.alipay.mobile.security.bio.service.BioAppDescription;
import com.alipay.mobile.security.bio.service.BioMetaInfo;
import com.alipay.mobile.security.bio.service.ZLZModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers ZFaceGroupActivity as the application for bio type 100 and bio action 1994.
 */
public class ZFaceGroupMetaInfo extends BioMetaInfo {
    public ZFaceGroupMetaInfo() {
        BioAppDescription bioAppDescription = new BioAppDescription();
        bioAppDescription.setBioType(100);
        bioAppDescription.setBioAction(1994);
        // Both names are taken from the class, so renaming or moving ZFaceGroupActivity changes
        // what is registered.
        bioAppDescription.setAppName(ZFaceGroupActivity.class.getName());
        bioAppDescription.setAppInterfaceName(ZFaceGroupActivity.class.getName());
        addApplication(bioAppDescription);
    }

    @Override
    public List<ZLZModule> getModules(Context context) {
        ArrayList<ZLZModule> arrayList = new ArrayList<>();
        ZLZModule zLZModule = new ZLZModule();
        zLZModule.setName("faceFalconUI");
        zLZModule.setIndex(27);
        zLZModule.setVersion(2);
        ZLZModule zLZModule2 = new ZLZModule();
        zLZModule2.setName("faceMultiActionUI");
        zLZModule2.setIndex(13);
        zLZModule2.setVersion(2);
        ZLZModule zLZModule3 = new ZLZModule();
        zLZModule3.setName("facePhotinusUI");
        zLZModule3.setIndex(23);
        zLZModule3.setVersion(2);
        ZLZModule zLZModule4 = new ZLZModule();
        zLZModule4.setName("imageReplacementProtection");
        zLZModule4.setIndex(34);
        zLZModule4.setVersion(1);
        ZLZModule zLZModule5 = new ZLZModule();
        zLZModule5.setName("videoDegrade");
        zLZModule5.setIndex(35);
        zLZModule5.setVersion(1);
        ZLZModule zLZModule6 = new ZLZModule();
        zLZModule6.setName("collectionUpgrade");
        zLZModule6.setIndex(39);
        zLZModule6.setVersion(7);
        ZLZModule zLZModule7 = new ZLZModule();
        zLZModule7.setName("collectionUpgrade2");
        zLZModule7.setIndex(58);
        zLZModule7.setVersion(1);
        // When the native loader reports NDK support, ndkCamera is added before everything else,
        // so it is always first in the list.
        if (NativeLoader.get(context).ndkEnabled) {
            ZLZModule zLZModule8 = new ZLZModule();
            zLZModule8.setName("ndkCamera");
            zLZModule8.setIndex(36);
            zLZModule8.setVersion(1);
            arrayList.add(zLZModule8);
        }
        ZLZModule zLZModule9 = new ZLZModule();
        zLZModule9.setName("timestamp");
        zLZModule9.setIndex(42);
        zLZModule9.setVersion(1);
        ZLZModule zLZModule10 = new ZLZModule();
        zLZModule10.setName("fullVideo");
        zLZModule10.setIndex(43);
        zLZModule10.setVersion(2);
        ZLZModule zLZModule11 = new ZLZModule();
        zLZModule11.setName("faceGuard");
        zLZModule11.setIndex(46);
        zLZModule11.setVersion(1);
        ZLZModule zLZModule12 = new ZLZModule();
        zLZModule12.setName("RsaAESUpgrade");
        zLZModule12.setIndex(47);
        zLZModule12.setVersion(1);
        ZLZModule zLZModule13 = new ZLZModule();
        zLZModule13.setName("SDKBehaviorData");
        zLZModule13.setIndex(50);
        zLZModule13.setVersion(3);
        ZLZModule zLZModule14 = new ZLZModule();
        zLZModule14.setName("faceAnimateGuide");
        zLZModule14.setIndex(52);
        zLZModule14.setVersion(1);
        ZLZModule zLZModule15 = new ZLZModule();
        zLZModule15.setName("SDKCollectFallbackImage");
        zLZModule15.setIndex(51);
        zLZModule15.setVersion(1);
        ZLZModule zLZModule16 = new ZLZModule();
        zLZModule16.setName("SDKSecurityUpdate");
        zLZModule16.setIndex(53);
        zLZModule16.setVersion(2);
        // This order is the returned order. The indices are not sorted, for example 51 comes
        // before 42.
        arrayList.add(zLZModule4);
        arrayList.add(zLZModule);
        arrayList.add(zLZModule2);
        arrayList.add(zLZModule3);
        arrayList.add(zLZModule5);
        arrayList.add(zLZModule6);
        arrayList.add(zLZModule10);
        arrayList.add(zLZModule11);
        arrayList.add(zLZModule12);
        arrayList.add(zLZModule13);
        arrayList.add(zLZModule15);
        arrayList.add(zLZModule9);
        arrayList.add(zLZModule14);
        arrayList.add(zLZModule16);
        arrayList.add(zLZModule7);
        return arrayList;
    }
}

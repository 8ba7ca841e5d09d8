package com.alipay.alipaysecuritysdk.api.legacy.service;

import java.util.Map;

public interface MdapService extends ThirdPartyService {
    <K> boolean uploadEvent(String caseId, String time, int type, Map<String, K> param);

    boolean uploadMdap(String key, String caseId, String seedId, String msg, Map<String, String> extendInfo, String... params);
}

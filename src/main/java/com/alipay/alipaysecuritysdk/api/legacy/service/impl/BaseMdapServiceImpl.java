/*
 * Implements MdapService by writing each call to the Android log under the "mdap" tag and
 * reporting success; no data is sent anywhere by this class.
 */
package com.alipay.alipaysecuritysdk.api.legacy.service.impl;

import app.facecapture.BoundsFormatter;

import android.util.Log;

import com.alipay.alipaysecuritysdk.api.legacy.service.MdapService;

import java.util.Arrays;
import java.util.Map;

import text.StringAppender;

public class BaseMdapServiceImpl implements MdapService {

    /**
     * Writes every argument of uploadMdap on one log line, including extendInfo and the full
     * params array.
     */
    private static void onBaseMdap(String mDAPStatus, String caseId, String bizData,
                                   String msg, Map<String, String> extendInfo, String... params) {
        StringBuilder builder = BoundsFormatter.joinToBuilder("onBaseMdap key : ", mDAPStatus, " caseId : ", caseId, " seedId : ");
        StringAppender.appendAll(builder, bizData, " bizType : ", msg, " MapParam : ");
        Log.i("mdap", builder.append(extendInfo).append(" param : ").append(Arrays.toString(params)).toString());
    }

    @Override
    public <K> boolean uploadEvent(String caseId, String time, int type, Map<String, K> param) {
        Log.i("mdap", BoundsFormatter.joinToBuilder("uploadContentDetectResult work ", caseId, "-", time, " - ").append(type).append(" - ").append(param).toString());
        return true;
    }

    @Override
    public boolean uploadMdap(String key , String caseId, String naserverresult, String msg, Map<String, String> extendInfo, String... params) {
        StringBuffer buffer = new StringBuffer();
        if (params !=null && params.length >0 ){
            buffer.append("-");
            buffer.append(params[0]);
        }
        if (params !=null && params.length >1 ){
            buffer.append("-");
            buffer.append(params[1]);
        }
        if (params !=null && params.length >2 ){
            buffer.append("-");
            buffer.append(params[2]);
        }
        Log.i("mdap", BoundsFormatter.joinToBuilder("uploadMdap caseid =", caseId, " -bizType = ", msg, " -params ").append(buffer.toString()).toString());
        onBaseMdap(key, caseId, naserverresult,msg,extendInfo,params);
        return true;
    }
}

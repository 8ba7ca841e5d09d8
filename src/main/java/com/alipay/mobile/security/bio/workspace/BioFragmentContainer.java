package com.alipay.mobile.security.bio.workspace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.api.BioResponse;
import com.alipay.mobile.security.bio.service.BioAppDescription;

/** Base screen of a bio app: sends its answer to the caller as the callback broadcast. */
public class BioFragmentContainer extends Activity {
    public static final String ACTION_CALLBACK = "com.drabelio.mobile.security.bio.action.callback";
    public static final String EXTRA_REV = "com.drabelio.mobile.security.bio.action.intent.rev";
    protected BioAppDescription mBioAppDescription;
    protected LocalBroadcaster mLocalBroadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocalBroadcastManager = new LocalBroadcaster(this);
    }

    public void sendResponse(BioFragmentResponse response) {
        sendResponseWithSubcode(response.errorCode, response.subCode, response.subMsg);
    }

    public void sendResponseWithSubcode(int result, String subCode, String message) {
        BioResponse response = new BioResponse();
        response.setResult(result);
        response.subCode = subCode;
        response.subMsg = message;
        response.setResultMessage(message);
        if (mBioAppDescription != null) {
            response.setTag(mBioAppDescription.getTag());
        }
        Intent intent = new Intent(ACTION_CALLBACK);
        intent.putExtra(EXTRA_REV, JSON.toJSONString(response));
        mLocalBroadcastManager.c(intent);
    }
}

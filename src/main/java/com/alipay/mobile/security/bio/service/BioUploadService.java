package com.alipay.mobile.security.bio.service;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.security.bio.utils.BioLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts upload items to the bio gateway (URL: System property "bio.upload.url") and hands the
 * answer to the callbacks on the main thread. A failed connection answers 3001 (network error).
 */
public class BioUploadService {
    public static final int NETWORK_ERROR = 3001;
    private final List<BioUploadCallBack> callbacks = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void addCallBack(BioUploadCallBack callBack) {
        callbacks.add(callBack);
    }

    public void clearUp() {
        callbacks.clear();
    }

    public void upload(BioUploadItem item) {
        executor.execute(() -> {
            BioUploadResult result = post(item);
            if (item.isNeedSendResponse) {
                mainHandler.post(() -> {
                    for (BioUploadCallBack callBack : callbacks) {
                        if (callBack.onResponse(result)) {
                            break;
                        }
                    }
                });
            }
        });
    }

    private static BioUploadResult post(BioUploadItem item) {
        BioUploadResult result = new BioUploadResult();
        try {
            JSONObject body = new JSONObject();
            body.put("bisToken", item.bisToken);
            body.put("content", Base64.encodeToString(item.content, Base64.NO_WRAP));
            body.put("contentSig", item.contentSig == null ? null : Base64.encodeToString(item.contentSig, Base64.NO_WRAP));
            HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("bio.upload.url", "")).openConnection();
            conn.setConnectTimeout(10_000);
            conn.setReadTimeout(15_000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                result.productRetCode = NETWORK_ERROR;
                result.subMsg = "http " + conn.getResponseCode();
                return result;
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                in.transferTo(buf);
            }
            JSONObject answer = JSON.parseObject(buf.toString("UTF-8"));
            result.productRetCode = answer.getIntValue("productRetCode");
            if (answer.containsKey("subCode")) result.subCode = answer.getString("subCode");
            if (answer.containsKey("subMsg")) result.subMsg = answer.getString("subMsg");
        } catch (Exception e) {
            BioLog.e(e);
            result.productRetCode = NETWORK_ERROR;
            result.subMsg = String.valueOf(e.getMessage());
        }
        return result;
    }
}

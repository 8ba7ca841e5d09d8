package com.alipay.mobile.security.bio.service;

public interface BioUploadCallBack {
    boolean onResponse(BioUploadResult result);
}

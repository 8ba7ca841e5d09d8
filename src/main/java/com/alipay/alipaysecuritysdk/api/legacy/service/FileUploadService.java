package com.alipay.alipaysecuritysdk.api.legacy.service;

/** Uploads files for the SDK; the host supplies it by class name through ServiceManager. */
public interface FileUploadService extends ThirdPartyService {
    /** Uploads the file at path and answers the upload's result text. */
    String uploadFiles(String path);
}

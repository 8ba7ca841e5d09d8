package com.drabelio.builder.upload;

import com.alipay.mobile.security.bio.service.BioAppDescription;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.service.BioUploadService;

/** Upload side of a bio app: the client over the registered upload service. */
public class Uploader {
    public final UploadClient uploadClient;

    public Uploader(BioServiceManager manager, BioAppDescription appDescription) {
        this.uploadClient = new UploadClient(manager.getBioService(BioUploadService.class));
    }
}

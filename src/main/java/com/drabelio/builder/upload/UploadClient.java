package com.drabelio.builder.upload;

import com.alipay.mobile.security.bio.service.BioUploadService;

/** Holds the upload service that carries the blobs. */
public class UploadClient {
    public final BioUploadService uploadService;

    public UploadClient(BioUploadService uploadService) {
        this.uploadService = uploadService;
    }
}

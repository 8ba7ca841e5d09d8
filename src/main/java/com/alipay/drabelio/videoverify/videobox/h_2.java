package com.alipay.drabelio.videoverify.videobox;

import com.alipay.mobile.security.bio.service.BioServiceManager;

import tracking.TrackingService;

/** Renamed tracking lookup of the video-verification box. */
public final class h_2 {
    private h_2() {
    }

    /** The registered tracking service, or null when none is registered. */
    public static TrackingService g() {
        BioServiceManager instance = BioServiceManager.getCurrentInstance();
        return instance == null ? null : instance.getBioService(TrackingService.class);
    }
}

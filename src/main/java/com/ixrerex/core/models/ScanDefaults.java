package com.ixrerex.core.models;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Shared scan defaults. The ratios are stored as width divided by height, about 1.333 and 1.778.
 */
public abstract class ScanDefaults {

    /**
     * Liveness resolution model built from its default values.
     */
    public static final LivenessSettingsModel.LivenessResolutionModel
            defaultLivenessResolution = new LivenessSettingsModel.LivenessResolutionModel();

    // Aspect ratios 4:3 and 16:9
    public static final List<Float> aspectRatios = CollectionsKt.listOf(4f / 3f, 16f / 9f);
}

/*
 * Extension functions turn a SupplementalImage into the processor's FlashImage or TiltedImage,
 * copying the classifier, hold-still time and usability flag. JvmName fixes the Java class name
 * for these top-level functions.
 */
@file:JvmName("ProcessorImageKt")

package com.ixrerex.core.processor

import com.ixrerex.core.models.SupplementalImage
import com.ixrerex.core.models.TiltRange

/**
 * Passes the supplemental image's own holdStillTime, so FlashImage's default of 0 never applies
 * here.
 */
fun SupplementalImage.asFlashImage(): ProcessorImage.FlashImage =
    ProcessorImage.FlashImage(
        classifier = classifier,
        holdStillTime = holdStillTime,
        usabilityExpected = usabilityExpected,
        settings = flashSettings,
    )

// A missing tilt range falls back to an empty 0..0 range
fun SupplementalImage.asTiltedImage(): ProcessorImage.TiltedImage =
    ProcessorImage.TiltedImage(
        classifier = classifier,
        flash = flash,
        tiltRange = tiltRange ?: TiltRange(0, 0),
        holdStillTime = holdStillTime,
        usabilityExpected = usabilityExpected
    )

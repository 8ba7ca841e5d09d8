/*
 * Orders TiltedImage objects by their tilt range's max angle, smallest first, via compareValues;
 * any other element type fails the cast.
 */
package ixrerex.core;

import com.ixrerex.core.processor.ProcessorImage;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class TiltedImageComparator implements Comparator {

    @Override
    public int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((ProcessorImage.TiltedImage) first).getTiltRange().getMaxAngle(), ((ProcessorImage.TiltedImage) second).getTiltRange().getMaxAngle());
    }
}

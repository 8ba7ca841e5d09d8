package com.ixrerex.core.extraction.nfc.core.data;

import java.util.List;
import org.jmrtd.lds.icao.DG11File;
import org.jmrtd.lds.icao.DG12File;
import org.jmrtd.lds.icao.MRZInfo;

/**
 * What was read from the chip's data groups: DG1 (MRZ), DG11 (personal details), DG12 (document
 * details), and the numbers of the data groups the chip holds. Java, so that Kotlin callers may use
 * both getDocumentDetails() and documentDetails.
 */
public class PassportDataDetails {
    private final MRZInfo mrzInfo;
    private final DG11File personalDetails;
    private final DG12File documentDetails;
    private final List<Integer> dataGroups;

    public PassportDataDetails(MRZInfo mrzInfo, DG11File personalDetails, DG12File documentDetails, List<Integer> dataGroups) {
        this.mrzInfo = mrzInfo;
        this.personalDetails = personalDetails;
        this.documentDetails = documentDetails;
        this.dataGroups = dataGroups;
    }

    public MRZInfo getMRZInfo() { return mrzInfo; }
    public DG11File getPersonalDetails() { return personalDetails; }
    public DG12File getDocumentDetails() { return documentDetails; }

    /** The numbers of the data groups present on the chip, or null when none are known. */
    public int[] encodeAsIntegers() {
        if (dataGroups == null || dataGroups.isEmpty()) return null;
        int[] out = new int[dataGroups.size()];
        for (int i = 0; i < out.length; i++) out[i] = dataGroups.get(i);
        return out;
    }

    @Override
    public String toString() {
        return "PassportDataDetails(dataGroups=" + dataGroups + ", dg11=" + (personalDetails != null) + ", dg12=" + (documentDetails != null) + ")";
    }
}

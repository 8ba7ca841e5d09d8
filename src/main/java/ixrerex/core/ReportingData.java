/*
 * Serializable holder of a fresh ReportingStore and an empty HashMap cache, both created per
 * instance.
 */
package ixrerex.core;

import com.ixrerex.core.models.ReportingModel;

import java.io.Serializable;
import java.util.HashMap;

public final class ReportingData implements Serializable {

    public final ReportingStore store = new ReportingStore();
    public final HashMap cache = new HashMap<>();

    public ReportingData(ReportingModel model) {
    }
}

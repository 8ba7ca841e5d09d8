package ixrerex.scanui;

import com.ixrerex.sdk.scanpart.IxrerexScanPart;

/**
 * A common accessor for anything that wraps a IxrerexScanPart.
 */
public interface ScanPartSource {
    IxrerexScanPart getScanPart();
}

/*
 * A scan part source that also gives access to the document being scanned and to the credential
 * sub-part it targets.
 */
package ixrerex.scanui;

import com.ixrerex.sdk.document.IxrerexDocument;
import com.ixrerex.sdk.enums.IxrerexCredentialPart;

public interface DocumentScanPart extends ScanPartSource {
    IxrerexDocument getDocument();

    IxrerexCredentialPart getCredentialSubPart();
}

/*
 * Plain holder for a document number, dates of birth and expiry, a document type, a card image and
 * a check flag. The static strings name keys for these values.
 */
package com.drabelio.nfc.api;

import androidx.annotation.Keep;

@Keep
public class BacData {
    private static final String TAG = "BacData";
    public static final String birth = "dateOfBirth";
    public static final String docNo = "documentNumber";
    public static final String expirty = "dateOfExpiry";
    public static final String isOk = "isCheckOK";
    public String cardImage;
    public String docType;
    public String documentNumber;
    public String dateOfBirth;
    public String dateOfExpiry;
    public boolean isCheckOk;

    public BacData() {
    }

    @Override
    public String toString() {
        // cardImage is left out of the text.
        return "BacData{documentNumber='" + this.documentNumber + '\'' + ", dateOfBirth='" + this.dateOfBirth + '\'' + ", dateOfExpirty='" + this.dateOfExpiry + '\'' + ", docType='" + this.docType + '\'' + ", isCheckOk=" + this.isCheckOk + '}';
    }

    public BacData(String documentNumber, String dateOfBirth, String dateOfExpiry) {
        // Defaults isCheckOk to true.
        this(documentNumber, dateOfBirth, dateOfExpiry, true);
    }

    public BacData(String documentNumber, String dateOfBirth, String dateOfExpiry, boolean isCheckOk) {
        this.documentNumber = documentNumber;
        this.dateOfBirth = dateOfBirth;
        this.dateOfExpiry = dateOfExpiry;
        this.isCheckOk = isCheckOk;
    }
}

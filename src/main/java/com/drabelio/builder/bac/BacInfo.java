package com.drabelio.builder.bac;

/** The basic-access-control key data of a chip: document number, date of birth, date of expiry. */
public class BacInfo {
    public final String documentNumber;
    public final String dateOfBirth;
    public final String dateOfExpiry;

    public BacInfo(String documentNumber, String dateOfBirth, String dateOfExpiry) {
        this.documentNumber = documentNumber;
        this.dateOfBirth = dateOfBirth;
        this.dateOfExpiry = dateOfExpiry;
    }
}

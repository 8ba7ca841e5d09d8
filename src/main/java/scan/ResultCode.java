package scan;

/** End codes of the NFC scan and the result, sub code and message they give to the caller. */
public enum ResultCode {
    SUCCESS(1000, 1000, "Z7000", "success"),
    PARAM_ERROR(2001, 2001, "Z7101", "invalid parameter"),
    READ_FAILED(2002, 2002, "Z7102", "chip read failed"),
    ACCESS_DENIED(2003, 2003, "Z7103", "chip access denied"),
    NFC_DISABLED(2004, 2004, "Z7104", "nfc disabled"),
    NFC_NOT_SUPPORTED(2005, 2005, "Z7105", "nfc not supported"),
    CANCEL(3000, 3000, "Z7200", "user cancel"),
    NETWORK_ERROR(3001, 3001, "Z7201", "network error"),
    SYSTEM_ERROR(3002, 500, "Z7001", "system error");

    public final int id;
    public final int code;
    public final String subCode;
    public final String messaage;

    ResultCode(int id, int code, String subCode, String messaage) {
        this.id = id;
        this.code = code;
        this.subCode = subCode;
        this.messaage = messaage;
    }

    /** The code of the id; unknown ids are system errors. */
    public static ResultCode getCode(int id) {
        for (ResultCode c : values()) {
            if (c.id == id) return c;
        }
        return SYSTEM_ERROR;
    }
}

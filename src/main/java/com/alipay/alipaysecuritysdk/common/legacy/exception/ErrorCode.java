/*
 * Defines integer error codes and decodes packed 32-bit codes in which bits 21–30 hold a line
 * number, bits 12–20 a major code and bits 0–11 a minor code. build places a value into the major
 * field, and the is… predicates read that field back and compare it with the constants below. Zero
 * means success in every method that checks for it.
 */
package com.alipay.alipaysecuritysdk.common.legacy.exception;

public class ErrorCode {

    /*
     * 错误码
     * 结构:
     *  __________________________________________
     * | 10Bits    | 9Bits    | 12Bits | 1Bit    |
     * ------------------------------------------
     * | LineNo    | Major    | Minor  | preAllot|
     */
    public static final int E_TA_TIMEOUT = 108;  // ta调用超时
    /**
     * These constants are used as major values, and each fits the 9-bit major field (at most 511),
     * so build packs them without loss.
     */
    public static final int E_UNSUPPORT_DEVICE = 301;
    public static final int E_VOS_NOT_START = 302;
    public static final int E_T0_NOT_START = 303;
    public static final int E_KERNEL_BIN_NOT_EXIST = 304;
    public static final int E_KERNEL_BIN_TOO_LARGE = 305;
    public static final int E_LEVEL_DB_WORK_DIR = 306;
    public static final int E_OPERATIONTYPE_EMPTY = 307;
    public static final int E_SIGN_ERROR = 308;
    public static final int E_T0_HANDLE_INVALID = 309;
    public static final int E_TA_CRASHED_BEFORE = 401;
    public static final int E_SO_LOAD_FAILED = 402;
    public static final int E_DL_CRASHED_BEFORE = 403;
    public static final int E_INVALID_ARGUMENT = 404;
    public static final int E_SCP_INIT_FAILED = 407;



    public static final int E_VOS_UPDATE_TRUSTTIME = 310;
    public static final int E_BUSY = 311;
    public static final int E_CRASHED_BEFORE = 312;
    public static final int E_TA_DEGRADE = 313;
    public static final int E_APP_HOOKED = 314;


    public static final int E_INVALID_APP_CONTEXT = 405;

    private static final int LINE_NUMBER_MASK = 0x000003ff;

    private static final int MAJOR_MASK = 0x000001ff;

    private static final int MINOR_MASK = 0x00000fff;

    /**
     * 10位行号+9位Major错误
     * +12位Minor错误码, [31:12].[11:0].
     */
    public static String errorCodeToString(final int errorCode) {
        // Example: build(403) is 1650688, which prints errorInfo:line=0,major=403,minor=0.
        if (errorCode == 0) {
            return "OK";
        }

        // The 10-bit mask drops bit 31, so a negative code still yields a line number in 0..1023.
        int lineNumber = (errorCode >> 21) & LINE_NUMBER_MASK;
        int major = (errorCode >> 12) & MAJOR_MASK;
        int minor = errorCode & MINOR_MASK;

        StringBuilder sb = new StringBuilder();
        sb.append("errorInfo:line=").append(lineNumber).append(",major=").append(major).append(",minor=").append(minor);

        return sb.toString();
    }

    /**
     * Leaves out the line field and has no zero case, so 0 gives 0_0 and 1650688 gives 403_0.
     */
    public static String formatErrorCode(final int errorCode) {
        int major = (errorCode >> 12) & MAJOR_MASK;
        int minor = errorCode & MINOR_MASK;

        return major + "_" + minor;
    }

    /**
     * A positive argument is masked to 9 bits and shifted into the major field, so 303 becomes
     * 1241088 and 600 wraps to major 88. A negative argument already has bit 31 set, so the OR
     * returns it unchanged.
     */
    public static int build(final int minor) {
        if (minor < 0) {
            return (1 << 31) | minor;
        } else if (minor == 0) {
            return 0;
        } else {
            return (0x7fffffff & ((minor & MAJOR_MASK) << 12));
        }
    }

    /**
     * These three predicates read only the major field, so they match any code built from the
     * constant whatever its line and minor bits are.
     */
    public static boolean isDLModelCrashedBefore(final int errorCode) {
        if (errorCode == 0) {
            return false;
        }

        return (((errorCode >> 12) & MAJOR_MASK) == E_DL_CRASHED_BEFORE);
    }

    public static boolean isEdgeTACrashedBefore(final int errorCode) {
        if (errorCode == 0) {
            return false;
        }

        return (((errorCode >> 12) & MAJOR_MASK) == E_TA_CRASHED_BEFORE);
    }

    public static boolean isTimeout(final int errorCode) {
        if (errorCode == 0) {
            return false;
        }

        return (((errorCode >> 12) & MAJOR_MASK) == E_TA_TIMEOUT);
    }

    public static final int E_T0_INIT_FAILED = 406;

    public static final int E_T0_DATA_DELETE = 314;
}

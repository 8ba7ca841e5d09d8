package text;

/** Builder helpers of the device fingerprint. */
public final class BuilderHelpers {
    private BuilderHelpers() {
    }

    /** Appends one digit, the field's length mod 10: "msm8998" appends 7. */
    public static StringBuilder appendField(StringBuilder builder, String field) {
        return builder.append(field.length() % 10);
    }
}

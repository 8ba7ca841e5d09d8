package app.ui;

/** The modifier value that a ModifierDefaults node reports unless it overrides it. */
public final class ModifierValue {
    public static final ModifierValue DEFAULT = new ModifierValue();

    private ModifierValue() {
    }
}

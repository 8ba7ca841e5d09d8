package unit;

import kotlin.Unit;

/** The value a completed callback returns: Kotlin's Unit. */
public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitValue() {
    }
}

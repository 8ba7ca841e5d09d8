package app.factory;

import app.bridge.ComposeSaverFunction;

import graphics.PackedColor;

import geometry.PackedOffset;

import unit.PackedUnit;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The text savers used by ComposeSaverFunction (compose ui.text Savers).
 */
public final class Savers {
    private Savers() {
    }

    /** Text keeps its characters. */
    public static final ValueSaver textSaver = value -> value.toString();

    /** A range is saved as [start, end] by ComposeSaverFunction kind 26. */
    public static final ValueSaver rangeSaver = value -> new ComposeSaverFunction(26).invoke(null, value);

    /** Link styles are saved as they are. */
    public static final ValueSaver linkStylesSaver = value -> value;

    public static final ValueSaver annotationSaver = linkStylesSaver;

    /** An annotated range is saved as [item, start, end, tag]. */
    public static final ValueSaver rangeEntrySaver = value -> {
        RangeEntry entry = (RangeEntry) value;
        return new ArrayList<>(Arrays.asList(entry.item, entry.start, entry.end, entry.tag));
    };

    /** A text unit is saved as [value, type]: the float in the low 32 bits, the type in bits 32-39. */
    public static final ValueSaver unitValueSaver = value -> {
        long packed = ((PackedUnit) value).packed;
        return new ArrayList<>(Arrays.asList(Float.intBitsToFloat((int) packed), (packed >>> 32) & 0xffL));
    };

    /** A colour is saved as its packed value. */
    public static final ValueSaver colorSaver = value -> ((PackedColor) value).value;

    /** An offset is saved as [x, y]; the unspecified offset (both NaN) is saved as false. */
    public static final ValueSaver offsetSaver = value -> {
        long packed = ((PackedOffset) value).packed;
        float x = Float.intBitsToFloat((int) (packed >> 32));
        float y = Float.intBitsToFloat((int) packed);
        if (Float.isNaN(x) && Float.isNaN(y)) {
            return Boolean.FALSE;
        }
        return new ArrayList<>(Arrays.asList(x, y));
    };

    /** A null value stays null; anything else goes through the saver. */
    public static Object save(Object value, ValueSaver saver) {
        return value == null ? null : saver.save(value);
    }
}

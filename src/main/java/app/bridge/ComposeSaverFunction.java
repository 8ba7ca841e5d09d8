/*
 * One two-argument function whose kind field selects among thirty branches, from kind 0 through 28
 * plus a default that takes every other kind. Kind 0 merges two results, kinds 3 to 5 act as fold
 * steps over coroutine context elements, and kinds 14 to 16 drive a composer from an Integer
 * change mask. Most other kinds turn one object into a saveable form: a list, a map or a single
 * field. Nested parts go through Savers.save with the matching saver from Savers. Those saver
 * branches need a null first argument and throw ClassCastException otherwise.
 */
package app.bridge;

import unit.UnitValue;

import graphics.PackedColor;
import graphics.ShadowSpec;

import geometry.PackedOffset;

import coroutine.ThreadContextState;

import androidx.collection.L_2;
import androidx.compose.runtime.o_2;
import androidx.compose.ui.text.input.t_2;

import app.factory.AnnotationEntry;
import app.factory.CdnModel;
import app.factory.LinkEntry;
import app.factory.RangeEntry;
import app.factory.Savers;
import app.factory.ValueSaver;


import style.BaselineShiftSpec;
import style.GeometricTransform;
import style.IndentSpec;
import style.TextAlignSpec;
import style.TextDecorationSpec;
import style.TextDirectionSpec;

import locale.LocaleListSpec;

import unit.PackedUnit;

import saveable.StateHolderStore;
import saveable.StateRegistry;

import state.IntStateHolder;

import util.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


import kotlinx.coroutines.ThreadContextElement;

import functions.BinaryFunction;

public final class ComposeSaverFunction implements BinaryFunction {
    /**
     * Fixed at construction; every invoke call branches on it, and a wrong kind makes the casts
     * below throw ClassCastException.
     */
    public final int kind;

    public ComposeSaverFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        // Starts as the accumulator, so the fold in kind 3 passes it through unchanged when the
        // element does not match.
        Object result = obj1;
        kotlin.Unit unit = UnitValue.INSTANCE;
        // count and found start null; kind 3 sets them only for an Integer accumulator, and kinds
        // 1 and 13 return found as null when their map is empty.
        Integer count = null;
        Object found = null;
        int i = 0;
        switch (this.kind) {
            case 0:
                // PhysicalIdScanPart's sub-extraction merge (R8 f3_2.a): the next result replaces the previous one.
                return obj2 != null ? obj2 : obj1;
            case 1: {
                if (obj1 != null) {
                    throw new ClassCastException();
                }
                // Saves every registry in the store into its savedStates map and returns that same
                // map, not a copy.
                StateHolderStore store = (StateHolderStore) obj2;
                Map savedStates = store.savedStates;
                L_2 registries = store.registries;
                Object[] keys = registries.b;
                Object[] values = registries.c;
                long[] metadata = registries.a;
                // walk the occupied slots of the scatter map, eight control bytes per group
                int lastGroup = metadata.length - 2;
                if (lastGroup >= 0) {
                    int group = 0;
                    while (true) {
                        long word = metadata[group];
                        // A group whose control word matches the full 0x80 mask in this test is
                        // passed over whole; every other group is scanned slot by slot.
                        if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                            // Gives 8 for groups before lastGroup and 7 for lastGroup itself: with
                            // lastGroup 1, group 0 gives ~(-1) >>> 31 = 0, so 8 slots, and group 1
                            // gives ~0 >>> 31 = 1, so 7 slots.
                            int slots = 8 - (~(group - lastGroup) >>> 31);
                            for (int slot = 0; slot < slots; slot++) {
                                // The low byte is the control byte of the current slot; a value
                                // below 128 marks a filled slot.
                                if ((0xffL & word) < 128L) {
                                    // Eight slots per group, so group 1, slot 2 maps to key and
                                    // value index 10.
                                    int entry = (group << 3) + slot;
                                    Object key = keys[entry];
                                    Map saved = ((StateRegistry) values[entry]).save();
                                    // An empty save drops the key, so a registry that now holds
                                    // nothing leaves no stale entry behind.
                                    if (saved.isEmpty()) {
                                        savedStates.remove(key);
                                    } else {
                                        savedStates.put(key, saved);
                                    }
                                }
                                // Moves the next slot's control byte into the low eight bits.
                                word >>= 8;
                            }
                            // Only the last group scans fewer than eight slots, so this ends the
                            // walk after it.
                            if (slots != 8) {
                                break;
                            }
                        }
                        if (group == lastGroup) {
                            break;
                        }
                        group++;
                    }
                }
                // found is still null here, so an empty store saves as null instead of an empty
                // map.
                return !savedStates.isEmpty() ? savedStates : found;
            }
            case 2:
                if (obj1 != null) {
                    throw new ClassCastException();
                }
                // Saves the holder as the value read from its state field.
                return ((IntStateHolder) obj2).state.g();
            case 3: {
                kotlin.coroutines.CoroutineContext.Element element = (kotlin.coroutines.CoroutineContext.Element) obj2;
                // Counts elements of type ThreadContextElement. An Integer n gives n + 1, except 0, which gives
                // the element itself. A non-Integer accumulator counts as 1 and gives 2. Other
                // elements pass the accumulator through.
                if (element instanceof ThreadContextElement) {
                    if (obj1 instanceof Integer) {
                        count = (Integer) obj1;
                        found = count;
                    }
                    int intValue;
                    if (found != null) {
                        intValue = count;
                    } else {
                        intValue = 1;
                    }
                    result = intValue == 0 ? element : Integer.valueOf(intValue + 1);
                }
                return result;
            }
            case 4: {
                ThreadContextElement value = (ThreadContextElement) obj1;
                kotlin.coroutines.CoroutineContext.Element element = (kotlin.coroutines.CoroutineContext.Element) obj2;
                // Keeps the first ThreadContextElement seen. A non-null accumulator wins; otherwise the element is
                // taken if it is a ThreadContextElement, else the result is null.
                if (value != null) {
                    found = value;
                } else if (element instanceof ThreadContextElement) {
                    found = (ThreadContextElement) element;
                }
                return found;
            }
            case 5: {
                // Passes the state through unchanged; the element is cast but takes no part in the
                // result.
                ThreadContextState state = (ThreadContextState) obj1;
                kotlin.coroutines.CoroutineContext.Element element = (kotlin.coroutines.CoroutineContext.Element) obj2;
                return state;
            }
            case 6:
                if (obj1 != null) {
                    throw new ClassCastException();
                }
                // Kinds 6, 7 and 8 are identical: each saves the object as the current value of
                // its field a.
                return ((androidx.compose.foundation.gestures.c) obj2).a.getValue();
            case 7:
                if (obj1 != null) {
                    throw new ClassCastException();
                }
                return ((androidx.compose.foundation.gestures.c) obj2).a.getValue();
            case 8:
                if (obj1 != null) {
                    throw new ClassCastException();
                }
                return ((androidx.compose.foundation.gestures.c) obj2).a.getValue();
            case 9:
                if (obj1 != null) {
                    throw new ClassCastException();
                }
                // Ignores the object passed in and returns a new instance built with argument 1.
                return new androidx.compose.foundation.lazy.grid.a_2(1);
            case 10: {
                if (obj1 != null) {
                    throw new ClassCastException();
                }
                // Kinds 10, 11 and 12 are identical: two ints read from the grid state, first from
                // a.a and then from a.b, in that order.
                Integer[] integers = new Integer[2];
                androidx.compose.foundation.lazy.grid.g_2 grid = (androidx.compose.foundation.lazy.grid.g_2) obj2;
                integers[0] = grid.a.a.g();
                integers[1] = grid.a.b.g();
                return CollectionsUtil.arrayListOf(integers);
            }
            case 11: {
                if (obj1 != null) {
                    throw new ClassCastException();
                }
                Integer[] integers = new Integer[2];
                androidx.compose.foundation.lazy.grid.g_2 grid = (androidx.compose.foundation.lazy.grid.g_2) obj2;
                integers[0] = grid.a.a.g();
                integers[1] = grid.a.b.g();
                return CollectionsUtil.arrayListOf(integers);
            }
            case 12: {
                if (obj1 != null) {
                    throw new ClassCastException();
                }
                Integer[] integers = new Integer[2];
                androidx.compose.foundation.lazy.grid.g_2 grid = (androidx.compose.foundation.lazy.grid.g_2) obj2;
                integers[0] = grid.a.a.g();
                integers[1] = grid.a.b.g();
                return CollectionsUtil.arrayListOf(integers);
            }
            case 13: {
                if (obj1 != null) {
                    throw new ClassCastException();
                }
                // An empty map saves as null, so nothing is stored for that state.
                Map map = ((androidx.compose.foundation.lazy.layout.g_2) obj2).d();
                return !map.isEmpty() ? map : found;
            }
            case 14: {
                androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) obj1;
                int changed = (Integer) obj2;
                // shouldRun is true unless the low two bits of the mask equal 2, and force is bit
                // 0; a mask of 2 gives false and 0, and a mask of 3 gives true and 1.
                int shouldRun = (changed & 3) != 2 ? 1 : i;
                int force = changed & 1;
                androidx.compose.runtime.n_2 impl = (androidx.compose.runtime.n_2) composer;
                // When D returns true, this branch only reads a constant; otherwise G is called on
                // the composer. Either way the result is Unit. Kinds 15 and 16 repeat this logic.
                if (impl.D(force, shouldRun != 0)) {
                    int marker = o_2.a;
                } else {
                    impl.G();
                }
                return unit;
            }
            case 15: {
                androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) obj1;
                int changed = (Integer) obj2;
                int shouldRun = (changed & 3) != 2 ? 1 : i;
                int force = changed & 1;
                androidx.compose.runtime.n_2 impl = (androidx.compose.runtime.n_2) composer;
                if (impl.D(force, shouldRun != 0)) {
                    int marker = o_2.a;
                } else {
                    impl.G();
                }
                return unit;
            }
            case 16: {
                androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) obj1;
                int changed = (Integer) obj2;
                int shouldRun = (changed & 3) != 2 ? 1 : i;
                int force = changed & 1;
                androidx.compose.runtime.n_2 impl = (androidx.compose.runtime.n_2) composer;
                if (impl.D(force, shouldRun != 0)) {
                    int marker = o_2.a;
                } else {
                    impl.G();
                }
                return unit;
            }
            case 17: {
                if (obj1 != null) {
                    throw new ClassCastException();
                }
                Object[] os = new Object[2];
                t_2 it2 = (t_2) obj2;
                // The list is [saved text, saved range]; the packed range long is wrapped in
                // CdnModel so the range saver can take it.
                os[0] = Savers.save(it2.a, Savers.textSaver);
                long range = it2.b;
                os[1] = Savers.save(new CdnModel(range), Savers.rangeSaver);
                return CollectionsUtil.listOf(os);
            }
            case 18: {
                if (obj1 != null) {
                    throw new ClassCastException();
                }
                Object[] os = new Object[2];
                AnnotationEntry it3 = (AnnotationEntry) obj2;
                // The tag is stored as is, and only the value goes through the annotation saver.
                os[0] = it3.tag;
                os[1] = Savers.save(it3.value, Savers.annotationSaver);
                return CollectionsUtil.listOf(os);
            }
            case 19:
                if (obj1 != null) {
                    throw new ClassCastException();
                }
                return ((TextDecorationSpec) obj2).mask;
            case 20: {
                if (obj1 != null) {
                    throw new ClassCastException();
                }
                Float[] fs = new Float[2];
                GeometricTransform it4 = (GeometricTransform) obj2;
                // The list order is scaleX, then skewX.
                fs[0] = it4.scaleX;
                fs[1] = it4.skewX;
                return CollectionsUtil.listOf(fs);
            }
            case 21: {
                if (obj1 != null) {
                    throw new ClassCastException();
                }
                Object[] os = new Object[2];
                IndentSpec it5 = (IndentSpec) obj2;
                // Each packed long is wrapped in PackedUnit and saved with the same unit saver,
                // first line before rest line.
                long firstLine = it5.firstLine;
                PackedUnit firstLineUnit = new PackedUnit(firstLine);
                ValueSaver unitSaver = Savers.unitValueSaver;
                os[0] = Savers.save(firstLineUnit, unitSaver);
                long restLine = it5.restLine;
                os[1] = Savers.save(new PackedUnit(restLine), unitSaver);
                return CollectionsUtil.listOf(os);
            }
            case 22:
                if (obj1 != null) {
                    throw new ClassCastException();
                }
                return ((LocaleListSpec) obj2).locales;
            case 23: {
                if (obj1 != null) {
                    throw new ClassCastException();
                }
                Object[] os = new Object[2];
                LinkEntry it6 = (LinkEntry) obj2;
                // The target is stored as is, followed by the styles saved with the link styles
                // saver.
                os[0] = it6.target;
                os[1] = Savers.save(it6.styles, Savers.linkStylesSaver);
                return CollectionsUtil.listOf(os);
            }
            case 24:
                if (obj1 != null) {
                    throw new ClassCastException();
                }
                return ((BaselineShiftSpec) obj2).multiplier;
            case 25: {
                if (obj1 != null) {
                    throw new ClassCastException();
                }
                List list = (List) obj2;
                // One saved entry per range, in list order; an empty list gives an empty list.
                ArrayList saved = new ArrayList<>(list.size());
                int size = list.size();
                for (; i < size; i++) {
                    saved.add(Savers.save((RangeEntry) list.get(i), Savers.rangeEntrySaver));
                }
                return saved;
            }
            case 26: {
                if (obj1 != null) {
                    throw new ClassCastException();
                }
                Integer[] integers = new Integer[2];
                CdnModel it8 = (CdnModel) obj2;
                // start and end are packed into the high and low 32 bits
                integers[0] = (int) (it8.packed >> 32);
                integers[1] = (int) (it8.packed & 0xffffffffL);
                return CollectionsUtil.listOf(integers);
            }
            case 27: {
                if (obj1 != null) {
                    throw new ClassCastException();
                }
                Object[] os = new Object[3];
                ShadowSpec it9 = (ShadowSpec) obj2;
                long color = it9.color;
                // The list is [saved color, saved offset, blur radius]; both packed longs are
                // wrapped before saving, and the blur radius is stored unchanged.
                os[0] = Savers.save(new PackedColor(color), Savers.colorSaver);
                long offset = it9.offset;
                os[1] = Savers.save(new PackedOffset(offset), Savers.offsetSaver);
                os[2] = it9.blurRadius;
                return CollectionsUtil.listOf(os);
            }
            case 28:
                if (obj1 != null) {
                    throw new ClassCastException();
                }
                return ((TextAlignSpec) obj2).value;
            default:
                if (obj1 != null) {
                    throw new ClassCastException();
                }
                return ((TextDirectionSpec) obj2).value;
        }
    }
}

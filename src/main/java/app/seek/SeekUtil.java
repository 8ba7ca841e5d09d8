package app.seek;

import java.util.ArrayList;
import java.util.List;

public final class SeekUtil {
    private SeekUtil() {
    }

    /** Moves the items in [from, to) so that the first of them lands at newIndex. */
    public static void moveRange(List list, int from, int to, int newIndex) {
        ArrayList moved = new ArrayList();
        for (int i = to - from - 1; i >= 0; i--) {
            moved.add(0, list.remove(from + i));
        }
        list.addAll(Math.min(newIndex, list.size()), moved);
    }
}

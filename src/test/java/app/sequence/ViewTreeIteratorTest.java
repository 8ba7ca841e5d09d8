package app.sequence;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.view.ChildIterator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewTreeIteratorTest {
    private static List<Object> drain(Iterator it) {
        List<Object> out = new ArrayList<>();
        it.forEachRemaining(out::add);
        return out;
    }

    @Test
    public void viewTreeIsWalkedDepthFirstAndSequencesMapThenFilter() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout root = new LinearLayout(context);
        View a = new View(context), b = new View(context), c = new View(context);
        FrameLayout group = new FrameLayout(context);
        FrameLayout emptyGroup = new FrameLayout(context);
        group.addView(b);
        root.addView(a);
        root.addView(group);
        root.addView(emptyGroup);
        root.addView(c);
        assertEquals(Arrays.asList(a, group, b, emptyGroup, c), drain(new ViewTreeIterator(new ChildIterator(root, 6))));

        List<Integer> numbers = Arrays.asList(1, 2, 3, 4);
        MappedSequence doubled = new MappedSequence(numbers::iterator, x -> (Integer) x * 2);
        assertEquals(Arrays.asList(6, 8), drain(new TransformSequence(doubled, true, x -> (Integer) x > 5).iterator()));
        assertEquals(Arrays.asList(2, 4), drain(new TransformSequence(doubled, false, x -> (Integer) x > 5).iterator()));
        assertFalse(EmptySequence.EMPTY.childAt(3).iterator().hasNext());
    }
}

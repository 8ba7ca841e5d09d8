package app.capture;

import static org.junit.Assert.assertEquals;

import androidx.compose.foundation.gestures.c;
import androidx.compose.foundation.gestures.e_2;

import java.util.Arrays;

import org.junit.Test;

public class DispatchTaskTest {
    @Test
    public void targetValueIsTheAnchorClosestToTheOffset() {
        e_2 anchors = new e_2();
        anchors.a = Arrays.asList("closed", "half", "open");
        anchors.b = new float[] {0f, 50f, 100f};
        float[] offset = {80f};
        c holder = new c(() -> "closed");
        holder.c = () -> offset[0];
        holder.d = () -> null;
        holder.e = () -> anchors;
        assertEquals("open", new DispatchTask(holder, 12).invoke());
        offset[0] = 30f;
        assertEquals("half", new DispatchTask(holder, 12).invoke());
        // Without an offset the current value stands.
        offset[0] = Float.NaN;
        assertEquals("closed", new DispatchTask(holder, 12).invoke());
    }
}

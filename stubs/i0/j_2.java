// Stand-in for compose foundation's text field delegate companion under its R8-renamed name (i0.j_2; no artifact holds it): onEditCommand applies no edit commands: this stand-in has no editing buffer, so the value callback is not called.
package i0;

import androidx.compose.ui.text.input.B_2;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class j_2 {
    public static final j_2 a = new j_2();

    public void onEditCommand$foundation(List<?> commands, Object processor, Function1<Object, Object> onValueChange, B_2 session) {
    }
}

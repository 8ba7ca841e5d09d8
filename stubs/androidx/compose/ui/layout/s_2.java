// Stand-in for compose ui's MeasureResult under its R8-renamed name (s_2; compose ui is not served): size, a the alignment lines, g the rulers, e places the children.
package androidx.compose.ui.layout;

import java.util.Map;

import functions.CompletionCallback;

public interface s_2 {
    int getWidth();

    int getHeight();

    Map a();

    CompletionCallback g();

    void e();
}

// Stand-in for emoji2's TextView helper under a renamed class (text.TextViewWrapper; no artifact holds it).
package text;

import android.widget.TextView;

public class TextViewWrapper {
    public final TextView view;

    public TextViewWrapper(TextView view) {
        this.view = view;
    }
}

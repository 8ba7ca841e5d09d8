// Stand-in for appcompat's DropDownListView under its R8-renamed name (u0_2; the served appcompat has no such name).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.ListView;

public class u0_2 extends ListView {
    public u0_2(Context context) {
        super(context);
    }
}

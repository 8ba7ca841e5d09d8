// Stand-in for an R8-renamed font request callback (t1.a_2; no artifact holds it): i takes the retrieved typeface.
package t1;

import android.graphics.Typeface;

public class a_2 {
    public Typeface typeface;

    public void i(Typeface typeface) {
        this.typeface = typeface;
    }
}

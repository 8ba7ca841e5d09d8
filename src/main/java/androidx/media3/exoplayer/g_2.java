package androidx.media3.exoplayer;

import android.text.Editable;

import org.xml.sax.Attributes;

/**
 * Handler of the HTML elements that app.face.core.XmlTagHandler routes to it (R8-renamed class).
 * Start and end tags arrive with opening set or cleared; the result of a start tells whether it was
 * handled here.
 */
public interface g_2 {
    boolean i(boolean opening, String tag, Editable output, Attributes attributes);
}

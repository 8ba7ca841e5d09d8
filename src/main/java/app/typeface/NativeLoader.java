package app.typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import app.common.FontFetchResult;

/** Makes typefaces from fetched font files. */
public class NativeLoader {
    /** The typeface of the font at index, read from its uri; null when the file can't be read. */
    public Typeface createTypeface(Context context, FontFetchResult[] fonts, int index) {
        try (ParcelFileDescriptor file = context.getContentResolver().openFileDescriptor(fonts[index].uri, "r")) {
            return file == null ? null : new Typeface.Builder(file.getFileDescriptor()).build();
        } catch (Exception e) {
            return null;
        }
    }
}

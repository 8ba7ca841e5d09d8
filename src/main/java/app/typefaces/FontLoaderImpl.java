package app.typefaces;

import app.typeface.NativeLoader;

/** The typeface loader in use. */
public final class FontLoaderImpl {
    public static final NativeLoader loader = new NativeLoader();

    private FontLoaderImpl() {
    }
}

package media.icy;

import app.facecapture.BoundsFormatter;

import androidx.media3.common.B_2;
import androidx.media3.common.D_2;

import java.util.Arrays;

public final class IcyMetadata implements D_2 {
    public final byte[] rawMetadata;
    public final String title;
    public final String url;

    public IcyMetadata(byte[] rawMetadata, String title, String url) {
        this.rawMetadata = rawMetadata;
        this.title = title;
        this.url = url;
    }

    /**
     * Copies the title only when present, so a null title leaves the builder's value as it was.
     */
    @Override
    public final void b(B_2 builder) {
        String title = this.title;
        if (title != null) {
            builder.a = title;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality and hashCode use only the raw bytes; title and url are never compared.
        return obj != null && IcyMetadata.class == obj.getClass() && Arrays.equals(this.rawMetadata, ((IcyMetadata) obj).rawMetadata);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.rawMetadata);
    }

    @Override
    public final String toString() {
        // Reads rawMetadata.length, so rawMetadata must not be null here.
        return BoundsFormatter.finishWithInt(this.rawMetadata.length, "\"",
                BoundsFormatter.builderOf("ICY: title=\"", this.title, "\", url=\"", this.url, "\", rawMetadata.length=\""));
    }
}

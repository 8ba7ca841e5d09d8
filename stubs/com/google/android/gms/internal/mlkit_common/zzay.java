// Stands in for ML Kit's shrunk protobuf field-annotation builder (zzay): zza sets the field tag, zzb builds the annotation.
package com.google.android.gms.internal.mlkit_common;

import java.lang.annotation.Annotation;

public final class zzay {
    /** The protobuf field annotation that zzb builds. */
    public @interface Field {
        int tag();
    }

    private int tag;

    public zzay zza(int tag) {
        this.tag = tag;
        return this;
    }

    public Annotation zzb() {
        final int fieldTag = tag;
        return new Field() {
            @Override public int tag() { return fieldTag; }
            @Override public Class<? extends Annotation> annotationType() { return Field.class; }
            @Override public String toString() { return "@Field(tag=" + fieldTag + ")"; }
        };
    }
}

// Stand-in for Guava's ImmutableListMultimap.Builder under its R8-renamed name (P0_2): g puts a key and value into the served builder.
package com.google.common.collect;

public class P0_2 {
    public final ImmutableListMultimap.Builder<String, String> a = ImmutableListMultimap.builder();

    public P0_2 g(String key, String value) {
        a.put(key, value);
        return this;
    }
}

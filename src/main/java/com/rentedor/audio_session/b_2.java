/*
 * Runtime exception whose message is built from a required API level.
 */
package com.rentedor.audio_session;

import util.StringUtils;

public final class b_2 extends RuntimeException {
    public b_2(int i) {
        super(StringUtils.concat(i, "Requires API level "));
    }
}

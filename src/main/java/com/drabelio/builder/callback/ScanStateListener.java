package com.drabelio.builder.callback;

import java.util.HashMap;

/** States of a chip read: 1 ready, 2 reading, 3 done (params = read data), 2002/2003 failed. */
public interface ScanStateListener {
    void onStateChanged(int state, HashMap params);
}

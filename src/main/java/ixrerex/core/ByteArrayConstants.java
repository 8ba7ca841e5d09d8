/*
 * Exposes one shared byte array, built once at class load from eight int values.
 */
package ixrerex.core;

import com.ixrerex.core.util.ByteArrayUtilKt;

public abstract class ByteArrayConstants
{
    public static final byte[] keyBytes = ByteArrayUtilKt.byteArrayOfInts(new int[]{47, 69, 110, 99, 114, 121, 112, 116});
}

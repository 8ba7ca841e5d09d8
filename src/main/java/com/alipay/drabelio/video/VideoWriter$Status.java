/*
 * Marker annotation with no members, allowed only on parameters and fields.
 */
package com.alipay.drabelio.video;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.FIELD})
public @interface VideoWriter$Status {
}

package com.alipay.mobile.security.faceauth.circle.protocol;

/** Camera settings of the face flow's device configuration. */
public class DeviceSetting {
}

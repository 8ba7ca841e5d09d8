package com.alipay.zoloz.zface.ui;

/** The view of the scale action: scale is the face frame's current scale. */
public class ScaleActionView extends ActionView {
    public float scale;
}

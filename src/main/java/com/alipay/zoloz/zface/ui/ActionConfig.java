package com.alipay.zoloz.zface.ui;

/** The plain action view of the head, mouth and blink actions: its progress settings. */
public class ActionConfig extends ActionView {
    public boolean enabled;
    public String label;
    public int index;
    public float progress;
    public int minValue;
    public int maxValue;
    public int count;
}

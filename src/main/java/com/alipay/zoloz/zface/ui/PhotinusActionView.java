package com.alipay.zoloz.zface.ui;

/** The view of the photinus (colour light) action. */
public class PhotinusActionView extends ActionView {
}

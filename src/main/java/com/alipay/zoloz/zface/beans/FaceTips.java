package com.alipay.zoloz.zface.beans;

/** Texts of the face screen from the remote configuration. */
public class FaceTips {
    public String sceneText;
}

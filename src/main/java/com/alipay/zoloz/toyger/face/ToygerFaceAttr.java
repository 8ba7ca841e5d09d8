package com.alipay.zoloz.toyger.face;

/** Attributes of a qualified face frame. */
public class ToygerFaceAttr {
}

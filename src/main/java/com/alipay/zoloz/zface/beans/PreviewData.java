package com.alipay.zoloz.zface.beans;

/** One camera preview frame handed to the face screen. */
public class PreviewData {
}

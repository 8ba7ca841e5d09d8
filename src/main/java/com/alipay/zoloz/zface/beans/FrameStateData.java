package com.alipay.zoloz.zface.beans;

/** State of one analysed camera frame, handed to the face screen. */
public class FrameStateData {
}

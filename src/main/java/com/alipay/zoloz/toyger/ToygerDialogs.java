package com.alipay.zoloz.toyger;

/** Shared texts of the face SDK's dialogs. */
public final class ToygerDialogs {
    private ToygerDialogs() {
    }

    /** The label of a dialog's only button. */
    public static String defaultButton() {
        return "OK";
    }
}

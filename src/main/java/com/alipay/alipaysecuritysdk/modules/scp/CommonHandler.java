package com.alipay.alipaysecuritysdk.modules.scp;

import org.json.JSONObject;

/** Reads the common data of the SDK's answers. */
public class CommonHandler {
    /**
     * The dynamic value of a scene: the scene's entry when the answer is a JSON object by scene,
     * otherwise the answer itself.
     */
    public String parseDynamic(String scene, String dynamic) {
        if (dynamic == null) {
            return null;
        }
        try {
            return new JSONObject(dynamic).optString(scene, null);
        } catch (Exception e) {
            return dynamic;
        }
    }
}

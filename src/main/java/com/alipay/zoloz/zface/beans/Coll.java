package com.alipay.zoloz.zface.beans;

/** Collection settings of the remote configuration (times in the units the screens read them). */
public class Coll {
    public int time = 20;
    public int lift_phone_start_time;
    public int quit_button_start_time;
    public boolean enableWillingVerify;
    public boolean enableRecordVideo;
    public boolean collectExifData;
    public int videoWidth;
    public int videoHeight;
    public int videoBitRate;
    public int videoFrameRate;
    public String nlsToken;
    public int videoVerifyNoResponseTime;
    public String cameraParamsTypeAndroid;
    public int falconCollectTime;
    public String acType;
    public boolean uploadSensorData;
    public boolean uploadFaceAttributes;
    public java.util.List<String> riskPathsAndroid;
    public java.util.List<String> riskClassNamesAndroid;

    public int getTime() { return time; }
    public int getLift_phone_start_time() { return lift_phone_start_time; }
    public int getQuit_button_start_time() { return quit_button_start_time; }
    public int getFalconCollectTime() { return falconCollectTime; }
    public String getAcType() { return acType; }
    public boolean isUploadSensorData() { return uploadSensorData; }
    public boolean isUploadFaceAttributes() { return uploadFaceAttributes; }
    public java.util.List<String> getRiskPathsAndroid() { return riskPathsAndroid; }
    public java.util.List<String> getRiskClassNamesAndroid() { return riskClassNamesAndroid; }
}

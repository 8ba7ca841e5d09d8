/*
 * Sends monitoring events through one MDAP service looked up when the class loads. Every public
 * upload method funnels into doUpload, which maps a MonitorTopic to its use-case and seed IDs.
 * Most wrappers tag the event with the edge feature; uploadCase sends it untagged. The named
 * wrappers and uploadInfo swallow every Throwable, while uploadUseCase, uploadSampled, uploadCase
 * and doUpload let exceptions reach the caller.
 */
package com.alipay.alipaysecuritysdk.modules.scp;

import com.alipay.alipaysecuritysdk.api.legacy.service.MdapService;
import com.alipay.alipaysecuritysdk.api.legacy.service.ServiceManager;

import java.util.Map;

public class ReportSender {

    public static final MdapService mdapService;

    static{
        // Looked up once during class initialization and shared by every upload.
        mdapService = ((MdapService)ServiceManager.getService("public",
                ServiceManager.TYPE_SERVICE_MDAP));
    }

    public static synchronized void uploadScpResult(String path, String module, String result) {
        try {
            String[] args = {path, module, result};
            // The event arguments are path, module and result, in that order.
            doUpload(MonitorTopic.UC_SCP_EVENT_FRAMEWORK_RESULT, true, null, args);
        } catch (Throwable t) {
        }
    }

    public static synchronized void uploadDynamicDetectResult(String taskID, String step, String info, Map extraParams) {
        try {
            doUpload(MonitorTopic.UC_DYNAMIC_DETECT_RESULT, true, extraParams, taskID, step, info);
        } catch (Throwable t) {
        }
    }

    public static void uploadTtmInfo(String info, String mode, String params, Map<String, String> extraParams){
        try {
            doUpload(MonitorTopic.RDS_TTM_INFO, true, extraParams, info, mode, params);
        }catch(Throwable t) {
        }
    }

    public static synchronized void uploadDeviceColorInfo(String key, String uid, String eventId, Map<String, String> extraParams) {
        try {
            doUpload(MonitorTopic.UC_DEVICE_COLOR_INFO, true, extraParams, key, uid, eventId);
        } catch (Throwable t) {
        }
    }

    public static void uploadUseCase(MonitorTopic monitorTopic, String... args) {
        doUpload(monitorTopic, true, null, args);
    }

    public static void uploadSampled(MonitorTopic monitorTopic, double sampleRate, Map<String, String>
            extraParams, String... args) {
        // sampleRate is a percentage. For example, 5 uploads when Math.random() < 0.05, about 5%
        // of calls; 100 or more always uploads, and 0 or less never does.
        if (Math.random() < sampleRate / 100) {
            doUpload(monitorTopic, true, extraParams, args);
        }
    }

    public static void uploadCase(MonitorTopic monitorTopic, String... args) {
        doUpload(monitorTopic, false, null, args);
    }

    public static void doUpload(MonitorTopic monitorTopic, boolean useFeature, Map<String,
            String> extraParams, String... args) {
        if (monitorTopic == null) {
            return;
        }
        // A null topic is dropped silently. useFeature chooses between the "securityedgefeature"
        // tag and null.
        String feature = useFeature ? "securityedgefeature" : null;
        mdapService.uploadMdap("",monitorTopic.getUseCaseID(),monitorTopic.getSeedID(),feature, extraParams, args);
    }


    public static synchronized void uploadInfo(final MonitorTopic usecaseConfig, final String info) {
        // Info that ResultCallback.isEmpty treats as empty is not sent. Otherwise the arguments
        // are the pair "Info" and info.
        if(ResultCallback.isEmpty(info)){
            return;
        }
        try {
            String[] args = {"Info", info};
            doUpload(usecaseConfig, true, null, args);
        } catch (Throwable t) {
        }
    }

}

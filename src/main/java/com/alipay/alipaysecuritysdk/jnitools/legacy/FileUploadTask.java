/*
 * Waits a fixed delay, then asks the "public" file upload service to upload one path and sends the
 * service's result string to monitoring under the file upload topic. Any exception, including an
 * interrupted sleep, is logged and ends the task without uploading.
 */
package com.alipay.alipaysecuritysdk.jnitools.legacy;

import com.alipay.alipaysecuritysdk.api.legacy.service.FileUploadService;
import com.alipay.alipaysecuritysdk.api.legacy.service.ServiceManager;
import com.alipay.alipaysecuritysdk.modules.scp.ReportSender;
import com.alipay.alipaysecuritysdk.modules.scp.MonitorTopic;
import com.alipay.alipaysecuritysdk.modules.scp.SdkLogger;

public final class FileUploadTask implements Runnable {
    public final int delaySeconds;
    public final String filePath;
    public FileUploadTask(int delay, String path) {
        delaySeconds = delay;
        filePath = path;
    }
    @Override
    public void run() {
        try{
            // The delay is counted down in 50 ms sleeps; e.g. delaySeconds 2 gives 2000 ms, or 40
            // sleeps. A delay of zero or less skips waiting entirely.
            int remainingMs = delaySeconds * 1000;
            while (remainingMs>0){
                Thread.sleep(50);
                remainingMs -= 50;
            }
            String result = ((FileUploadService)ServiceManager.getService("public", ServiceManager.TYPE_SERVICE_FILE_UPLOAD)).uploadFiles(filePath);
            // uploadInfo drops a result that ResultCallback.isEmpty treats as empty, so an empty
            // service result produces no report.
            ReportSender.uploadInfo(MonitorTopic.UC_MM_FILE_UPLOAD,result);
        } catch (Exception e){
            SdkLogger.logger.e("SEC_SDK-dynamic", e);
        }

    }}

package com.alipay.alipaysecuritysdk.modules.scp;

import static org.junit.Assert.assertTrue;

import com.alipay.alipaysecuritysdk.api.legacy.service.ServiceManager;
import com.alipay.alipaysecuritysdk.api.legacy.service.impl.BaseMdapServiceImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReportSenderTest {
    @Test
    public void reportsScpResultThroughMdapService() {
        ServiceManager.setServiceClass("public", ServiceManager.TYPE_SERVICE_MDAP, BaseMdapServiceImpl.class.getName());
        ReportSender.uploadScpResult("/path", "mod", "ok");
        boolean found = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("mdap")) {
            found |= item.msg.equals("uploadMdap caseid =UC_SCP_EVENT_FRAMEWORK_RESULT -bizType = securityedgefeature -params -/path-mod-ok");
        }
        assertTrue(found);
    }
}

package com.alipay.mobile.security.bio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alipay.zoloz.zface.group.ZFaceGroupActivity;
import com.alipay.zoloz.zface.group.ZFaceGroupActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BioServiceManagerTest {

    /**
     * The SDK's meta infos register the face capture for bio type 100 / action 1994: a request for
     * it opens that screen with its tag, and the screen reads the request's config; a request for
     * another action opens nothing.
     */
    @Test
    public void requestOpensTheRegisteredApp() {
        Application app = RuntimeEnvironment.getApplication();
        BioAppDescription other = new BioAppDescription();
        other.setBioType(100);
        other.setBioAction(1);
        assertFalse(BioServiceManager.createInstance(app).startBioActivity(other));
        assertNull(shadowOf(app).getNextStartedActivity());

        ZFaceGroupActivity activity = ZFaceGroupActivityTest.open("face-1", "{\"coll\":{\"time\":7}}").get();
        Intent intent = activity.getIntent();
        assertEquals(ZFaceGroupActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("face-1", intent.getStringExtra("com.drabelio.mobile.security.bio.action.intent.app"));
        assertEquals(7, activity.mZFacePresenter.remoteConfig.getColl().getTime());
    }
}

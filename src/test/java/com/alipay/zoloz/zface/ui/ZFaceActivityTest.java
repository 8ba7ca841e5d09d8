package com.alipay.zoloz.zface.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.drabelio.builder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZFaceActivityTest {

    /** The face screen lays out its views and sets them up with a camera session; tips show above the face. */
    @Test
    public void laysOutItsViewsWithACameraSession() {
        ZFaceActivity activity = Robolectric.buildActivity(ZFaceActivity.class).setup().get();
        assertNotNull(activity.cameraSession);
        activity.updateFaceTopTipsText("Look here");
        assertEquals("Look here", ((TextView) activity.findViewById(R.id.zface_top_tips)).getText().toString());
    }
}

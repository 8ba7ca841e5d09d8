package com.alipay.zoloz.hardware.camera.widget.gl;

import android.content.Context;
import android.graphics.Outline;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Camera preview surface of the face screens, clipped to rounded corners. */
public class CameraGLSurfaceView extends GLSurfaceView {
    /** The camera that previews into d once the surface is ready. */
    public PreviewCamera b;
    public android.graphics.SurfaceTexture d;

    public interface PreviewCamera {
        void startPreview(android.graphics.SurfaceTexture texture);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerSize(int cornerSize) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerSize);
            }
        });
        setClipToOutline(true);
    }
}

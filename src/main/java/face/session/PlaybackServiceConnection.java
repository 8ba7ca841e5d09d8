/*
 * Connects the playback-recording service to a WillingView. When the service connects, it takes
 * the service from the binder and posts an AudioCaptureStarter to the controller's work handler,
 * passing the view's stored result code and projection intent. When the service disconnects, it
 * posts session task 8 and clears the view's bound flag.
 */
package face.session;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.alipay.drabelio.videoverify.videobox.PlaybackRecordService;

public final class PlaybackServiceConnection implements ServiceConnection {

    public final WillingView view;

    public PlaybackServiceConnection(final WillingView view) {
        this.view = view;
    }

    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        Log.e("ZVideoVerifyView", "onServiceConnected: ");
        // The binder is cast to PlaybackRecordService.PlaybackRecordBinder. resultCode and
        // projectionIntent are read from the view at this moment, so their values at connection
        // time are the ones handed to AudioCaptureStarter.
        this.view.controller.workHandler.post(new AudioCaptureStarter(
                this.view.controller, ((PlaybackRecordService.PlaybackRecordBinder)binder).getService(),
                this.view.resultCode, this.view.projectionIntent));
    }

    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
        Log.e("ZVideoVerifyView", "onServiceDisconnected: ");
        this.view.controller.workHandler.post(new SessionTaskRunner(this.view.controller, 8));
        // The flag is cleared after task 8 is posted; this lets requestScreenCapture pass its
        // serviceBound check again.
        this.view.serviceBound = false;
    }
}

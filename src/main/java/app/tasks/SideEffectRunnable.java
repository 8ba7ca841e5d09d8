/*
 * Runs one of several fixed actions chosen by kind, with no target object. Every branch works on
 * static instances or library entry points, and kinds outside 0 to 9 reach the default branch.
 */
package app.tasks;

import android.os.Build;
import android.util.Log;

import androidx.collection.T_2;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException;

import app.fetch.FetchHandler;
import app.requests.RequestRunners;

import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.optimove.android.main.sdk_configs.ConfigsFetcher;
import com.optimove.android.optimobile.OptimoveInApp;

import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin;

public final class SideEffectRunnable implements Runnable {
    public final int kind;

    public SideEffectRunnable(int i) {
        this.kind = i;
    }

    private final void noOp() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Loop index used only by the two view-list walks in case 4; only one of them runs per
        // call.
        int i = 0;
        switch (this.kind) {
            case 0:
                OptimoveSdk optimoveSdk = OptimoveSdk.instance;
                optimoveSdk.getClass();
                // Fills a ConfigsFetcher builder with a new request runner, the identity's
                // directory and name, the SDK settings, a fresh FetchHandler and the app context.
                // The built fetcher is then handed an ActionCallback bound to the SDK and a
                // TransitionEndAction.
                ConfigsFetcher.Builder builder = new ConfigsFetcher.Builder();
                builder.e(RequestRunners.create());
                builder.g((String) optimoveSdk.identity.configDirectory);
                builder.b((String) optimoveSdk.identity.configName);
                builder.f(optimoveSdk.sdkSettings);
                builder.d(new FetchHandler());
                builder.c(optimoveSdk.appContext);
                builder.a().f(new ActionCallback(optimoveSdk, 0), new TransitionEndAction(0));
                return;
            case 1:
                // The receiver's upload-done callback (AlarmManagerSchedulerBroadcastReceiver): does nothing.
                return;
            case 2:
                break;
            case 3:
                Log.d("Camera2CapturePipeline", "enableExternalFlashAeMode disabled");
                break;
            case 4:
                // Holds the shared view list's lock while walking it. Below API 30, each view's
                // layout-bounds flag is reset from the companion's value, and its descendants are
                // invalidated only if the flag changed. From API 30 on, every view is invalidated
                // unconditionally.
                synchronized (AndroidComposeView.Q1) {
                    if (Build.VERSION.SDK_INT < 30) {
                        T_2 viewList = AndroidComposeView.Q1;
                        Object[] items = viewList.a;
                        int size = viewList.b;
                        for (; i < size; i++) {
                            AndroidComposeView androidComposeView = (AndroidComposeView) items[i];
                            boolean showLayoutBounds = androidComposeView.getShowLayoutBounds();
                            AndroidComposeView.Companion_2.getClass();
                            androidComposeView.setShowLayoutBounds(AndroidComposeView.Companion.a());
                            if (showLayoutBounds != androidComposeView.getShowLayoutBounds()) {
                                androidComposeView.invalidateDescendants();
                            }
                        }
                    } else {
                        T_2 viewList = AndroidComposeView.Q1;
                        Object[] items = viewList.a;
                        int size = viewList.b;
                        for (; i < size; i++) {
                            ((AndroidComposeView) items[i]).invalidateDescendants();
                        }
                    }
                }
                return;
            case 5:
                new GetCredentialProviderConfigurationException("this device requires a Google Play Services update for the given feature to be supported");
                throw null;
            case 6:
                new GetCredentialProviderConfigurationException("getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added");
                throw null;
            case 7:
                throw null;
            case 8:
                CrashlyticsWorker.c();
                return;
            case 9:
                OptimoveInApp.a();
                return;
            default:
                FlutterFirebaseCrashlyticsPlugin.e();
                return;
        }
    }
}

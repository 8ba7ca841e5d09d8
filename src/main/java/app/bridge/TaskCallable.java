/*
 * Adapts one of several targets to a Callable so each can be handed to code that takes Callables.
 * Kind picks how the target is cast and what call returns: a runnable's run, a new adapter or
 * holder wrapping a boundary interface, or a static helper on a crash-reporting core or an
 * installations instance. The target must be the type its kind expects, or call throws
 * ClassCastException.
 */
package app.bridge;

import webkit.JsReplyProxyAdapter;
import webkit.WebViewBoundaryHolder;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.installations.DeleteCallable;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.FirebaseInstallationsException;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;

public final class TaskCallable implements Callable {
    public final int kind;
    public final Object target;

    public TaskCallable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object call() throws FirebaseInstallationsException {
        switch (this.kind) {
            case 0:
                // A runnable as a callable: runs it and gives no value.
                ((Runnable) this.target).run();
                return null;
            case 1:
                // Wraps the reply proxy boundary in a new adapter each time call runs.
                return new JsReplyProxyAdapter((JsReplyProxyBoundaryInterface) this.target);
            case 2:
                // Builds a fresh holder and stores the renderer boundary in its field before
                // returning it.
                WebViewBoundaryHolder warnOnLazyHolder = new WebViewBoundaryHolder();
                WebViewRendererBoundaryInterface rendererInterface = (WebViewRendererBoundaryInterface) this.target;
                warnOnLazyHolder.rendererBoundary = rendererInterface;
                return warnOnLazyHolder;
            case 3:
                CrashlyticsCore core = (CrashlyticsCore) this.target;
                return CrashlyticsCore.b(core);
            // Handles kind 4 and any other kind not listed above.
            default:
                FirebaseInstallations installations = (FirebaseInstallations) this.target;
                return DeleteCallable.a(installations);
        }
    }
}

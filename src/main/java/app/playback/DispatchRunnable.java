/*
 * Packs one deferred call into three object slots and a flag so it can be posted as a Runnable;
 * run casts the slots back according to mode. Mode 0 calls a static method on the camera renderer
 * with two callbacks. Mode 1 opens a media metrics playback session and records its log session id
 * on the player id. Mode 2 passes a crash event to the session reporting coordinator. Any other
 * mode goes to the web view client. The casts only hold if the slots were filled with the types
 * the chosen mode expects.
 */
package app.playback;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;
import android.webkit.WebView;

import androidx.media3.exoplayer.E_2;

import com.google.android.material.appbar.l;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.metadata.EventMetadata;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.ixrerex.commons.camera.renderer.CameraRenderer;

import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import app.analytics.AnalyticsCollector;
import app.analytics.LogSessionIds;
import app.analytics.MediaMetricsListener;
import app.analytics.PlayerId;
import function.CompletionCallback;
import app.log.AppLog;
import app.util.ThrowUtil;

// Runs one of several deferred tasks, chosen by mode.
public final class DispatchRunnable implements Runnable
{
   /**
    * The two typed constructors fix this at 1 and 0, while the general constructor accepts any
    * value.
    */
   public final int mode;
   public final Object first;
   public final Object second;
   public final Object third;
   /**
    * In mode 1 this decides whether the metrics listener joins the player's analytics listeners.
    */
   public final boolean flag;

   public DispatchRunnable(Context context, boolean flag, E_2 exoPlayerImplInternal, PlayerId playerId) {
      this.mode = 1;
      this.first = context;
      this.flag = flag;
      this.second = exoPlayerImplInternal;
      this.third = playerId;
   }

   public DispatchRunnable(CameraRenderer cameraRenderer, CompletionCallback callback, boolean flag, CompletionCallback callback1) {
      this.mode = 0;
      this.first = cameraRenderer;
      this.second = callback;
      this.flag = flag;
      this.third = callback1;
   }

   /**
    * Used for mode 2 and the default branch, the caller must place objects of the types run casts
    * to, or run throws ClassCastException.
    */
   public DispatchRunnable(int mode, Object first, Object second, Object third, boolean flag) {
      this.mode = mode;
      this.first = first;
      this.second = second;
      this.third = third;
      this.flag = flag;
   }

   @Override
   public final void run()
   {
      switch(this.mode) {
      case 0:
         CameraRenderer.a((CameraRenderer)this.first, (CompletionCallback)this.second, this.flag, (CompletionCallback)this.third);
         return;
      case 1:
         Context context =  (Context) this.first;
         boolean attachErrorHandlersToPlayer = this.flag;
         E_2 player = (E_2) this.second;
         PlayerId playerId = (PlayerId) this.third;

         // getSystemService returns null when the service is not available, which leads to the
         // warning below.
         MediaMetricsManager mediaMetricsManager = (MediaMetricsManager) context.getSystemService("media_metrics");
         MediaMetricsListener playbackSession =
                 mediaMetricsManager == null
                         ? null
                         : new MediaMetricsListener(context, mediaMetricsManager.createPlaybackSession());
         // Without a session there is nothing to attach or record, so the task ends after logging.
         if (playbackSession == null) {
            AppLog.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
            return;
         }

         // When the flag is false the session is still created and its id recorded, but the
         // listener is not added to the player's analytics listeners.
         if (attachErrorHandlersToPlayer) {
            AnalyticsCollector analyticsCollector = player.t;
            // Calling getClass throws NullPointerException right here if the collector is null.
            analyticsCollector.getClass();
            analyticsCollector.listeners.add(playbackSession);
         }

         LogSessionId sessionId = playbackSession.session.getSessionId();
         // Locking on playerId keeps the check and the write of the stored session id together
         // against other code that locks the same object.
         synchronized (playerId) {
            l sessionIdInternal = playerId.sessionIdHolder;
            sessionIdInternal.getClass();
            LogSessionId none = LogSessionId.LOG_SESSION_ID_NONE;
            // The stored value is checked before it is overwritten with the new session id.
            ThrowUtil.check(LogSessionIds.isNone((LogSessionId) sessionIdInternal.b));
            sessionIdInternal.b = sessionId;
         }

         return;
      case 2:
         SessionReportingCoordinator.a((SessionReportingCoordinator)this.first, (CrashlyticsReport.Session.Event)this.second, (EventMetadata)this.third, this.flag);
         return;
      default:
         // Reached by every mode other than 0, 1 and 2.
         WebViewClientProxyApi.WebViewClientImpl.j((WebViewClientProxyApi.WebViewClientImpl)this.first, (WebView)this.second, (String)this.third, this.flag);
      }
   }
}

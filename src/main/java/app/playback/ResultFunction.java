/*
 * Binds two stored objects and a boolean to a static target so the bundle can be passed where a
 * CompletionCallback is expected. invoke supplies its single argument as the last parameter and
 * returns the target's result. Each constructor fixes its own mode, so the casts of the stored
 * objects in invoke always match the slots that constructor filled. The argument must have the
 * type its mode expects, or invoke throws ClassCastException.
 */
package app.playback;

import android.webkit.ValueCallback;

import com.ixrerex.commons.camera.renderer.CameraRenderer;
import com.ixrerex.liveness.CameraData;
import com.ixrerex.liveness.DaClient2;

import io.flutter.plugins.webviewflutter.ResultCompat;
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi;

import ixrerex.core.GlProgram2D;

import org.json.JSONObject;

import function.CompletionCallback;

// Forwards its argument to one of several callbacks, chosen by mode.
public final class ResultFunction implements CompletionCallback
{
   public final int mode;

   public final Object first;
   public final Object second;

   /**
    * Passed unchanged as the boolean parameter of whichever target runs.
    */
   public final boolean success;

   /**
    * Mode 1: invoke expects a JSONObject and passes it with the camera data and event.
    */
   public ResultFunction(CameraData cameraData, DaClient2.Event event, boolean success) {
      this.mode = 1;
      this.first = cameraData;
      this.second = event;
      this.success = success;
   }

   /**
    * Mode 0: the argument must be a GlProgram2D.
    */
   public ResultFunction(boolean success, CameraRenderer cameraRenderer, CompletionCallback tenantServerConfigFunction) {
      this.mode = 0;
      this.success = success;
      this.first = cameraRenderer;
      this.second = tenantServerConfigFunction;
   }

   /**
    * Mode 2: invoke expects a ResultCompat and passes it with the chrome client and value
    * callback.
    */
   public ResultFunction(WebChromeClientProxyApi.WebChromeClientImpl webChromeClientImpl, boolean success, ValueCallback valueCallback) {
      this.mode = 2;
      this.first = webChromeClientImpl;
      this.success = success;
      this.second = valueCallback;
   }

   @Override
   public final Object invoke(Object argument)
   {
      switch(this.mode) {
      case 0:
         CameraRenderer cameraRenderer = (CameraRenderer)this.first;
         CompletionCallback callback = (CompletionCallback) this.second;
         return CameraRenderer.a(this.success, cameraRenderer, callback, (GlProgram2D)argument);
      case 1:
         return CameraData.a((CameraData) this.first, (DaClient2.Event) this.second, this.success, (JSONObject)argument);
      // Only the third constructor sets mode 2, so this branch serves exactly that mode.
      default:
         WebChromeClientProxyApi.WebChromeClientImpl webChromeClientImpl = (WebChromeClientProxyApi.WebChromeClientImpl)this.first;
         ValueCallback valueCallback = (ValueCallback) this.second;
         return WebChromeClientProxyApi.WebChromeClientImpl.k(webChromeClientImpl, this.success, valueCallback, (ResultCompat) argument);
      }
   }
}

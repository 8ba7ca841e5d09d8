/*
 * Lets a camera renderer task be posted as a Runnable: mode 0 calls CameraRenderer.b on the stored
 * renderer, and any other mode calls CameraRenderer.a.
 */
package app.playback;

import com.ixrerex.commons.camera.renderer.CameraRenderer;

// Runs one of two renderer tasks, chosen by mode.
public final class RendererRunnable implements Runnable
{
   /**
    * Only 0 is special; any other value, negative included, takes the default branch.
    */
   public final int mode;

   public final CameraRenderer renderer;

   public RendererRunnable(CameraRenderer renderer, int mode) {
      this.mode = mode;
      this.renderer = renderer;
   }

   @Override
   public final void run()
   {
      switch(this.mode) {
      case 0:
         CameraRenderer.b(this.renderer);
         return;
      default:
         CameraRenderer.a(this.renderer);
         return;
      }
   }
}

/*
 * Receives the PixelCopy result for the screen capture started by CollectDispatchTask. On success
 * it flips the bitmap, turns it into a face blob element tagged "screen" and stamps the capture
 * time into the session extras. In every case it releases one count of the completion latch.
 */
package app.liveness;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import com.alipay.zoloz.toyger.blob.BitmapHelper;
import com.alipay.zoloz.toyger.blob.model.FaceBlobElement;

import app.presenter.FacePresenterImpl;

import java.util.HashMap;
import java.util.Map;

public final class ScreenCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final CollectDispatchTask owner;
    public final Bitmap bitmap;
    public final FacePresenterImpl session;
    public final Map extras;

    public ScreenCopyListener(CollectDispatchTask owner,
                              Bitmap bitmap, FacePresenterImpl session,
                              Map extras) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.session = session;
        this.extras = extras;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        HashMap params;
        // 0 is PixelCopy.SUCCESS. Any other code skips the blob and timestamp but still reaches
        // the latch below, so the waiting flow continues.
        if (copyResult == 0) {
            Bitmap bitmap = this.bitmap;
            Bitmap correctedBitmap = BitmapHelper.reverseBitmap(bitmap, 0);
            FaceBlobElement faceElement = this.session.faceService.getBlobManager().generateFaceElem(correctedBitmap, "screen");
            this.session.blobElems.add(faceElement);

            String timestamp = String.valueOf(System.currentTimeMillis());
            this.extras.put("screen_timestamp", timestamp);
        }

        params = new HashMap<>();
        params.put("msg", "collect screen success: ");
        this.owner.session.getClass();
        this.session.completionLatch.countDown();
    }
}

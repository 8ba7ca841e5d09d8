// Stands in for the Toyger engine's blob manager (native SDK, not available): face images as JPEG elements, the Falcon blob packed with the app's BlobPacker.
package com.alipay.zoloz.toyger.blob;

import android.graphics.Bitmap;

import com.alipay.zoloz.toyger.blob.model.BlobElem;
import com.alipay.zoloz.toyger.blob.model.FaceBlobElement;
import com.alipay.zoloz.toyger.blob.model.Meta;
import com.drabelio.builder.upload.BlobPacker;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToygerBlobManager {
    private final BlobPacker packer = new BlobPacker(null);

    public FaceBlobElement generateFaceElem(Bitmap bitmap, String subType) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        FaceBlobElement elem = new FaceBlobElement();
        elem.a = "face";
        elem.b = subType;
        elem.e = out.toByteArray();
        return elem;
    }

    /** The frame's RGB pixels as a JPEG face element. */
    public FaceBlobElement generateFaceElem(com.alipay.zoloz.toyger.algorithm.TGFrame frame, String subType) {
        byte[] rgb = frame.rgbData.array();
        int[] argb = new int[frame.width * frame.height];
        for (int i = 0; i < argb.length; i++) {
            argb[i] = 0xFF000000 | (rgb[3 * i] & 0xFF) << 16 | (rgb[3 * i + 1] & 0xFF) << 8 | (rgb[3 * i + 2] & 0xFF);
        }
        return generateFaceElem(Bitmap.createBitmap(argb, frame.width, frame.height, Bitmap.Config.ARGB_8888), subType);
    }

    /** Packs the face images and the collected blobs into one Falcon blob element. */
    public BlobElem generateFalconBlob(List images, Map extInfo, List blobs) {
        List<BlobElem> all = new ArrayList<>();
        if (images != null) {
            for (Object image : images) {
                all.add(image instanceof Bitmap ? generateFaceElem((Bitmap) image, "image") : (BlobElem) image);
            }
        }
        if (blobs != null) {
            all.addAll(blobs);
        }
        Meta meta = new Meta();
        meta.a = "falcon";
        meta.d = new HashMap<>();
        if (extInfo != null) {
            for (Object e : extInfo.entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                meta.d.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        BlobElem falcon = new BlobElem();
        falcon.a = "falcon";
        falcon.b = "blob";
        falcon.e = packer.pack(all.toArray(new BlobElem[0]), meta);
        return falcon;
    }

    public byte[] getKey() {
        return packer.getKey();
    }

    public boolean isUTF8() {
        return packer.isUTF8();
    }
}

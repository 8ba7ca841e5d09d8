/*
 * Finds front-facing camera2 devices above the LEGACY hardware level, keeps their ids in a static
 * list, and picks a preview size from candidate sizes. getInstance must succeed before the other
 * methods are used, because it fills cameraIds and sets context and comparator on the instance.
 * The singleton is kept after the first success. Until then, every call queries CameraManager
 * again and throws IllegalAccessException when no camera qualifies.
 */
package app.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Log;

import app.wrapper.SizeComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class CameraSelector {

    public static CameraSelector selector;
    public SizeComparator comparator;
    public Context context;
    public static ArrayList<String> cameraIds = new ArrayList();

    public static CameraSelector getInstance(Context context) throws IllegalAccessException {
        CameraSelector selector = CameraSelector.selector;

        if (selector == null) {
            // Collects the ids of front-facing cameras that are not LEGACY hardware level
            ArrayList<String> validCameraIds = new ArrayList<>();
            CameraManager cameraManager = (CameraManager) context.getSystemService("camera");

            try {
                // A CameraAccessException anywhere in the loop is caught and printed, and the ids
                // collected up to that point are kept.
                String[] cameraIdList = cameraManager.getCameraIdList();
                if (cameraIdList.length == 0) {

                } else {
                    for (String cameraId : cameraIdList) {
                        CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                        int[] outputFormats = map.getOutputFormats();
                        boolean supportsYuv = false;

                        for (int format : outputFormats) {
                            if (format == ImageFormat.YUV_420_888) {
                                supportsYuv = true;
                                break;
                            }
                        }

                        int hardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                        int lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                        // Both conditions must hold; for example, a front camera at LEGACY level
                        // is left out, and so is a back camera at FULL level.
                        if (hardwareLevel != CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY && lensFacing == CameraMetadata.LENS_FACING_FRONT) {
                            validCameraIds.add(cameraId);
                        }

                    }
                }
            } catch (CameraAccessException ex) {
                ex.printStackTrace();
            }

            validCameraIds.size();
            // The static list is replaced even when the next check throws, so cameraIds is empty
            // after a failed lookup.
            CameraSelector.cameraIds = validCameraIds;

            if (CameraSelector.cameraIds.size() == 0) {
                throw new IllegalAccessException();
            }

            CameraSelector selector2 = new CameraSelector();
            selector2.comparator = new SizeComparator(1);
            new ArrayList();
            selector2.context = context;
            CameraSelector.selector = selector2;
        }

        return CameraSelector.selector;
    }

    /**
     * Returns the first stored id whose characteristics report front-facing, or "-1" when none
     * does or any lookup throws. getInstance stores only front-facing ids, so this is normally the
     * first entry.
     */
    public String findBackCameraId() {
        CameraManager manager = (CameraManager) context.getSystemService("camera");

        try {
            for (String cameraId : CameraSelector.cameraIds) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (lensFacing != null && lensFacing == CameraMetadata.LENS_FACING_FRONT) {
                    return cameraId;
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return "-1";
    }

    /**
     * Picks the first size, in sorted order, whose height is at least 480 and whose width/height
     * is within 0.03 of 1.33. For example, 640x480 gives 1.333, a difference of 0.003, so it is
     * chosen; 1280x720 gives 1.778, so it is not. Callers must pass a non-empty list: an empty one
     * reaches sizes.get(-1), which throws IndexOutOfBoundsException.
     */
    public PreviewSize selectPreviewSize(List<PreviewSize> sizes) {
        if (sizes == null) {
            return null;
        }

        // Sorting changes the caller's list in place, and all indices below refer to that sorted
        // order.
        Collections.sort(sizes, this.comparator);
        HashMap<String, String> params = new HashMap<>();

        int lastIndex = -1;
        int index = 0;
        int smallIndex = -1;

        for (PreviewSize size : sizes) {
            int width = size.width;
            int height = size.height;

            String key = "resolution" + index;
            String value = width + "*" + height;
            params.put(key, value);

            if (height < 480) {
                smallIndex++;
            } else if (Math.abs((width / (float) height) - 1.33f) <= 0.03) {
                String str = "PreviewSize:w = " + width + "h = " + height;
                Log.i("HD", "[" + Thread.currentThread().getName() + "]" + str);
                if (lastIndex < 0) {
                    lastIndex = index;
                }
            }

            index++;
        }

        if (lastIndex < 0) {
            // The fallback is (count of sizes under 480 high) - 1, or the last index if there are
            // none. For example, [320x240, 1280x720] sets smallIndex to 0, 1280x720 fails the
            // ratio test, so 320x240 is returned.
            lastIndex = smallIndex >= 0 ? smallIndex : sizes.size() - 1;
        }

        PreviewSize size = sizes.get(lastIndex);
        params.put("selected1", size.width + "*" + sizes.get(lastIndex).height);

        return sizes.get(lastIndex);
    }

}

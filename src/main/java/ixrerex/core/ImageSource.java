package ixrerex.core;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;

import com.ixrerex.core.MobileContext;
import com.ixrerex.core.models.AuthorizationModel;
import com.ixrerex.sdk.retry.IxrerexRetryReason;

import java.io.File;
import java.io.IOException;

/**
 * One image input behind a common API for naming, MIME type, retry mapping, saving and decoding.
 */
public interface ImageSource {

    /**
     * Returns the source name
     */
    String getSourceName();

    /**
     * Returns the mime type of the image
     */
    String getMimeType();

    /**
     * Resolves the retry reason
     */
    IxrerexRetryReason resolveRetryReason(int transferResultStatus, int transferErrorCode, MobileContext mobileContext) throws ErrnoException, IOException;

    /**
     * Stores the image source in a file
     */
    File saveToFile(ParcelFileDescriptor descriptor, AuthorizationModel.SessionKey sessionKey, MobileContext context) throws Exception;

    /**
     * Decodes the image as bitmap
     */
    Bitmap decodeBitmap() throws IOException;

    /**
     * Releases acquired resources
     */
    void release();
}

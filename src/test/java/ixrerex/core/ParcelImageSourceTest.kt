package ixrerex.core

import android.os.ParcelFileDescriptor
import com.ixrerex.core.MobileContext
import com.ixrerex.core.models.AuthorizationModel
import com.ixrerex.core.scanpart.ImageUploadFile
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFileOs::class])
class ParcelImageSourceTest {
    @Test
    fun attachedImageIsCheckedAgainstTheUploadLimit() {
        val context = MobileContext(RuntimeEnvironment.getApplication(), AuthorizationModel.SessionKey())
        val png = File.createTempFile("img", ".png").apply { ImageIO.write(BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", this) }
        val source = ImageUploadFile.createPNG(ParcelFileDescriptor.open(png, ParcelFileDescriptor.MODE_READ_ONLY))
        assertEquals("image/png", source.getMimeType())
        assertEquals(404, source.resolveRetryReason(10, 1, context)!!.code)
        assertNull(source.resolveRetryReason(1 shl 20, 1, context))
        assertEquals(3, source.decodeBitmap()!!.width)
        source.release()
    }
}

package app.result;

import static org.junit.Assert.*;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultipleContentsContractTest {
    @Test
    public void pickedContentsComeFromDataAndClipData() {
        Uri a = Uri.parse("content://media/1");
        Uri b = Uri.parse("content://media/2");
        Intent result = new Intent().setData(a);
        ClipData clip = ClipData.newRawUri("picked", a);
        clip.addItem(new ClipData.Item(b));
        result.setClipData(clip);
        List<Uri> uris = MultipleContentsContract.Companion.getClipDataUris$activity_release(result);
        assertEquals(List.of(a, b), uris);
        assertTrue(MultipleContentsContract.Companion.getClipDataUris$activity_release(new Intent()).isEmpty());
    }
}

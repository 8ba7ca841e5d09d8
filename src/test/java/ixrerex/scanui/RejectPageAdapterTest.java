package ixrerex.scanui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.ixrerex.backend.BackendServer;
import com.ixrerex.defaultui.IxrerexActivity;
import com.ixrerex.defaultui.view.IndicatorView;
import com.ixrerex.defaultui.view.MethodSelectionFragmentTest;
import com.ixrerex.sdk.enums.IxrerexCredentialPart;
import com.ixrerex.sdk.handler.IxrerexRejectHandler;
import com.ixrerex.sdk.views.IxrerexRejectView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RejectPageAdapterTest {
    private static Bitmap imageOf(IxrerexRejectView view) {
        ImageView image = (ImageView) view.getChildAt(0);
        return image.getDrawable() == null ? null : ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /** The reject screen's pager shows one page per rejected part with its image; paging moves the indicator. */
    @Test
    public void pagerShowsOnePagePerRejectedPart() throws Exception {
        try (BackendServer server = new BackendServer()) {
            IxrerexActivity activity = MethodSelectionFragmentTest.open(server, null, () -> { });
            IxrerexRejectHandler handler = new IxrerexRejectHandler();
            Bitmap front = Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888), back = Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888);
            handler.addBitmap(IxrerexCredentialPart.FRONT, front);
            handler.addBitmap(IxrerexCredentialPart.BACK, back);

            RejectPageAdapter adapter = new RejectPageAdapter(RejectPage::new);
            ViewPager2 pager = new ViewPager2(activity);
            IndicatorView indicator = new IndicatorView(activity);
            FrameLayout root = new FrameLayout(activity);
            root.addView(pager, new FrameLayout.LayoutParams(400, 300));
            root.addView(indicator);
            activity.setContentView(root);
            pager.registerOnPageChangeCallback(new IndicatorPageListener(indicator));
            pager.setAdapter(adapter);
            assertEquals(0, adapter.getItemCount());
            adapter.setRejectHandler(handler);
            adapter.notifyDataSetChanged();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, adapter.getItemCount());

            RecyclerView list = (RecyclerView) pager.getChildAt(0);
            RejectPageViewHolder first = (RejectPageViewHolder) list.findViewHolderForAdapterPosition(0);
            assertSame(front, imageOf(first.getRejectPage().getRejectView()));

            pager.setCurrentItem(1, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, indicator.indicatorActive);
            RejectPageViewHolder second = (RejectPageViewHolder) list.findViewHolderForAdapterPosition(1);
            assertSame(back, imageOf(second.getRejectPage().getRejectView()));
        }
    }
}

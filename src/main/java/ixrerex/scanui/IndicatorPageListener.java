/*
 * Keeps an IndicatorView's active position in step with the page selected in a ViewPager2.
 */
package ixrerex.scanui;

import androidx.viewpager2.widget.ViewPager2;

import com.ixrerex.defaultui.view.IndicatorView;

public final class IndicatorPageListener extends ViewPager2.OnPageChangeCallback {
    public final IndicatorView indicator;

    public IndicatorPageListener(IndicatorView indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int n) {
        this.indicator.indicatorActive = n;
        // Writing the field does not redraw the view by itself; invalidate schedules the repaint.
        this.indicator.invalidate();
    }
}

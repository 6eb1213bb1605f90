/*
 * Scales pages down and slides them toward the middle the farther each page's centre sits from the
 * ViewPager's centre. It works from the page's real left edge and the pager's scroll instead of
 * the position argument, and it takes the pager from the first page's parent and caches it.
 */
package newstructure.adapter;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewpagerTransformation implements ViewPager.PageTransformer {
    private ViewPager viewPager;
    /**
     * transform x offset max
     */
    private int maxTranslateOffsetX;

    /**
     * px value
     *
     * @param context
     */
    public ViewpagerTransformation(Context context) {
        // 180 dp is the largest sideways shift, converted to pixels once for the screen density.
        this.maxTranslateOffsetX = dp2px(context, 180);
    }

    @Override
    public void transformPage(View page, float position) {
        if (viewPager == null) {
            viewPager = (ViewPager) page.getParent();
        }
        int leftInScreen = page.getLeft() - viewPager.getScrollX();
        int centerXInViewPager = leftInScreen + page.getMeasuredWidth() / 2;
        int offsetX = centerXInViewPager - viewPager.getMeasuredWidth() / 2;
        // Example: pager 1000 px wide, page 600 px wide at left 0 with no scroll gives centre 300,
        // offset -200 and rate -0.076, so scale 0.924 and a shift of 0.076 times the maximum to
        // the right.
        float offsetRate = 0.38f * offsetX / viewPager.getMeasuredWidth();
        float scaleFactor = 1 - Math.abs(offsetRate);
        // A rate of 1 or more needs the centre to be about 2.6 pager widths away; such pages keep
        // whatever scale and shift they last had.
        if (scaleFactor > 0) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setTranslationX(-maxTranslateOffsetX * offsetRate);
        }
    }

    /**
     * dp to px
     *
     * @param context
     * @param dp
     * @return
     */
    private int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 180 dp at density 2.625 gives
        // 472.5 + 0.5, cast to 473.
        return (int) (dp * scale + 0.5f);
    }
}

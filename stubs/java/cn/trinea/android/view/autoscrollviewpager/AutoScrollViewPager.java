// Stand-in for the auto-scroll view pager library's AutoScrollViewPager: a plain AndroidX ViewPager; the app only finds it in a layout.
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager; the app calls no auto-scroll member, so none is provided. */
public class AutoScrollViewPager extends ViewPager {

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

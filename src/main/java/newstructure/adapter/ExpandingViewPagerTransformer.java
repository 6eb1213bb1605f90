/*
 * Scales each ViewPager page by its distance from the centre. Position is clamped to [-1, 1], and
 * the scale runs linearly from 1.0 at the centre to 0.8 a full page away.
 */
package newstructure.adapter;

import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ExpandingViewPagerTransformer implements ViewPager.PageTransformer
{


    public static final float MIN_SCALE = 0.80f;
    public static final float MAX_SCALE = 1.0f;

    public ExpandingViewPagerTransformer()
    {

    }

    public void transformPage(View view, float position)
    {
        if (position < -1)
        {
            position = -1;
        }
        else if (position > 1)
        {
            position = 1;
        }

        float tempScale = position < 0 ? 1 + position : 1 - position;

        float slope = (MAX_SCALE - MIN_SCALE) / 1;
        // For example, position 0.5 gives tempScale 0.5 and a scale of 0.9.
        float scaleValue = MIN_SCALE + tempScale * slope;
        view.setScaleX(scaleValue);
        view.setScaleY(scaleValue);
        // Below API level 19, the parent is also asked to lay out again.
        if (Build.VERSION.SDK_INT < 19)
        {
            view.getParent().requestLayout();
        }
    }
}

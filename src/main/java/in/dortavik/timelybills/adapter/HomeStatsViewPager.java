/*
 * A ViewPager whose height follows its first child. After a normal measure pass, it measures child
 * 0 with the incoming specs and then measures itself again, using that child's height as an exact
 * height.
 */
package in.dortavik.timelybills.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

    public class HomeStatsViewPager extends ViewPager {
        public HomeStatsViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            View firstChild = getChildAt(0);
            if (firstChild != null) {
                // Only child index 0 sets the height, so other pages do not change it. The first
                // super call lets ViewPager set up its pages before child 0 is read. With no
                // child, the first pass stands.
                firstChild.measure(widthMeasureSpec, heightMeasureSpec);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(firstChild.getMeasuredHeight(), MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

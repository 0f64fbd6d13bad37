// Stand-in for GlideSlider's ViewPagerEx: the slider's pager, with its page change listener type.
package com.glide.slider.library.Tricks;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerEx extends ViewPager {

    public ViewPagerEx(Context context) {
        super(context);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}

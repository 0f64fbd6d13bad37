// Stand-in for GlideSlider's SliderLayout: a pager showing the added slides one at a time, turning pages on a timer.
package com.glide.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.glide.slider.library.Animations.DescriptionAnimation;
import com.glide.slider.library.SliderTypes.BaseSliderView;
import com.glide.slider.library.Tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {

    public enum Transformer {
        Accordion
    }

    private final List<BaseSliderView> sliders = new ArrayList<>();
    private final ViewPagerEx pager;
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return sliders.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = sliders.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    };
    private long duration = 4000;
    private boolean cycling = true;
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (sliders.size() > 0) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % sliders.size());
            }
            postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPagerEx(context);
        pager.setAdapter(adapter);
        addView(pager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        postDelayed(cycle, duration);
    }

    public void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        adapter.notifyDataSetChanged();
    }

    /**
     * The argument is ignored in this stub and the accordion fold is always set, where GlideSlider
     * picks the page transformer that matches the preset.
     */
    public void setPresetTransformer(Transformer transformer) {
        // Accordion: the leaving page folds toward its outer edge.
        pager.setPageTransformer(false, (page, position) -> {
            page.setPivotX(position < 0 ? 0 : page.getWidth());
            page.setScaleX(position < 0 ? 1 + position : 1 - position);
        });
    }

    /**
     * This stub ignores the animation, where GlideSlider's SliderLayout applies it to each slide's
     * description area.
     */
    public void setCustomAnimation(DescriptionAnimation animation) {
    }

    public void setDuration(long duration) {
        this.duration = duration;
        if (cycling) {
            removeCallbacks(cycle);
            postDelayed(cycle, duration);
        }
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    public void stopAutoCycle() {
        cycling = false;
        removeCallbacks(cycle);
    }
}

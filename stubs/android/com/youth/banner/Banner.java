/*
 * Stand-in for the banner widget com.youth.banner.Banner (not served by any registry here): a ViewPager
 * of ImageViews drawn by the image loader. With two images or more it loops: the pages are
 * last, 0..n-1, first, the pager starts at position 1 and, once it settles on an extra page, jumps to
 * the real page it copies. The page-change listener set by the app gets the pager's own positions.
 * With autoplay on it moves one page every delay; a tap on a page reports the image's 0-based index.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImageLoader imageLoader;
    private List<?> images = new ArrayList<>();
    private int delayTime = 2000;
    private boolean autoPlay = true;
    private int bannerStyle = BannerConfig.CIRCLE_INDICATOR;
    private OnBannerListener bannerListener;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    /**
     * Keeps turning pages while a finger is on the banner, whereas the library pauses autoplay on
     * touch down and resumes it on release.
     */
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int position = viewPager.getCurrentItem();
            if (position == images.size() + 1) {
                // still on the copy of the first image: go to the real one first
                viewPager.setCurrentItem(1, false);
                position = 1;
            }
            viewPager.setCurrentItem(position + 1);
            handler.postDelayed(this, delayTime);
        }
    };

    private final Runnable jumpFromCopy = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            int position = viewPager.getCurrentItem();
            if (count > 1 && position == 0) {
                viewPager.setCurrentItem(count, false);
            } else if (count > 1 && position == count + 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(10);
        addView(indicator, indicatorParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(toRealIndex(position));
                if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    // moved without scrolling (setCurrentItem(..., false)): jump once it is done
                    viewPager.post(jumpFromCopy);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    viewPager.post(jumpFromCopy);
                }
            }
        });
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setBannerAnimation(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(false, transformer);
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    /**
     * Each call adds one more listener, and it gets the pager's raw positions, 1 to n for the real
     * pages once there are two images or more. The library keeps a single listener, replaced on
     * each call, and passes it the real 0-based index.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    /** Builds the pages from the images given and shows the first one. */
    public Banner start() {
        handler.removeCallbacks(autoPlayTask);
        int count = images.size();
        final List<ImageView> pages = new ArrayList<>();
        if (count > 1) {
            pages.add(createPage(count - 1));
        }
        for (int i = 0; i < count; i++) {
            pages.add(createPage(i));
        }
        if (count > 1) {
            pages.add(createPage(0));
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(count > 1 ? 1 : 0, false);
        createDots(count);
        if (autoPlay && count > 1) {
            handler.postDelayed(autoPlayTask, delayTime);
        }
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(autoPlayTask);
    }

    private ImageView createPage(final int index) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageLoader.displayImage(getContext(), images.get(index), imageView);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerListener != null) {
                    bannerListener.OnBannerClick(index);
                }
            }
        });
        return imageView;
    }

    private int toRealIndex(int position) {
        int count = images.size();
        return count > 1 ? (position - 1 + count) % count : position;
    }

    private void createDots(int count) {
        indicator.removeAllViews();
        // Every style but CIRCLE_INDICATOR gets no indicator at all here, while the library draws
        // numbers or titles for its other styles.
        if (bannerStyle != BannerConfig.CIRCLE_INDICATOR || count < 2) {
            return;
        }
        for (int i = 0; i < count; i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.WHITE);
            View dot = new View(getContext());
            dot.setBackground(circle);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(8), dp(8));
            dotParams.leftMargin = dp(3);
            dotParams.rightMargin = dp(3);
            indicator.addView(dot, dotParams);
        }
        selectDot(0);
    }

    private void selectDot(int index) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setAlpha(i == index ? 1f : 0.4f);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}

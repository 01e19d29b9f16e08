/*
 * Shows a first-run guide of three images in a swipeable banner, with a welcome button that leads
 * to the login screen. The button is hidden except when the banner reports the page equal to the
 * image count, and tapping it opens Login_Activity and finishes this activity.
 */
package com.dorriren.hxcloud;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorriren.util.GlideImageLoader;
import com.dorriren.util.statusbar.StatusBarUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class Guide_Activity extends BaseActivity {
    private TextView tvWelcome;
    private List<Integer> images;
    private Banner guideBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题栏
        setContentView(R.layout.activity_guida);
        // Called after setContentView so the status bar is made transparent for the guide layout
        // that is already set.
        StatusBarUtil.transparentStatusBar(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        tvWelcome = (TextView) findViewById(R.id.guideTv);
        guideBanner = (Banner) findViewById(R.id.banner_guide);
    }

    private void initData() {
        images = new ArrayList<>();
        images.add(R.drawable.guidetwo);
        images.add(R.drawable.guidethree);
        images.add(R.drawable.guidefour);
    }
    private void initEvent() {
        tvWelcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Guide_Activity.this, Login_Activity.class));
                // Finishing here removes the guide from the back stack, so Back from login does
                // not return to it.
                finish();
            }
        });
        // Auto-play is off, so pages only change when the user swipes. The ten-second delay then
        // has no effect on paging.
        guideBanner.setImageLoader(new GlideImageLoader())
                .setDelayTime(10000)
                .isAutoPlay(false)
                .setImages(images)
                .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                .setBannerAnimation(Transformer.Default)
                .start();
        guideBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Compares with the image count, three here, so the welcome button shows only at
                // that reported position and is hidden on every other one.
                if(position == images.size()){
                    tvWelcome.setVisibility(View.VISIBLE);
                } else {
                    tvWelcome.setVisibility(View.GONE);
                }


            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}

/*
 * Shows a two-page onboarding pager with a circle indicator and skip and next buttons. onCreate
 * builds the pager first and then the indicator, because the indicator sizes itself from
 * pageViews. A page-change listener keeps currentPage in step with the pager, and the next button
 * reads it: on the first page it advances, on the second it finishes the activity, while skip
 * always finishes. Both pages are inflated once, start their frame animations at once and go to
 * GuidePagerAdapter, which attaches and detaches those same view objects.
 */
package com.galvonor.screenrecorder.ui.dialog;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.galvonor.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import unnamed.ActivityGuideBinding;
import unnamed.BaseActivity;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import com.gyf.immersionbar.ImmersionBar;

public class GuideActivity extends BaseActivity {
  /**
   * Filled by setupPager and shared with the adapter and indicator; cleared first so it holds
   * exactly the two guide pages.
   */
  public List<View> pageViews = new ArrayList<>();
  private ActivityGuideBinding binding;
  private int currentPage = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The portrait lock is applied on every API level except 26 (Android 8.0).
    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    binding = ActivityGuideBinding.inflate(LayoutInflater.from(this));
    setContentView(binding.getRoot());
    ImmersionBar.with(this).transparentStatusBar().init();
    binding.skipButton.setOnClickListener(v -> onSkipClicked(v));

    binding.nextButton.setOnClickListener(v -> onNextClicked(v));
    // Order matters: setupIndicator reads pageViews.size(), which is zero until setupPager has
    // run.
    setupPager();
    setupIndicator();
  }

  private void onSkipClicked(View v) {
    finish();
  }

  private void goToPage(int page) {
    binding.viewPager.setCurrentItem(page);
  }

  private void onNextClicked(View v) {
    if (currentPage == 0) {
      binding.viewPager.setCurrentItem(1);
    } else {
      finish();
    }
  }

  private void setupIndicator() {
    MagicIndicator indicator = binding.indicator;
    CircleNavigator indicatorNavigator = new CircleNavigator(this);
    indicatorNavigator.setCircleCount(pageViews.size());
    indicatorNavigator.setCircleColor(Color.GRAY);
    // Tapping a circle moves the pager to that index.
    indicatorNavigator.setCircleClickListener(index -> goToPage(index));
    indicator.setNavigator(indicatorNavigator);
    ViewPagerHelper.bind(indicator, binding.viewPager);
  }

  private void setupPager() {
    // Any failure while inflating or starting the animations is reported and ends the guide
    // instead of leaving a partly built pager.
    try {
      pageViews.clear();
      View view1 = View.inflate(this, R.layout.layout_guide_01, null);
      View view2 = View.inflate(this, R.layout.layout_guide_02, null);
      ImageView imageView1 = view1.findViewById(R.id.iv_animation_top);
      imageView1.setBackgroundResource(R.drawable.guide_animation_01);
      // The cast requires the background to be an AnimationDrawable; anything else throws
      // ClassCastException into the catch below.
      AnimationDrawable animationDrawable1 = (AnimationDrawable) imageView1.getBackground();
      animationDrawable1.start();
      ImageView imageView2 = view2.findViewById(R.id.iv_guide_close);
      imageView2.setBackgroundResource(R.drawable.guide_animation_02);
      AnimationDrawable animationDrawable2 = (AnimationDrawable) imageView2.getBackground();
      animationDrawable2.start();
      pageViews.add(view1);
      pageViews.add(view2);
      binding.viewPager.setAdapter(new GuidePagerAdapter(pageViews));
      binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
          // Tracked here because onNextClicked uses it to choose between advancing and finishing.
          currentPage = position;
          if (position == 0) {
            binding.nextButton.setText(getString(R.string.text_next_step));
          } else {
            binding.nextButton.setText(R.string.text_start_use);
          }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
      });
      binding.viewPager.setCurrentItem(0);
    } catch (Exception e) {
      e.printStackTrace();
      CrashReporter.report(new Exception("GuideActivity setupPager inflate:" + e.getMessage()));
      finish();
    }

  }

  /**
   * Serves the prebuilt views it is given instead of inflating one per position.
   */
  public static class GuidePagerAdapter extends PagerAdapter {
    private List<View> views;

    public GuidePagerAdapter(List<View> views) {
      this.views = views;
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
      // The same view object is added and returned, and isViewFromObject matches it by identity.
      container.addView(views.get(position));
      return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @Nullable Object object) {
      // Only detaches the view; the list keeps it, so a later instantiateItem adds the same
      // instance back, animation included.
      container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
      return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      return view == object;
    }
  }

}

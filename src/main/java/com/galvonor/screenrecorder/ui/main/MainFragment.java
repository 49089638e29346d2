/*
 * Sets up the main page's pager. TITLES fixes the number of pages, getItem builds the fragment for
 * each position, and a page-change listener announces each page that is selected. The currentTab
 * observer moves the pager without animation, or announces the page directly when the requested
 * tab is already current. The final announce covers the first page shown, since no selection event
 * fires for it.
 */
package com.galvonor.screenrecorder.ui.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.image.ImageFragment;
import com.galvonor.screenrecorder.ui.set.SetFragment;
import com.galvonor.screenrecorder.ui.tool.ToolFragment;
import com.galvonor.screenrecorder.ui.video.VideoTabFragment;

import org.greenrobot.eventbus.EventBus;

import unnamed.BaseFragment;
import unnamed.FragmentConfig;
import unnamed.MainFragmentBinding;
import unnamed.TabSelectEvent;

/**
 * The main page (nav destination mainFragment): the four tabs, videos, screenshots, tools and
 * settings, in a pager. SharedViewModel.currentTab switches the tab (the bottom navigation sets
 * it); each tab shown is announced with a TabSelectEvent, on which MainActivity marks the bottom
 * item and sets the title.
 */
public class MainFragment extends BaseFragment {
    /**
     * The order must match the positions in getItem, and the length of this array sets the page
     * count.
     */
    private static final int[] TITLES = {R.string.nav_tab_videos, R.string.nav_tab_screenshots,
            R.string.nav_tab_tools, R.string.nav_tab_settings};

    @Override
    public FragmentConfig createFragmentConfig() {
        return new FragmentConfig(R.layout.main_fragment, BR.mainVm, getSharedViewModel());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager pager = ((MainFragmentBinding) getBinding()).viewPager;
        // A limit of 3 keeps all four tab fragments alive once they have been created.
        pager.setOffscreenPageLimit(TITLES.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return VideoTabFragment.newInstance();
                    case 1:
                        return ImageFragment.newInstance();
                    case 2:
                        return ToolFragment.newInstance();
                    // Covers position 3, the settings tab.
                    default:
                        return SetFragment.newInstance();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                announce(position);
            }
        });
        getSharedViewModel().currentTab.observe(getViewLifecycleOwner(), tab -> {
            // Moving the pager fires onPageSelected, which makes the announcement. If the tab is
            // already current, no page change fires, so the branch below announces it instead.
            if (tab != null && tab != pager.getCurrentItem()) {
                pager.setCurrentItem(tab, false);
            } else if (tab != null) {
                announce(tab);
            }
        });
        announce(pager.getCurrentItem());
    }

    private void announce(int position) {
        // position must be 0 to 3, because it indexes TITLES.
        EventBus.getDefault().post(new TabSelectEvent(position, getString(TITLES[position])));
    }
}

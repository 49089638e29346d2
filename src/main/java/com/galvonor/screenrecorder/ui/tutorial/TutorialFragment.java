/*
 * Shows the tutorial list. On view creation it sets up the title bar, builds a RecyclerView with
 * one row layout and a footer, asks the view model to load tutorials, and observes its tutorials
 * list, replacing the adapter data on each change. The inner adapter fills each row's text from a
 * TutorialBean, loads a cover image with Glide, and on tap navigates to the video player with the
 * item's video URL and title. createFragmentConfig reads viewModel, so it only hands a non-null
 * model to the base class if initViewModel has already run.
 */
package com.galvonor.screenrecorder.ui.tutorial;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.http.entity.bean.TutorialBean;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import unnamed.BaseFragment;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.FragmentConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import unnamed.TutorialFragmentBinding;
import unnamed.TutorialViewModel;
import android.graphics.drawable.Drawable;

/**
 * 新手教程
 */
public class TutorialFragment extends BaseFragment {

    private TutorialAdapter adapter;
    private TutorialFragmentBinding binding;
    public TutorialViewModel viewModel;

    @Override
    public FragmentConfig createFragmentConfig() {
        // viewModel is bound to the layout's vm variable; it is whatever initViewModel stored at
        // the time this is called.
        return new FragmentConfig(R.layout.tutorial_fragment, BR.vm, viewModel);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TutorialAdapter(R.layout.item_tutorial);
        // Inflated with no parent, so layout params on the footer's root element in XML are not
        // applied.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_tutorial_footer, null, false);
        adapter.addFooterView(view);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentScopeViewModel(TutorialViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // binding must be assigned before initRecyclerView, which reads binding.recyclerView.
        binding = (TutorialFragmentBinding) getBinding();
        setTitle(getString(R.string.tutorial_title));
        setTitleBackgroundColor(ContextCompat.getColor(activity, R.color.color_white));
        setTitleTextColor(ContextCompat.getColor(activity, R.color.color_333333));
        initTitleBar();
        setLeftIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));
        initRecyclerView();
        // Loading starts before the observer is attached; LiveData hands its latest value to a new
        // observer, so a result set in between is still delivered.
        viewModel.loadTutorials();
        // The view lifecycle owner removes the observer when the view is destroyed, so a recreated
        // view does not pile up observers.
        viewModel.tutorials.observe(getViewLifecycleOwner(), new Observer<List<TutorialBean>>() {
            @Override
            public void onChanged(List<TutorialBean> tutorials) {
                // setNewData replaces the whole list rather than appending.
                adapter.setNewData(tutorials);
            }
        });
    }

    /**
     * 新手教程适配器
     */
    public class TutorialAdapter extends BaseQuickAdapter<TutorialBean, TutorialAdapter.TutorialViewHolder> {

        public TutorialAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void convert(@NonNull TutorialViewHolder holder, TutorialBean tutorial) {
            holder.setText(R.id.tv_title, tutorial.getTitle());
            holder.setText(R.id.tv_content, tutorial.getContent());
            holder.setText(R.id.tv_time, tutorial.getLongTime());
            ImageView cover = holder.findView(R.id.iv_cover);
            String videoCover = tutorial.getVideoCover();
            // The listener is set again on every bind and captures this row's tutorial, so a
            // recycled row opens the item it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("videoPath", tutorial.getVideoUrl());
                    bundle.putString("title", tutorial.getTitle());
                    // The keys "videoPath" and "title" must match what the player destination
                    // reads from its arguments.
                    getNavController().navigate(R.id.showVideoPlayerFragment, bundle);
                }
            });
            // With a cover URL, thumbnail(0.33f) first shows a copy at a third of the size while
            // the full image loads.
            if (!TextUtils.isEmpty(videoCover)) {
                RequestBuilder<Drawable> request = Glide.with(cover)
                        .load(videoCover).thumbnail(0.33f);
                request.into(cover);
            } else {
                //  设置Options
                RequestOptions options = new RequestOptions()
                        // 跳过内存缓存
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        // 超时时长
                        .timeout(1500);
                // Without a cover the video URL itself is loaded, so Glide takes a frame from the
                // video; the options skip the memory cache, keep source data on disk and give up
                // after 1500 ms.
                Glide.with(cover).load(tutorial.getVideoUrl()).apply(options).into(cover);
            }
        }

        public class TutorialViewHolder extends BaseViewHolder {

            public TutorialViewHolder(@NonNull View view) {
                super(view);
            }
        }
    }
}

/*
 * Binds image items in a flat list. Each cell loads its thumbnail from the image path, and a tap
 * navigates to a preview screen that gets every path in the list plus the tapped one.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.image;

import android.content.Context;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.ItemImageBinding;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.adapter.SimpleBaseBindingAdapter;
import com.ym.yun.screenrecorder.recording.videoeditor.media.bean.ImageBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.VideoNavDirections;

public class ImageListAdapter extends SimpleBaseBindingAdapter<ImageBean, ItemImageBinding> {

    public ImageListAdapter(Context context) {
        super(context, R.layout.item_image);
    }

    @Override
    public void onBindItem(ItemImageBinding binding, final ImageBean item, RecyclerView.ViewHolder holder) {
        String imagePath = item.imagePath;
        ImageLoader
            .with(holder.itemView)
            .load(imagePath)
            .thumbnail(0.33f)
            .centerCrop()
            .into(binding.thumbImage);
        // Paths are collected in adapter order at click time, so the preview always gets the
        // current list; for items a, b, c, tapping b passes [a, b, c] with b as the start.
        binding.thumbImage.setOnClickListener(v -> {
            List<ImageBean> paths = getItems();
            List<String> pathList = new ArrayList<>();
            for (ImageBean imageBean : paths) {
                pathList.add(imageBean.imagePath);
            }
            String[] imagePaths = new String[paths.size()];
            imagePaths = pathList.toArray(imagePaths);
            Navigation.findNavController(holder.itemView)
                .navigate(VideoNavDirections.toImagePreview(imagePaths, item.getImagePath()));
        });
    }
}

/*
 * Binds each VideoInfo into an item_video row, filling in a date header, file size, thumbnail,
 * duration and click handlers. Whether the date header shows depends on the previous entry in
 * viewModel.videos, so the adapter assumes that list is in the same order as its own items.
 * Tapping a row navigates to open the video. The more button opens a popup menu whose edit, share,
 * rename and delete actions go through the VideoFileOperations instance or navigation. The share
 * button shares the file directly.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.data.bean.VideoInfo;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.ItemVideoBinding;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.adapter.SimpleBaseBindingAdapter;

import unnamed.FileSizeFormatter;
import unnamed.DateFormatUtil;
import unnamed.ImageLoader;
import unnamed.ImageRequestBuilder;
import unnamed.VideoNavDirections;
import unnamed.VideoFileOperations;

public class VideoListAdapter extends SimpleBaseBindingAdapter<VideoInfo, ItemVideoBinding> {
    /**
     * Read during binding to find the previous item's date. When it is null, the header's
     * visibility and text are left as they were.
     */
    public VideoViewModel viewModel;

    /**
     * Instance fetched once when the adapter is created; every share, rename and delete goes
     * through it using the video's file path.
     */
    public VideoFileOperations videoOperations = VideoFileOperations.getInstance();

    public VideoListAdapter(Context context, VideoViewModel viewModel) {
        super(context, R.layout.item_video);
        this.viewModel = viewModel;
    }

    private void onMoreClicked(RecyclerView.ViewHolder holder, View v, VideoInfo data) {

        showPopupMenu(v, holder, data);
    }

    /**
     * Each handled menu item dismisses the popup and returns true to consume the click. Any other
     * item returns false.
     */
    private void showPopupMenu(View v, RecyclerView.ViewHolder holder, VideoInfo data) {
        PopupMenu popup = new PopupMenu(context, v);
        popup.getMenuInflater().inflate(R.menu.menu_pop, popup.getMenu());
        popup.show();
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_edit:
                    // Both branches navigate with the same path argument. Only the NavController
                    // lookup differs: from the activity by view id, or from the row's view.
                    if (context instanceof AppCompatActivity) {
                        NavController controller = Navigation.findNavController(((AppCompatActivity) context), R.id.ib_more);
                        controller.navigate(VideoNavDirections.actionEdit(data.getPath()));
                    } else {
                        NavController controller = Navigation.findNavController(holder.itemView);
                        controller.navigate(VideoNavDirections.actionEdit(data.getPath()));
                    }

                    popup.dismiss();
                    return true;
                case R.id.menu_share:
                    videoOperations.share(context, data.getPath());
                    popup.dismiss();
                    return true;
                case R.id.menu_rename:
                    videoOperations.rename(context, data.getPath());
                    popup.dismiss();
                    return true;
                case R.id.menu_delete:
                    videoOperations.delete(context, data.getPath());
                    popup.dismiss();
                    return true;
                default:
                    return false;
            }
        });
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel; for example, 15dp at density 2.75
     * gives 41.25 + 0.5 = 41.75, which becomes 41.
     */
    private int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void onBindItem(ItemVideoBinding binding, VideoInfo item, RecyclerView.ViewHolder holder) {
        binding.setVideoInfo(item);
        // The margin is set on every bind because rows are recycled, so a view that was once row 0
        // must get its 15dp back.
        if (holder.getAdapterPosition() == 0) {
            ((ConstraintLayout.LayoutParams) binding.timeText.getLayoutParams()).topMargin = dpToPx(0);
        } else {
            ((ConstraintLayout.LayoutParams) binding.timeText.getLayoutParams()).topMargin = dpToPx(15);
        }

        String date = DateFormatUtil.formatDate(item.getLastModified());

        if (date != null) {

            if (viewModel != null) {
                // Checks that the list exists and reaches the current position, so get(position)
                // in the else branch, and get(position - 1) there, stay within bounds.
                if (viewModel.videos != null && viewModel.videos.getValue() != null && viewModel.videos.getValue().size() > holder.getAdapterPosition()) {
                    if (holder.getAdapterPosition() == 0) {
                        binding.timeText.setVisibility(View.VISIBLE);
                        binding.timeText.setText(date);
                    } else {

                        // The date header is shown only when the day differs from the previous item
                        String lastDate = DateFormatUtil.formatDate(viewModel.videos.getValue()
                                .get(holder.getAdapterPosition() - 1).getLastModified());
                        String currentDate = DateFormatUtil.formatDate(viewModel.videos.getValue()
                                .get(holder.getAdapterPosition()).getLastModified());

                        // Headers are grouped by the formatted string, so the grouping is only as
                        // fine as DateFormatUtil.formatDate's output.
                        if (lastDate.equals(currentDate)) {
                            binding.timeText.setVisibility(View.GONE);
                        } else {
                            binding.timeText.setVisibility(View.VISIBLE);
                            binding.timeText.setText(date);
                        }
                    }
                }
            }
        }

        String sizeString = FileSizeFormatter.format(item.getVideoSize());
        binding.sizeText.setText(sizeString);

        String thumbUrl = item.getThumbUrl();

        ImageRequestBuilder<Drawable> drawableImageRequestBuilder =
                ImageLoader.with(holder.itemView)
                        .load(thumbUrl)
                        .thumbnail(0.33f)
                        .centerCrop();
        drawableImageRequestBuilder.into(binding.thumbImage);
        // formatElapsedTime takes seconds, so the duration is divided by 1000 as if it were
        // milliseconds; 125000 becomes 125, shown as 02:05, and partial seconds are dropped.
        String duration = DateUtils.formatElapsedTime(item.getVideoDuration() / 1000);
        binding.durationText.setText(duration);

        // Listeners are reattached on every bind and capture this item, so a recycled row always
        // acts on the video now bound to it.
        binding.getRoot().setOnClickListener(v -> {
            NavController controller = Navigation.findNavController(holder.itemView);
            controller.navigate(VideoNavDirections.actionOpen(item.getPath()));
        });

        binding.moreButton.setOnClickListener(v -> onMoreClicked(holder, v, item));
        binding.shareButton.setOnClickListener(v -> videoOperations.share(context, item.getPath()));
    }
}

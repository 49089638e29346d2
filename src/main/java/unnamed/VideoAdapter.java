package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.appcompat.widget.PopupMenu;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.data.bean.VideoInfo;
import com.galvonor.screenrecorder.view.NativeAdView;
import com.pridelor.libbase.utils.FileSizeUtils;

import java.util.List;

/**
 * The rows of a video list (the video tab, the recycle bin): thumbnail, name, resolution,
 * duration, size, a day header over the first recording of each day, a share button and a menu
 * (edit, delete). In edit mode each row shows its check box. The header holds the native-ad view
 * (with no ad, the FAQ and tutorial cards), whose clicks go to the {@link ActionListener}.
 */
public class VideoAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {
    /** Tag of the fast-click guard on opening a recording. */
    public static final String CLICK_TAG = "VideoAdapter";

    /** What the FAQ and tutorial cards ask of the list screen. */
    public interface ActionListener {
        void onFaqClick();

        void onGuideClick();

        /** The cards were closed: the screen shows its empty state again. */
        void onEmptyClick();
    }

    private final Context context;
    private final VideoViewModel viewModel;
    private ActionListener actionListener;
    private boolean editMode;
    private boolean adVisible;

    public VideoAdapter(Context context, VideoViewModel viewModel, int layoutResId) {
        super(layoutResId);
        this.context = context;
        this.viewModel = viewModel;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /** The native-ad view's clicks: tutorial card, FAQ card, and their close buttons. */
    public NativeAdView.AdActionListener getAdActionListener() {
        return new NativeAdView.AdActionListener() {
            @Override
            public void onTutorialClick() {
                if (actionListener != null) actionListener.onGuideClick();
            }

            @Override
            public void onQuestionClick() {
                if (actionListener != null) actionListener.onFaqClick();
            }

            @Override
            public void onCloseClick() {
                closeCards();
            }

            @Override
            public void onCloseSecondClick() {
                closeCards();
            }
        };
    }

    private void closeCards() {
        // Closing the cards removes the header and footer only; the list rows stay.
        removeAllHeaderView();
        removeAllFooterView();
        if (actionListener != null) actionListener.onEmptyClick();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /** Whether a loaded native ad fills the header; the ad stand-in never loads one. */
    public void setAdVisible(boolean adVisible) {
        this.adVisible = adVisible;
    }

    public boolean hasHeader() {
        return hasHeaderLayout();
    }

    /** The listed recordings (the adapter's own list). */
    public List<VideoInfo> getItems() {
        return getData();
    }

    public void setItems(List<VideoInfo> items) {
        setList(items);
    }

    @Override
    protected void onItemViewHolderCreated(@NonNull BaseViewHolder holder, int viewType) {
        // The binding is made once per holder; convert fetches it on each bind.
        DataBindingUtil.bind(holder.itemView);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VideoInfo item) {
        // This is never null, because onItemViewHolderCreated bound every holder's view.
        ItemVideoBinding binding = DataBindingUtil.getBinding(holder.itemView);
        binding.setVariable(BR.info, item);
        binding.setVariable(BR.itemSelected, item.isCheck());
        // The binding is applied at once rather than on the next frame, so the row is filled
        // before it shows.
        binding.executePendingBindings();
        // GONE frees the box's space outside edit mode. A change of editMode shows only in rows
        // that are rebound.
        binding.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Milliseconds become seconds: 125000 ms gives 125 s, shown as "02:05".
        binding.durationText.setText(DateUtils.formatElapsedTime(item.getVideoDuration() / 1000));
        binding.sizeText.setText(FileSizeUtils.formatFileSize(item.getVideoSize()));
        // The day is shown over the first recording of each day (the list is newest first).
        int index = getItemPosition(item);
        String day = formatDay(item.getLastModified());
        // An index of -1 (not found) or 0 always shows the day. Later rows show it only when their
        // day differs from the row above.
        boolean newDay = index <= 0 || !day.equals(formatDay(getData().get(index - 1).getLastModified()));
        binding.timeText.setVisibility(newDay ? View.VISIBLE : View.GONE);
        binding.timeText.setText(day);
        // Glide replaces any earlier request on a recycled image view.
        Glide.with(binding.thumbImage).load(item.getThumbUrl()).centerCrop().into(binding.thumbImage);
        // The listeners are set on each bind, so a recycled row acts on the item it now shows.
        binding.shareButton.setOnClickListener(v -> FileManager.getInstance().shareFile(context, item.getPath()));
        binding.moreButton.setOnClickListener(v -> showMenu(v, item));
    }

    private String formatDay(long time) {
        // The day uses the device's time zone. Days are compared as these strings.
        return DateFormat.format("yyyy-MM-dd", time).toString();
    }

    private void showMenu(View anchor, VideoInfo item) {
        // Without a view model, the list is treated as a normal list, not the recycle bin.
        boolean recycleBin = viewModel != null && viewModel.isRecycleBinMode();
        PopupMenu popup = new PopupMenu(context, anchor);
        popup.getMenuInflater().inflate(R.menu.menu_pop, popup.getMenu());
        // A recycled file is only played, shared or deleted for good.
        popup.getMenu().findItem(R.id.menu_edit).setVisible(!recycleBin);
        popup.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == R.id.menu_edit) {
                Navigation.findNavController(anchor).navigate(MainNavDirections.actionToVideoEdit(item.getPath(), false));
            } else if (menuItem.getItemId() == R.id.menu_delete) {
                // The cast requires the adapter's context to be an Activity.
                RecordManager.getInstance().delete(recycleBin, (Activity) context, item.getPath());
            }
            return true;
        });
        popup.show();
    }
}

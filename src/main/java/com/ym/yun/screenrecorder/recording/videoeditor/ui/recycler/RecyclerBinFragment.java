package com.ym.yun.screenrecorder.recording.videoeditor.ui.recycler;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvonor.screenrecorder.media.bean.VideoBean;
import com.ym.yun.screenrecorder.recording.videoeditor.R;

import java.util.List;

import unnamed.AppComponent;
import unnamed.BaseVideoListFragment;
import unnamed.DensityUtil;
import unnamed.DialogResult;
import unnamed.RecycleBinUtils;
import unnamed.VideoListAdapter;
import unnamed.VideoRepository;

public class RecyclerBinFragment extends BaseVideoListFragment {
    private MenuItem emptyMenuItem;
    private Toolbar toolbar;
    private boolean isEmpty;

    public static AppCompatActivity getHostActivity(RecyclerBinFragment fragment) {
        return fragment.hostActivity;
    }

    @Override
    public void setupHeader() {

    }


    @Override
    public void onMenuAction(final MenuItem item) {
        // When the last load found no recycled videos, the menu does nothing and no dialog opens.
        if (isEmpty) {
            return;
        }
        final MaterialDialog dialog = new MaterialDialog(hostActivity, MaterialDialog.OooOo0());

        dialog.message(0, getString(R.string.confirm_delete_recycler_file), null);
        dialog.positiveButton(0, getString(R.string.text_delete), dialog1 -> onEmptyConfirmed(item, dialog, dialog1));

        dialog.negativeButton(0, getString(R.string.dialog_text_cancel), null);
        dialog.show();
    }

    /**
     * Runs on the positive click: the bin is emptied on a background executor while the title
     * recolor and dismiss run at once, so they happen before the deletion finishes.
     */
    private DialogResult onEmptyConfirmed(MenuItem item, MaterialDialog dialog, MaterialDialog clickedDialog) {
        showLoading();

        AppComponent.getInstance().getAppExecutors()

                .diskIO()
                .execute(new Runnable() {//删除
                    @Override
                    public void run() {
                        // The host activity is read through the static accessor because this code
                        // runs inside an anonymous Runnable.
                        RecycleBinUtils.emptyRecycleBin(getHostActivity(RecyclerBinFragment.this));
                        // postValue is used because this runs off the main thread; setValue would
                        // throw here.
                        getMainViewModel().refreshEvent.postValue(Boolean.TRUE);
                        refreshList();
                    }
                });
        // Recolors the clicked item with the empty-bin color straight away, without waiting for
        // the reload to set isEmpty.
        int titleTextColor = ContextCompat.getColor(hostActivity, R.color.recycler_bin_empty_color);
        ContextCompat.getColor(hostActivity, R.color.white);
        if (item != null && item.getTitle() != null) {
            SpannableString styledTitle = new SpannableString(item.getTitle());
            styledTitle.setSpan(new ForegroundColorSpan(titleTextColor), 0, styledTitle.length(), 0);
            item.setTitle(styledTitle);
        }
        dialog.dismiss();
        return null;
    }

    @Override
    public List<VideoBean> loadVideoList() {
        List<VideoBean> recyclerVideoList = VideoRepository.getInstance().getRecycledVideos(hostActivity);
        // A null list counts as empty, so onMenuAction ignores taps until a later load finds
        // videos.
        isEmpty = recyclerVideoList == null || recyclerVideoList.isEmpty();
        return recyclerVideoList;
    }

    @Override
    public VideoListAdapter createAdapter() {
        return new VideoListAdapter(getActivity(), viewModel, R.layout.xiaohu_item_video);
    }

    @Override
    public boolean showMenu() {
        return true;
    }

    @Override
    public boolean isSelectionEnabled() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_white, null));
        setToolbarTitle(getString(R.string.text_recycle_bin));

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        RecyclerView rvView = view.findViewById(R.id.rv_video);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rvView.getLayoutParams();
        // A negative top margin pulls the list up by 20dp, under the header area.
        layoutParams.topMargin = DensityUtil.dp2px(-20f);
        rvView.setLayoutParams(layoutParams);
        viewModel.setRecycleBinMode(true);

        // Both flags are set with setValue, which needs the main thread; onViewCreated always runs
        // there.
        viewModel.recycleBinLiveData.setValue(true);
        viewModel.editModeLiveData.setValue(true);

        updateEmptyMenuTitle();

    }

    @Override
    public int getMenuRes() {
        return R.menu.menu_recycler;
    }

    /**
     * Picks the empty color or white from isEmpty, so it reflects whichever load ran last before
     * it was called.
     */
    private void updateEmptyMenuTitle() {
        if (toolbar == null) {
            return;
        }
        int titleTextColor = ContextCompat.getColor(hostActivity,
                isEmpty ? R.color.recycler_bin_empty_color : R.color.white);
        Menu menu = toolbar.getMenu();
        emptyMenuItem = menu.findItem(R.id.menu_empty);
        if (emptyMenuItem != null && emptyMenuItem.getTitle() != null) {
            SpannableString styledTitle = new SpannableString(emptyMenuItem.getTitle());
            styledTitle.setSpan(new ForegroundColorSpan(titleTextColor), 0, styledTitle.length(), 0);
            emptyMenuItem.setTitle(styledTitle);
        }
    }
    
}

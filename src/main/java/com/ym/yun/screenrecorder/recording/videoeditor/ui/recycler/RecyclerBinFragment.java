/*
 * Lists the videos held in the recycle bin and lets the user empty it from the toolbar menu.
 * loadVideoList fetches the recycled videos and records whether the list is empty. That flag
 * blocks the menu action and picks the colour of the empty menu item's title. Confirming the
 * dialog shows loading, hands the emptying and list refresh to the disk I/O executor, recolours
 * the title and dismisses the dialog. onViewCreated sets up the toolbar and puts the shared video
 * view model into recycle-bin mode.
 */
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
import com.afollestad.materialdialogs.ModalDialog;
import com.pridelor.libbase.utils.ScreenUtils;
import com.galvonor.screenrecorder.media.bean.VideoBean;
import com.galvonor.screenrecorder.R;

import java.util.List;

import unnamed.AppComponent;
import unnamed.BaseVideoListFragment;
import unnamed.RecycleBinUtils;
import unnamed.VideoAdapter;
import unnamed.VideoStorage;

import kotlin.Unit;

public class RecyclerBinFragment extends BaseVideoListFragment {
    private MenuItem emptyMenuItem;
    private Toolbar toolbar;
    /**
     * Set by loadVideoList; true when the recycled list came back null or empty.
     */
    private boolean isEmpty;

    /**
     * Static accessor so the anonymous Runnable in onEmptyConfirmed can reach the fragment's
     * activity field.
     */
    public static AppCompatActivity getHostActivity(RecyclerBinFragment fragment) {
        return fragment.activity;
    }

    @Override
    public void setupHeader() {

    }


    @Override
    public void onMenuAction(final MenuItem item) {
        // While the last loaded list was empty, no confirmation dialog is shown.
        if (isEmpty) {
            return;
        }
        final MaterialDialog dialog = new MaterialDialog(activity, ModalDialog.INSTANCE);

        dialog.message(0, getString(R.string.confirm_delete_recycler_file), null);
        dialog.positiveButton(0, getString(R.string.text_delete), dialog1 -> onEmptyConfirmed(item, dialog, dialog1));

        dialog.negativeButton(0, getString(R.string.dialog_text_cancel), null);
        dialog.show();
    }

    private Unit onEmptyConfirmed(MenuItem item, MaterialDialog dialog, MaterialDialog clickedDialog) {
        showLoading();

        // The emptying, the refresh-flag post and refreshList are handed to the executor from
        // diskIO(), and the code below runs without waiting for them.
        AppComponent.getInstance().getAppExecutors()

                .diskIO()
                .execute(new Runnable() {//删除
                    @Override
                    public void run() {
                        RecycleBinUtils.emptyRecycleBin(getHostActivity(RecyclerBinFragment.this));
                        // postValue is the LiveData setter meant for use off the main thread.
                        getSharedViewModel().refreshFlag.postValue(Boolean.TRUE);
                        refreshList();
                    }
                });
        // The title gets the empty colour at once, before the deletion has finished.
        int titleTextColor = ContextCompat.getColor(activity, R.color.recycler_bin_empty_color);
        ContextCompat.getColor(activity, R.color.white);
        if (item != null && item.getTitle() != null) {
            SpannableString styledTitle = new SpannableString(item.getTitle());
            styledTitle.setSpan(new ForegroundColorSpan(titleTextColor), 0, styledTitle.length(), 0);
            item.setTitle(styledTitle);
        }
        dialog.dismiss();
        return Unit.INSTANCE;
    }

    /**
     * Side effect: updates isEmpty, which gates onMenuAction and picks the title colour in
     * updateEmptyMenuTitle.
     */
    @Override
    public List<VideoBean> loadVideoList() {
        List<VideoBean> recyclerVideoList = VideoStorage.getInstance().getRecycledVideos(activity);
        isEmpty = recyclerVideoList == null || recyclerVideoList.isEmpty();
        return recyclerVideoList;
    }

    @Override
    public VideoAdapter createAdapter() {
        return new VideoAdapter(getActivity(), videoViewModel, R.layout.item_video);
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
        setLeftIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_white, null));
        setTitle(getString(R.string.text_recycle_bin));

        toolbar = view.findViewById(R.id.toolbar_layout);
        toolbar.setVisibility(View.VISIBLE);
        RecyclerView rvView = view.findViewById(R.id.rv_video);
        // The cast needs the list's parent to be a ConstraintLayout; the -20dp top margin pulls
        // the list 20dp upward.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rvView.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.dp2px(-20f);
        rvView.setLayoutParams(layoutParams);
        // Puts the shared view model in recycle-bin mode and sets its recycle-bin and selection
        // LiveData to true, on the main thread.
        videoViewModel.setRecycleBinMode(true);

        videoViewModel.recycleBinLiveData.setValue(true);
        videoViewModel.selectionMode.setValue(true);

        // Uses whatever isEmpty holds at this point; its default, false, gives a white title.
        updateEmptyMenuTitle();

    }

    @Override
    public int getMenuRes() {
        return R.menu.menu_recycler;
    }

    /**
     * Returns quietly until onViewCreated has set the toolbar; gives a white title while videos
     * are listed and the empty colour otherwise.
     */
    private void updateEmptyMenuTitle() {
        if (toolbar == null) {
            return;
        }
        int titleTextColor = ContextCompat.getColor(activity,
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

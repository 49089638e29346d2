package unnamed;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.media.bean.VideoBean;
import com.galvonor.screenrecorder.ui.video.VideoFragment;

import java.util.List;

/**
 * A video list screen of its own (e.g. the recycle bin) on the video tab's list: it lists what
 * {@link #loadVideoList()} finds, shows the layout's title bar with an optional menu, and offers
 * multi-select unless {@link #isSelectionEnabled()} says otherwise.
 */
public abstract class BaseVideoListFragment extends VideoFragment {

    /** The recordings this screen lists; runs off the main thread. */
    public abstract List<VideoBean> loadVideoList();

    /** Adds the screen's own list header, before the list is shown. */
    public void setupHeader() {
    }

    public boolean showMenu() {
        return false;
    }

    public int getMenuRes() {
        return 0;
    }

    public void onMenuAction(MenuItem item) {
    }

    public boolean isSelectionEnabled() {
        return true;
    }

    @Override
    public List<VideoBean> queryVideos() {
        return loadVideoList();
    }

    @Override
    public boolean isCheckable() {
        return isSelectionEnabled();
    }

    @Override
    public boolean isVideoTab() {
        return false;
    }

    @Override
    public boolean isRecycleBin() {
        return videoViewModel.isRecycleBinMode();
    }

    public void showLoading() {
        videoViewModel.loading.setValue(true);
    }

    /** Lists the recordings again; may be called from any thread. */
    public void refreshList() {
        onMessageEvent(new RecordEvent(0));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view exists once super.onViewCreated returns, so the title bar can be found by id.
        initTitleBar();
        Toolbar toolbar = view.findViewById(R.id.toolbar_layout);
        if (toolbar != null && showMenu()) {
            // showMenu() true with getMenuRes() left at 0 fails to inflate, so override both
            // together.
            toolbar.inflateMenu(getMenuRes());
            toolbar.setOnMenuItemClickListener(item -> {
                onMenuAction(item);
                return true;
            });
        }
        // The header is added last, after the title bar and the menu are set up.
        setupHeader();
    }
}

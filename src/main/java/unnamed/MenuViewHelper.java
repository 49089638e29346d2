package unnamed;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.galvonor.screenrecorder.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the recording on the floating ball (the menu view): the elapsed time as an overlay on the
 * ball while a recording runs, gone when it stops. Released with the ball's service.
 */
public class MenuViewHelper {
    private static final String TAG = "MenuViewHelper";
    private final TextView timeView;
    private boolean released;

    public MenuViewHelper(View menuView) {
        // A null menu view leaves timeView null, and every later update then does nothing.
        timeView = menuView == null ? null : menuView.findViewById(R.id.tv_float_time);
        // release() does not remove this listener, so the released flag is what stops the
        // callbacks.
        AppComponent.getInstance().addRecordTimeListener(TAG, this::onRecordTime);
        EventBusUtils.register(this);
    }

    private void onRecordTime(long elapsed) {
        if (released || timeView == null) {
            return;
        }
        // elapsed is in milliseconds and formatElapsedTime takes seconds: 65,000 ms shows as
        // 01:05.
        timeView.setText(DateUtils.formatElapsedTime(elapsed / 1000));
        showOverlay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordStateEvent event) {
        // Only states 4 and 5 hide the time; other states leave it as it is.
        if (event.getState() == 4 || event.getState() == 5) {
            hideOverlay();
        }
    }

    public void showOverlay() {
        if (timeView != null) {
            timeView.setVisibility(View.VISIBLE);
        }
    }

    public void hideOverlay() {
        if (timeView != null) {
            timeView.setVisibility(View.GONE);
        }
    }

    /** Stops following the recording. */
    public void release() {
        released = true;
        EventBusUtils.unregister(this);
    }
}

package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.galvonor.screenrecorder.R;
import com.pridelor.libbase.appbase.ad.AdManager;

/**
 * "Saving" dialog shown before a save while ads are on: it shows the save ad and, once that is
 * closed, tells the page that opened it (the parent fragment's AdViewModel.saveResult) to go on.
 */
public class SaveDialogFragment extends BaseDialogFragment {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_video_edit_save;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // Nothing else dismisses the dialog; it closes only when the ad callback runs.
        AdManager.getInstance().showInterstitial(requireActivity(), "video_edit", this::onAdClosed);
    }

    /** Where the parent page waits for the result. */
    protected MutableLiveData<Boolean> result(AdViewModel pageModel) {
        return pageModel.saveResult;
    }

    private void onAdClosed() {
        // The model belongs to the parent fragment, so this dialog has to be shown as a child
        // (requireParentFragment throws otherwise); postValue works from any thread the ad
        // callback uses.
        result(new ViewModelProvider(requireParentFragment()).get(AdViewModel.class)).postValue(true);
        // The ad can close after the page has saved its state.
        dismissAllowingStateLoss();
    }
}

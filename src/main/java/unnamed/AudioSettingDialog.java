/*
 * Fills the dialog's radio group at runtime with one button per audio source and checks the source
 * passed to newInstance. A later change of selection writes that source into the current settings
 * through the shared SettingsViewModel, then closes the dialog.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.galvonor.screenrecorder.R;

/**
 * The video tab's audio-source picker: no sound, microphone, system sound, or both (system sound
 * needs Android 10). A pick is saved to the settings (EvaluateData.audioSource) and closes it.
 */
public class AudioSettingDialog extends BaseDialogFragment {
    private static final String KEY_SOURCE = "audioSource";

    public static AudioSettingDialog newInstance(int audioSource) {
        AudioSettingDialog dialog = new AudioSettingDialog();
        dialog.putInt(KEY_SOURCE, audioSource);
        return dialog;
    }

    public void show(@NonNull FragmentManager manager) {
        show(manager, "AudioSettingDialog");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_record_audio_setting_qnet;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        RadioGroup group = rootView.findViewById(R.id.rg_audio_source);
        // Button ids are the source plus one, e.g. system sound (2) gets id 3. checkedId - 1 in
        // the listener turns the id back into the source.
        for (int source = 0; source <= 3; source++) {
            RadioButton button = new RadioButton(requireContext());
            button.setId(source + 1);
            button.setText(AudioUtils.getAudioSourceName(requireContext(), source));
            // None and microphone are always enabled. System sound and both need API 29 (Q) or
            // later.
            button.setEnabled(source < 2 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);
            group.addView(button);
        }
        // The check runs before the listener is attached, so the initial selection is not taken as
        // a pick and does not close the dialog.
        group.check(getInt(KEY_SOURCE) + 1);
        group.setOnCheckedChangeListener((g, checkedId) -> onSourcePicked(checkedId - 1));
    }

    private void onSourcePicked(int source) {
        SettingsViewModel settingsViewModel = AppComponent.getInstance().getSettingsViewModel();
        EvaluateData settings = settingsViewModel.getSettings().getValue();
        // While the settings LiveData holds no value yet, the pick is dropped, but the dialog
        // still closes.
        if (settings != null) {
            settings.setAudioSource(source);
            settingsViewModel.updateSettings(settings);
        }
        // Allowing state loss lets the dialog close even after the host has saved its state.
        dismissAllowingStateLoss();
    }
}

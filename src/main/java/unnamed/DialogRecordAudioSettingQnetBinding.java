package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/dialog_record_audio_setting_qnet: the audio source dialog (no view of it is
 * bound in code).
 */
public class DialogRecordAudioSettingQnetBinding extends LayoutBinding {
    public DialogRecordAudioSettingQnetBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}

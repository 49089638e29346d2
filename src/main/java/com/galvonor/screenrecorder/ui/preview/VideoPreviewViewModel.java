/*
 * Holds no state or behaviour; it serves only as the preview layout's binding variable.
 */
package com.galvonor.screenrecorder.ui.preview;

import androidx.lifecycle.ViewModel;

public class VideoPreviewViewModel extends ViewModel {
}

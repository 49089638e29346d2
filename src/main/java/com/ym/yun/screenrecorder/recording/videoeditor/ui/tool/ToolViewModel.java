/*
 * Empty ViewModel that only backs the tool screen's binding.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.tool;

import androidx.lifecycle.ViewModel;

public class ToolViewModel extends ViewModel {
}

package com.ym.yun.screenrecorder.recording.videoeditor.ui.web;

import androidx.lifecycle.ViewModel;

public class PublicWebViewModel extends ViewModel {
}

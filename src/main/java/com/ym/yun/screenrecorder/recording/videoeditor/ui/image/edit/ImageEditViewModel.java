/*
 * Keeps the visibility state of an image editor's panels, its brush color palette and whether
 * there are unsaved edits, all as fields a view can observe. Six tool panels (crop, rotate, brush,
 * adjust, filter, mosaic) are switched by show methods. Each show method sets its own flag true
 * and the other five false, so after any of them exactly one tool flag is true. Text and sticker
 * editing instead trade places with the preview flag. updateSaveEnabled combines textChanged and
 * drawChanged into saveEnabled, so writing those public booleans directly leaves saveEnabled stale
 * until the next update call.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.image.edit;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.bean.ColorBean;

import java.util.ArrayList;
import java.util.List;

public class ImageEditViewModel extends ViewModel {
    public MutableLiveData<Boolean> previewVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> textVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> stickerVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> saveEnabled = new MutableLiveData<>();
    public MutableLiveData<Boolean> brushVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> filterVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> cropVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> rotateVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> mosaicVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> adjustVisible = new MutableLiveData<>();

    public MutableLiveData<List<ColorBean>> colorList = new MutableLiveData<>();

    public MutableLiveData<Boolean> pendingFlag = new MutableLiveData<>();
    public boolean textChanged = false;
    public boolean drawChanged = false;

    /**
     * Only previewVisible gets a starting value here. The other flags hold null until first set,
     * and LiveData sends nothing to observers before a value exists.
     */
    public ImageEditViewModel() {
        previewVisible.setValue(true);
        initColors();
    }

    /**
     * Builds the eight palette entries in a fixed order, index 0 to 7, pairing a circle drawable
     * with its hex string; index 7 falls to the final else. The list is published with setValue,
     * which LiveData only allows on the main thread, so the view model must be created there.
     */
    private void initColors() {
        List<ColorBean> lists = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            ColorBean colorBean = new ColorBean();
            if (i == 0) {
                colorBean.drawableId = R.drawable.shape_circle_white;
                colorBean.colorDes = "#ffffffff";
            } else if (i == 1) {
                colorBean.drawableId = R.drawable.shape_circle_black;
                colorBean.colorDes = "#000000";
            } else if (i == 2) {
                colorBean.drawableId = R.drawable.shape_circle_red;
                colorBean.colorDes = "#F44338";
            } else if (i == 3) {
                colorBean.drawableId = R.drawable.shape_circle_yellow;
                colorBean.colorDes = "#FBAA25";
            } else if (i == 4) {
                colorBean.drawableId = R.drawable.shape_circle_green;
                colorBean.colorDes = "#19DC18";
            } else if (i == 5) {
                colorBean.drawableId = R.drawable.shape_circle_blue;
                colorBean.colorDes = "#1F95F7";
            } else if (i == 6) {
                colorBean.drawableId = R.drawable.shape_circle_purple;
                colorBean.colorDes = "#822AF2";
            } else {
                colorBean.drawableId = R.drawable.shape_circle_magenta;
                colorBean.colorDes = "#FE1894";
            }
            lists.add(colorBean);
        }
        colorList.setValue(lists);
    }

    /**
     * Turns off all six tool panels but leaves previewVisible, textVisible and stickerVisible as
     * they are.
     */
    public void hideAllPanels() {
        adjustVisible.setValue(false);
        rotateVisible.setValue(false);
        cropVisible.setValue(false);
        filterVisible.setValue(false);
        brushVisible.setValue(false);
        mosaicVisible.setValue(false);
    }

    /**
     * Reverses the preview and text flags that showTextEditing set; brushVisible, which
     * showTextEditing also turns on, is left on.
     */
    public void hideTextEditing() {
        previewVisible.setValue(true);
        textVisible.setValue(false);
    }

    public void hideStickerEditing() {
        previewVisible.setValue(true);
        stickerVisible.setValue(false);
    }

    /**
     * Every show method for a tool panel follows this pattern: its own flag true, the other five
     * false. Adding another tool means adding its false line to each of them and to hideAllPanels.
     */
    public void showCrop() {
        cropVisible.setValue(true);
        filterVisible.setValue(false);
        brushVisible.setValue(false);
        rotateVisible.setValue(false);
        mosaicVisible.setValue(false);
        adjustVisible.setValue(false);
    }

    public void showRotate() {
        rotateVisible.setValue(true);
        cropVisible.setValue(false);
        filterVisible.setValue(false);
        brushVisible.setValue(false);
        mosaicVisible.setValue(false);
        adjustVisible.setValue(false);
    }

    public void showBrush() {
        brushVisible.setValue(true);
        filterVisible.setValue(false);
        cropVisible.setValue(false);
        rotateVisible.setValue(false);
        mosaicVisible.setValue(false);
        adjustVisible.setValue(false);
    }

    public void showAdjust() {
        adjustVisible.setValue(true);
        rotateVisible.setValue(false);
        cropVisible.setValue(false);
        filterVisible.setValue(false);
        brushVisible.setValue(false);
        mosaicVisible.setValue(false);
    }

    public void showFilter() {
        filterVisible.setValue(true);
        brushVisible.setValue(false);
        cropVisible.setValue(false);
        rotateVisible.setValue(false);
        mosaicVisible.setValue(false);
        adjustVisible.setValue(false);
    }

    public void showMosaic() {
        mosaicVisible.setValue(true);
        rotateVisible.setValue(false);
        cropVisible.setValue(false);
        filterVisible.setValue(false);
        brushVisible.setValue(false);
        adjustVisible.setValue(false);
    }

    /**
     * Clears both change markers and recomputes, so this always posts false to saveEnabled.
     */
    public void resetChanges() {
        textChanged = false;
        drawChanged = false;
        updateSaveEnabled();
    }

    /**
     * postValue hands the value to the main thread, so this may be called from any thread. A
     * saveEnabled.getValue() read straight after may still show the old value. Example:
     * textChanged false and drawChanged true posts true.
     */
    public void updateSaveEnabled() {
        if (textChanged || drawChanged) {
            saveEnabled.postValue(true);
        } else {
            saveEnabled.postValue(false);
        }
    }

    /**
     * Changes one marker and recomputes saveEnabled from both, so setTextChanged(false) keeps
     * saving enabled while drawChanged is still true.
     */
    public void setTextChanged(boolean changed) {
        textChanged = changed;
        updateSaveEnabled();
    }

    public void setDrawChanged(boolean changed) {
        drawChanged = changed;
        updateSaveEnabled();
    }

    /**
     * Hides the preview and shows the text panel. It also sets brushVisible true without clearing
     * the other tool flags, unlike showBrush.
     */
    public void showTextEditing() {
        previewVisible.setValue(false);
        textVisible.setValue(true);
        brushVisible.setValue(true);
    }

    /**
     * Mirrors showTextEditing for stickers, without touching brushVisible; hideStickerEditing
     * reverses both flags.
     */
    public void showStickerEditing() {
        previewVisible.setValue(false);
        stickerVisible.setValue(true);
    }
}

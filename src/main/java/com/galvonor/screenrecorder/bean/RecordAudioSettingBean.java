/*
 * Describes one selectable audio-source entry in a settings list: a type code, title, icon
 * resource, selection state and VIP tag flag. Its DiffUtil callback matches entries by title and
 * compares them by reference.
 */
package com.galvonor.screenrecorder.bean;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class RecordAudioSettingBean {
    private int recordAudioType;
    private String title;
    private boolean selected;

    private boolean showVipTag;
    private int icon;
    public int getIcon() {
        return icon;
    }

    public int getRecordAudioType() {
        return recordAudioType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isShowVipTag() {
        return showVipTag;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setRecordAudioType(int recordAudioType) {
        this.recordAudioType = recordAudioType;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShowVipTag(boolean showVipTag) {
        this.showVipTag = showVipTag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class DiffCallback extends DiffUtil.ItemCallback<RecordAudioSettingBean> {
        @Override
        public boolean areItemsTheSame(@NonNull RecordAudioSettingBean oldItem, @NonNull RecordAudioSettingBean newItem) {
            // The title is the identity key, so the old item's title must be non-null. Two entries
            // with equal titles count as the same item even if their type codes differ.
            return oldItem.getTitle().equals(newItem.getTitle());
        }

        @Override
        public boolean areContentsTheSame(@NonNull RecordAudioSettingBean oldItem, @NonNull RecordAudioSettingBean newItem) {
            // There is no equals override, so only the very same object counts as unchanged and
            // any rebuilt entry is rebound.
            return Objects.equals(oldItem, newItem);
        }
    }

}

/*
 * Backs one row of a single-choice list with a title, a selected flag and a VIP tag flag, plus a
 * DiffUtil callback keyed by title.
 */
package com.galvonor.screenrecorder.bean;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class SingleChoiceBean {
    private String title;
    private boolean selected;
    private boolean showVipTag;

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isShowVipTag() {
        return showVipTag;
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

    public static class DiffCallback extends DiffUtil.ItemCallback<SingleChoiceBean> {
        @Override
        public boolean areItemsTheSame(@NonNull SingleChoiceBean oldItem, @NonNull SingleChoiceBean newItem) {
            // The old item's title must be non-null, and rows that share a title are matched as
            // the same item.
            return oldItem.getTitle().equals(newItem.getTitle());
        }

        @Override
        public boolean areContentsTheSame(@NonNull SingleChoiceBean oldItem, @NonNull SingleChoiceBean newItem) {
            // With no equals override this is a reference check, so a rebuilt row with identical
            // fields is still rebound.
            return Objects.equals(oldItem, newItem);
        }
    }

}

/*
 * Pairs a drawable resource id with a description for one color option, and gives DiffUtil a
 * callback that matches items by that id.
 */
package com.galvonor.screenrecorder.bean;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class ColorBean {

    public int drawableId;
    public String colorDes;

    public static class DiffCallback extends DiffUtil.ItemCallback<ColorBean> {
        @Override
        public boolean areItemsTheSame(@NonNull ColorBean oldItem, @NonNull ColorBean newItem) {
            return oldItem.drawableId == newItem.drawableId;
        }

        @Override
        public boolean areContentsTheSame(@NonNull ColorBean oldItem, @NonNull ColorBean newItem) {
            // ColorBean has no equals override, so this is a reference check.
            return Objects.equals(oldItem, newItem);
        }
    }

}

/*
 * A colour list entry, a drawable id and a text label, with the DiffUtil callback that compares
 * such entries.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.bean;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class ColorBean {
    public int drawableId;
    public String colorDes;

    public static class DiffCallback extends DiffUtil.ItemCallback<ColorBean> {

        @Override
        public boolean areItemsTheSame(@NonNull ColorBean oldItem, @NonNull ColorBean newItem) {
            // Identity rests only on drawableId, so two beans with the same drawable count as one
            // item.
            return oldItem.drawableId == newItem.drawableId;
        }

        @Override
        public boolean areContentsTheSame(@NonNull ColorBean oldItem, @NonNull ColorBean newItem) {
            return Objects.equals(oldItem, newItem);
        }
    }
}

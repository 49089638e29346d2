/*
 * Holds one local audio track and tells a list differ how to compare two of them.
 */
package com.galvonor.screenrecorder.ui.audio;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class AudioInfo {

    public int id;
    public String title;
    public String path;
    public String uri;
    public long duration;
    public boolean selected;

    public static class DiffCallback extends DiffUtil.ItemCallback<AudioInfo> {

        @Override
        public boolean areItemsTheSame(@NonNull AudioInfo oldItem, @NonNull AudioInfo newItem) {
            return oldItem.id == newItem.id;
        }

        @Override
        public boolean areContentsTheSame(@NonNull AudioInfo oldItem, @NonNull AudioInfo newItem) {
            // AudioInfo declares no equals, so this compares references: a freshly queried object
            // always counts as changed content, even when its id is the same.
            return Objects.equals(oldItem, newItem);
        }
    }
}

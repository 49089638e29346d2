package io.microshow.rxffmpeg;

import android.util.Log;

import java.util.ArrayList;

/**
 * Stand-in for RxFFmpeg's command builder (RxFFmpeg is not served): an ffmpeg command line that
 * starts with "ffmpeg -y" (overwrite the output), to which the caller appends its arguments.
 */
public class RxFFmpegCommandList extends ArrayList<String> {
    public RxFFmpegCommandList() {
        add("ffmpeg");
        add("-y");
    }

    public RxFFmpegCommandList append(String arg) {
        add(arg);
        return this;
    }

    /** The command as an array; logged when {@code log} is set. */
    public String[] build(boolean log) {
        if (log) {
            Log.d("RxFFmpegCommandList", String.join(" ", this));
        }
        return toArray(new String[0]);
    }
}

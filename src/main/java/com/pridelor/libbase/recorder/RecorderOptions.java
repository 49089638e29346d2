package com.pridelor.libbase.recorder;

import com.pridelor.libbase.recorder.bean.RegionConfig;

import unnamed.RecordController;

/**
 * The settings of a recording: RecordController's encoder settings (size, frame rate, bitrate,
 * orientation, audio) and what the engine adds to them.
 */
public class RecorderOptions extends RecordController.RecordConfig {
    /** Whether the watermark is drawn; RecordService sets it for users without VIP. */
    public boolean watermark = true;
    /** The watermark's text, the app's name. */
    public String watermarkText;
    /** Bytes after which the recording goes on in a new file; 0 or less never splits. */
    public long splitSize;
    /** Set for a region recording; null records the whole screen. */
    public RegionConfig regionConfig;

    /** What RegionRecordService fills in for the next recording (see RecordManager.getBuilder()). */
    public static class Builder {
        /**
         * start() uses this region only when it is enabled, then clears it either way.
         */
        public RegionConfig regionConfig;
    }
}

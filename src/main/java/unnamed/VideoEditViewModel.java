package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galvonor.screenrecorder.bean.SubtitleStickerBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The video editor's state, shared by the pages of one editing session (activity scope): the tool
 * the tools tab opened the editor with (its panel flag), the edits made in the editor (trim, crop,
 * speed, rotation, reverse, music, subtitles, watermark, delogo), the compression chosen in the
 * compress dialog and the videos chosen for a merge. The export page runs them with startEdit.
 */
public class VideoEditViewModel extends ViewModel {
    // the editor page's bound state
    public final MutableLiveData<Boolean> toolbarVisible = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> editPanelVisible = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> fullPreviewMode = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> playButtonVisible = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> paused = new MutableLiveData<>(true);
    public final MutableLiveData<String> positionText = new MutableLiveData<>("00:00");
    public final MutableLiveData<String> durationText = new MutableLiveData<>("00:00");
    public final MutableLiveData<Boolean> gifModeData = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> isLandscape = new MutableLiveData<>(false);

    // the open panel (the tools tab sets one before the editor opens)
    public boolean trimPanelOpen, audioPanelOpen, textPanelOpen, cropPanelOpen, speedPanelOpen, watermarkPanelOpen;
    public boolean delogoMode;
    public float playerHeightOffset;

    // the edits
    public boolean trimmed, gifTrimmed;
    public long trimStart, trimEnd;
    public long clipDuration, clipStart, clipEnd;
    public boolean cropped;
    public Rect cropRect;
    public int cropX, cropY, cropWidth, cropHeight;
    public boolean delogoApplied;
    public boolean speedChanged;
    public float speed = 1f;
    public boolean rotated;
    public int rotation;
    public boolean reversed;
    public String alternateVideoPath;
    public boolean audioAdded, audioPreviewing;
    public String audioPath = "";
    public float audioVolume = 1f, videoVolume = 1f;
    public long audioStart, audioEnd;
    public boolean subtitleAdded;
    /**
     * Copy-on-write: a loop over the list never throws ConcurrentModificationException while
     * another thread adds or clears, because it reads a snapshot.
     */
    public final List<SubtitleStickerBean> subtitleStickers = new CopyOnWriteArrayList<>();
    public boolean watermarkAdded;
    /** Pictures of the watermark stickers at the output size (made by computeWatermark). */
    public final List<String> watermarkImages = new CopyOnWriteArrayList<>();

    // compression (the compress dialog)
    public boolean compressEnabled;
    public int compressType;
    public String bitrateValue;
    public int outputWidth, outputHeight;

    // merge (the media picker)
    private final List<String> mergePaths = new ArrayList<>();
    private boolean mergeConfirmed;

    // export
    /** The export's input until startEdit runs, then the file it makes. */
    public String outputPath;
    public String previewPath;
    public boolean deleteOutputOnCancel = true;
    /**
     * volatile so a read on another thread sees the value the finish callback last wrote.
     */
    public volatile boolean editFinished;

    /** Back to no edit, no open panel, no compression and no merge. */
    public void reset() {
        toolbarVisible.setValue(true);
        editPanelVisible.setValue(false);
        fullPreviewMode.setValue(false);
        playButtonVisible.setValue(true);
        paused.setValue(true);
        positionText.setValue("00:00");
        durationText.setValue("00:00");
        gifModeData.setValue(false);
        trimPanelOpen = audioPanelOpen = textPanelOpen = cropPanelOpen = speedPanelOpen = watermarkPanelOpen = false;
        delogoMode = delogoApplied = false;
        // Clears the trimmed flag and both trim times together.
        setTrimRange(false, 0, 0);
        gifTrimmed = false;
        clipDuration = clipStart = clipEnd = 0;
        cropped = false;
        cropRect = null;
        cropX = cropY = cropWidth = cropHeight = 0;
        setSpeedChanged(false, 1f);
        setRotated(false, 0);
        reversed = false;
        alternateVideoPath = null;
        // Music off and the video's own sound back at full volume, then the music's path, volume
        // and range cleared.
        setAudioAdded(false, 1f);
        clearAudio();
        subtitleAdded = watermarkAdded = false;
        subtitleStickers.clear();
        watermarkImages.clear();
        compressEnabled = false;
        compressType = 0;
        bitrateValue = null;
        outputWidth = outputHeight = 0;
        mergePaths.clear();
        mergeConfirmed = false;
    }

    public void setTrimRange(boolean trimmed, long start, long end) {
        this.trimmed = trimmed;
        setTrimTimes(start, end);
    }

    public void setTrimTimes(long start, long end) {
        trimStart = start;
        trimEnd = end;
    }

    public void setCropped(boolean cropped) {
        this.cropped = cropped;
    }

    public void setDelogoMode(boolean delogoMode) {
        this.delogoMode = delogoMode;
    }

    public void setSpeedChanged(boolean changed, float speed) {
        speedChanged = changed;
        this.speed = speed;
    }

    public void setRotated(boolean rotated, int rotation) {
        this.rotated = rotated;
        this.rotation = rotation;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public void setSubtitleAdded(boolean added) {
        subtitleAdded = added;
    }

    /** Music added or removed; videoVolume is the volume the video's own sound keeps. */
    public void setAudioAdded(boolean added, float videoVolume) {
        audioAdded = added;
        this.videoVolume = videoVolume;
    }

    public void clearAudio() {
        audioPath = "";
        audioVolume = 1f;
        audioStart = audioEnd = 0;
        audioPreviewing = false;
    }

    /** The videos to merge, in their order. */
    public void setPaths(List<String> paths) {
        mergePaths.clear();
        mergePaths.addAll(paths);
    }

    public void setConfirmed(boolean confirmed) {
        mergeConfirmed = confirmed;
    }

    /**
     * Shows only the cropped part of the video surface and returns that part's place in the
     * surface (the fill overlay's coordinates), or null before the surface has a size.
     */
    public RectF computePreviewRect(int videoWidth, int videoHeight, View surfaceView, View playerView) {
        // Returns null and leaves the clip bounds untouched until both sizes are known. Only the
        // surface's width is checked; a zero height gives scaleY 0 and an empty rectangle.
        if (surfaceView == null || videoWidth <= 0 || videoHeight <= 0 || surfaceView.getWidth() <= 0) {
            return null;
        }
        // Maps video pixels to surface pixels. Example: a 1080x1920 video in a 540x960 surface
        // scales by 0.5, so a crop at (100,200) of size 400x400 becomes (50,100)-(250,300).
        float scaleX = (float) surfaceView.getWidth() / videoWidth;
        float scaleY = (float) surfaceView.getHeight() / videoHeight;
        Rect visible = new Rect(Math.round(cropX * scaleX), Math.round(cropY * scaleY),
                Math.round((cropX + cropWidth) * scaleX), Math.round((cropY + cropHeight) * scaleY));
        // Clip bounds limit drawing to the crop without changing the surface's size or layout.
        surfaceView.setClipBounds(visible);
        playerView.invalidate();
        return new RectF(visible);
    }

    /** Shows the whole video surface again. */
    public void resetCropPreview(View surfaceView) {
        if (surfaceView != null) {
            surfaceView.setClipBounds(null);
        }
    }

    /** Draws each watermark sticker of the layer on a picture of the output size, for the export. */
    public void computeWatermark(ViewGroup watermarkLayer, int width, int height) {
        // Cleared first, so stickers deleted or removed since the last call leave no pictures
        // behind.
        watermarkImages.clear();
        for (int i = 0; i < watermarkLayer.getChildCount(); i++) {
            View child = watermarkLayer.getChildAt(i);
            // Children of other types and deleted stickers are skipped. A sticker with no picture
            // path after drawing is left out.
            if (child instanceof TextStickerView && !((TextStickerView) child).isDeleted()) {
                TextStickerView sticker = (TextStickerView) child;
                sticker.createStickerImage(width, height);
                if (sticker.getStickerPath() != null) {
                    watermarkImages.add(sticker.getStickerPath());
                }
            }
        }
    }

    /**
     * Makes the export from outputPath (the video the export page was given): the merge first when
     * videos were chosen for one, then a GIF in GIF mode, else one video with every edit, in the
     * video folder. outputPath then names the new file. On success the edits are cleared, so a
     * re-edit of the new file starts clean.
     */
    public void startEdit(EditListener listener) {
        Context context = AppComponent.getInstance();
        // Local time to the second names the output files, so two exports in the same second get
        // the same name.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // Cleared before the task starts, so only the finish of this run can set it again.
        editFinished = false;
        // Taken before outputPath is overwritten below; it still names the video the export page
        // was given.
        String input = outputPath;
        // Audio check of the single input. A merge below replaces this result.
        boolean inputHasAudio = FFmpegTask.hasAudio(input);
        FFmpegTask task = new FFmpegTask(new EditListener() {
            @Override
            public void onProgress(int progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onFinish() {
                // reset runs before editFinished is set and the listener is told, so the listener
                // sees cleared edits. reset leaves outputPath alone, so it still names the new
                // file.
                reset();
                editFinished = true;
                listener.onFinish();
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
        // A merge needs confirmation and at least two paths. With one chosen path the original
        // input is used unchanged.
        if (mergeConfirmed && mergePaths.size() > 1) {
            // The merged input counts as having audio only if every part has it; one silent part
            // turns audio off for the whole merge.
            inputHasAudio = true;
            for (String path : mergePaths) {
                inputHasAudio &= FFmpegTask.hasAudio(path);
            }
            // The merge is added to the task first and writes to the cache. Its file becomes the
            // input of the GIF or edit step added after it.
            input = new File(PathUtils.getEditCacheDir(context), "merge_" + time + ".mp4").getPath();
            // The first video's width and height set the size of the merged video.
            task.add(FFmpegTask.merge(mergePaths, VideoUtil.getWidth(context, mergePaths.get(0)),
                    VideoUtil.getHeight(context, mergePaths.get(0)), inputHasAudio, input));
        }
        // Boolean.TRUE.equals treats a null value as not GIF mode.
        if (Boolean.TRUE.equals(gifModeData.getValue())) {
            outputPath = new File(PathUtils.getScreenshotDir(context), time + ".gif").getPath();
            // Without a trim both range values are passed as 0.
            task.add(FFmpegTask.gif(input, trimmed ? trimStart : 0, trimmed ? trimEnd : 0, outputPath));
        } else {
            outputPath = new File(PathUtils.getVideoDir(context), time + "_edit.mp4").getPath();
            // The edit step is given this model itself, so it reads the edit fields as they stand.
            task.add(FFmpegTask.edit(this, input, inputHasAudio, outputPath));
        }
        task.start();
    }

    @Override
    public String toString() {
        return "VideoEditViewModel{trimmed=" + trimmed + " [" + trimStart + "," + trimEnd + "], cropped=" + cropped
                + ", speed=" + speed + ", rotation=" + rotation + ", reversed=" + reversed + ", audioAdded=" + audioAdded
                + ", subtitles=" + subtitleStickers.size() + ", watermarks=" + watermarkImages.size()
                + ", delogo=" + delogoApplied + ", compress=" + compressEnabled + ", merge=" + mergePaths
                + ", gif=" + gifModeData.getValue() + '}';
    }
}

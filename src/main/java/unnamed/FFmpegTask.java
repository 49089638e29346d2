package unnamed;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.galvonor.screenrecorder.bean.SubtitleStickerBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * The editor's FFmpeg work: builds the command lines of its jobs (edit, merge, GIF, reverse) and
 * runs a task's commands one after another through RxFFmpeg, reporting the overall progress and
 * the end to an EditListener on the main thread. One task runs at a time; cancel() stops it.
 */
public class FFmpegTask {
    /** GIF frames per second and the widest GIF frame. */
    public static final int GIF_FPS = 10;
    public static final int GIF_MAX_WIDTH = 480;

    /**
     * The task now running. A task whose runNext finds another task here stops without calling its
     * listener.
     */
    private static FFmpegTask current;

    private final List<String[]> commands = new ArrayList<>();
    private final EditListener listener;
    private int index;

    public FFmpegTask(EditListener listener) {
        this.listener = listener;
    }

    public FFmpegTask add(String[] command) {
        commands.add(command);
        return this;
    }

    /** Runs the commands in order; the listener hears progress 0..100 over all of them. */
    public void start() {
        // Clears a cancel left over from an earlier task, so a cancel() made before start() has no
        // effect.
        EditState.cancelled = false;
        current = this;
        runNext();
    }

    /** Stops the running task: its listener gets onCancel, and no further command starts. */
    public static void cancel() {
        EditState.cancelled = true;
        if (current != null) {
            // exit() ends the running command. Its subscriber then reports onCancel or onError,
            // and both reach the listener as a cancel.
            RxFFmpegInvoke.getInstance().exit();
        }
    }

    private void runNext() {
        if (current != this) {
            return;
        }
        // Also checked between commands, so a cancel that lands as one command finishes keeps the
        // next from starting.
        if (EditState.cancelled) {
            end().onCancel();
            return;
        }
        if (index == commands.size()) {
            end().onFinish();
            return;
        }
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands.get(index)).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                index++;
                runNext();
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                // Each command is an equal share. Example: with 3 commands, the second at 50%
                // gives (100 + 50) / 3 = 50.
                listener.onProgress((index * 100 + progress) / commands.size());
            }

            @Override
            public void onCancel() {
                end().onCancel();
            }

            @Override
            public void onError(String message) {
                // exit() can show up as an error; with the flag set, it is reported as a cancel.
                if (EditState.cancelled) {
                    end().onCancel();
                } else {
                    end().onError();
                }
            }
        });
    }

    /**
     * Clears current before the listener is called, so a late callback of this task does nothing
     * and a new task may start.
     */
    private EditListener end() {
        current = null;
        return listener;
    }

    /** Seconds for a time in milliseconds, as FFmpeg reads them ("2.500"). */
    public static String seconds(long ms) {
        // Locale.US keeps the decimal point a '.', since a comma locale would write "2,500", which
        // FFmpeg cannot parse.
        return String.format(Locale.US, "%.3f", ms / 1000.0);
    }

    /** Whether the media file holds a sound track. */
    public static boolean hasAudio(String path) {
        return FileUtils.hasTrack(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
    }

    private static void encodeVideo(RxFFmpegCommandList cmd) {
        // yuv420p keeps the output playable on common players; libx264 then needs an even width
        // and height.
        cmd.append("-c:v").append("libx264").append("-preset").append("superfast").append("-pix_fmt").append("yuv420p");
    }

    /**
     * The videos one after another in the given order, each fitted into width x height (the first
     * video's size; 0 keeps the sizes). With sound only when every video has sound.
     */
    public static String[] merge(List<String> paths, int width, int height, boolean withAudio, String output) {
        RxFFmpegCommandList cmd = new RxFFmpegCommandList();
        StringBuilder graph = new StringBuilder();
        StringBuilder streams = new StringBuilder();
        for (int i = 0; i < paths.size(); i++) {
            cmd.append("-i").append(paths.get(i));
            graph.append('[').append(i).append(":v]");
            // Fits inside the box and centres it. Example: 720x1280 into 1280x720 scales to
            // 405x720, with padding of (1280-405)/2 = 437 on the left.
            if (width > 0 && height > 0) {
                graph.append("scale=").append(width).append(':').append(height)
                        .append(":force_original_aspect_ratio=decrease,pad=").append(width).append(':').append(height)
                        .append(":(ow-iw)/2:(oh-ih)/2,");
            }
            // concat needs the same sample aspect ratio on every segment.
            graph.append("setsar=1[v").append(i).append("];");
            streams.append("[v").append(i).append(']');
            // concat takes the streams segment by segment: [v0][0:a][v1][1:a]...
            if (withAudio) {
                streams.append('[').append(i).append(":a]");
            }
        }
        graph.append(streams).append("concat=n=").append(paths.size()).append(":v=1:a=").append(withAudio ? 1 : 0)
                .append("[v]").append(withAudio ? "[a]" : "");
        cmd.append("-filter_complex").append(graph.toString()).append("-map").append("[v]");
        if (withAudio) {
            cmd.append("-map").append("[a]").append("-c:a").append("aac");
        }
        encodeVideo(cmd);
        return cmd.append(output).build(true);
    }

    /** A looping GIF of [startMs, endMs) of the video (the whole video when endMs is not after startMs). */
    public static String[] gif(String input, long startMs, long endMs, String output) {
        RxFFmpegCommandList cmd = new RxFFmpegCommandList();
        // -ss and -t before -i seek the input, so output time starts at 0.
        if (endMs > startMs) {
            cmd.append("-ss").append(seconds(startMs)).append("-t").append(seconds(endMs - startMs));
        }
        // split feeds one copy to palettegen and the other, with that palette, to paletteuse.
        // min() never enlarges, and -2 keeps the aspect ratio with an even height. -loop 0 repeats
        // forever.
        cmd.append("-i").append(input).append("-vf")
                .append("fps=" + GIF_FPS + ",scale='min(" + GIF_MAX_WIDTH + ",iw)':-2:flags=lanczos,"
                        + "split[a][b];[a]palettegen[p];[b][p]paletteuse")
                .append("-loop").append("0");
        return cmd.append(output).build(true);
    }

    /** The video played backwards, sound too. */
    public static String[] reverse(String input, String output) {
        RxFFmpegCommandList cmd = new RxFFmpegCommandList();
        cmd.append("-i").append(input).append("-vf").append("reverse").append("-af").append("areverse");
        encodeVideo(cmd);
        return cmd.append(output).build(true);
    }

    /**
     * One command for the edits held in the model, in this order: trim; crop or delogo; subtitles
     * (each between its times) and watermark stickers laid over; speed; rotation; compression to
     * the chosen size and bitrate. The music replaces or joins the video's own sound, at the
     * chosen volumes. With no edit it re-encodes the video.
     */
    public static String[] edit(VideoEditViewModel m, String input, boolean inputHasAudio, String output) {
        RxFFmpegCommandList cmd = new RxFFmpegCommandList();
        // A trim whose end is not after its start is ignored.
        boolean trim = m.trimmed && m.trimEnd > m.trimStart;
        // Input seeking starts output time at 0, so sticker times below are shifted back by this
        // offset.
        long offset = trim ? m.trimStart : 0;
        if (trim) {
            cmd.append("-ss").append(seconds(m.trimStart)).append("-t").append(seconds(m.trimEnd - m.trimStart));
        }
        cmd.append("-i").append(input);

        StringBuilder graph = new StringBuilder();
        String video = "0:v";
        List<String> filters = new ArrayList<>();
        if (m.cropped) {
            // Rounds the crop size down to even numbers for yuv420p. Example: 101 becomes 100.
            filters.add("crop=" + even(m.cropWidth) + ":" + even(m.cropHeight) + ":" + m.cropX + ":" + m.cropY);
        }
        if (m.delogoApplied) {
            // Uses the same rectangle fields as the crop.
            filters.add("delogo=x=" + m.cropX + ":y=" + m.cropY + ":w=" + m.cropWidth + ":h=" + m.cropHeight);
        }
        if (!filters.isEmpty()) {
            graph.append("[0:v]").append(TextUtils.join(",", filters)).append("[c];");
            video = "c";
        }
        int input2 = 1;
        List<SubtitleStickerBean> stickers = new ArrayList<>();
        if (m.subtitleAdded) {
            stickers.addAll(m.subtitleStickers);
        }
        // Stickers before this index are subtitles and carry times; watermarks after it show for
        // the whole video.
        int subtitles = stickers.size();
        if (m.watermarkAdded) {
            for (String path : m.watermarkImages) {
                SubtitleStickerBean whole = new SubtitleStickerBean();
                whole.setStickerImagePath(path);
                stickers.add(whole);
            }
        }
        // Input 0 is the video, stickers take 1..n in list order, and the music, when present,
        // becomes input n+1.
        for (int i = 0; i < stickers.size(); i++, input2++) {
            SubtitleStickerBean sticker = stickers.get(i);
            cmd.append("-i").append(sticker.getStickerImagePath());
            graph.append('[').append(video).append("][").append(input2).append(":v]overlay=0:0");
            if (i < subtitles) {
                // Example: a subtitle at 5000–8000 ms with a trim start of 2000 gives
                // between(t,3.000,6.000).
                graph.append(":enable='between(t,").append(seconds(sticker.getStartTime() - offset)).append(',')
                        .append(seconds(sticker.getEntTime() - offset)).append(")'");
            }
            video = "o" + input2;
            graph.append('[').append(video).append("];");
        }
        filters.clear();
        if (m.speedChanged) {
            filters.add("setpts=PTS/" + m.speed);
        }
        if (m.rotated) {
            // 90 turns clockwise, 180 flips both ways, and any other value turns
            // counter-clockwise.
            filters.add(m.rotation == 90 ? "transpose=1" : m.rotation == 180 ? "hflip,vflip" : "transpose=2");
        }
        if (m.compressEnabled && m.outputWidth > 0 && m.outputHeight > 0) {
            filters.add("scale=" + m.outputWidth + ":" + m.outputHeight);
        }
        // The null filter still yields the [v] label that -map needs when no filter applies.
        graph.append('[').append(video).append(']').append(filters.isEmpty() ? "null" : TextUtils.join(",", filters)).append("[v]");

        String audio = inputHasAudio ? "0:a" : null;
        filters.clear();
        if (m.speedChanged) {
            filters.add("atempo=" + m.speed);
        }
        if (m.videoVolume != 1f) {
            filters.add("volume=" + m.videoVolume);
        }
        // Without a sound track in the video, speed and volume for the sound are dropped.
        if (audio != null && !filters.isEmpty()) {
            graph.append(";[0:a]").append(TextUtils.join(",", filters)).append("[a0]");
            audio = "a0";
        }
        boolean music = m.audioAdded && !TextUtils.isEmpty(m.audioPath);
        if (music) {
            // The music is cut by input seeking, like the video trim.
            if (m.audioEnd > m.audioStart) {
                cmd.append("-ss").append(seconds(m.audioStart)).append("-t").append(seconds(m.audioEnd - m.audioStart));
            }
            cmd.append("-i").append(m.audioPath);
            graph.append(";[").append(input2).append(":a]volume=").append(m.audioVolume).append("[m]");
            if (audio != null) {
                // duration=first keeps the mix as long as the video's sound; dropout_transition=0
                // gives no volume ramp when the music ends first.
                graph.append(";[").append(audio).append("][m]amix=inputs=2:duration=first:dropout_transition=0[a]");
                audio = "a";
            } else {
                audio = "m";
            }
        }
        cmd.append("-filter_complex").append(graph.toString()).append("-map").append("[v]");
        // Unfiltered sound is copied without re-encoding.
        if ("0:a".equals(audio)) {
            cmd.append("-map").append(audio).append("-c:a").append("copy");
        } else if (audio != null) {
            cmd.append("-map").append("[" + audio + "]").append("-c:a").append("aac");
            if (audio.equals("m")) {
                // the music alone ends with the video
                cmd.append("-shortest").append("-fflags").append("+shortest").append("-max_interleave_delta").append("100M");
            }
        }
        encodeVideo(cmd);
        // The bitrate applies only with compression on; it follows the encoder options.
        if (m.compressEnabled && !TextUtils.isEmpty(m.bitrateValue)) {
            cmd.append("-b:v").append(m.bitrateValue);
        }
        // A large queue keeps the muxer from failing when one stream's packets run far ahead of
        // the other's.
        cmd.append("-max_muxing_queue_size").append("9999");
        return cmd.append(output).build(true);
    }

    private static int even(int value) {
        return value / 2 * 2;
    }
}

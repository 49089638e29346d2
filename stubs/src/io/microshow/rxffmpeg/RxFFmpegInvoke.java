package io.microshow.rxffmpeg;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for RxFFmpeg (FFmpeg built for Android; no served package runs FFmpeg on the JVM): the
 * command line goes to the ffmpeg program on this machine (Debian's ffmpeg; the system property
 * "ffmpeg.path" names another). Progress is the output time ffmpeg reports ("time=") against the
 * input's duration ("Duration:").
 */
public class RxFFmpegInvoke {
    private static final String TAG = "RxFFmpegInvoke";
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private volatile Process running;
    private volatile boolean exited;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the command on an I/O thread and reports on the main thread: progress events, then a
     * finish event, a cancel event (after exit()) or an error. Disposing the subscriber stops ffmpeg.
     */
    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.create((FlowableEmitter<RxFFmpegProgress> emitter) -> {
            exited = false;
            int code = run(command, emitter);
            if (exited) {
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_CANCEL, 0, 0));
                emitter.onComplete();
            } else if (code == 0) {
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISH, 100, 0));
                emitter.onComplete();
            } else {
                emitter.tryOnError(new IOException("ffmpeg exited with " + code));
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Stops the running command; its subscriber gets onCancel. */
    public void exit() {
        exited = true;
        Process process = running;
        if (process != null) {
            process.destroy();
        }
    }

    private int run(String[] command, FlowableEmitter<RxFFmpegProgress> emitter)
            throws IOException, InterruptedException {
        String[] cmd = command.clone();
        // Unlike RxFFmpeg, which runs FFmpeg inside the app, this starts a program on this
        // machine; if none is found, start throws IOException and the subscriber gets onError.
        cmd[0] = System.getProperty("ffmpeg.path", "ffmpeg");
        Log.d(TAG, Arrays.toString(cmd));
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        running = process;
        emitter.setCancellable(process::destroy);
        process.getOutputStream().close();
        double duration = 0;
        StringBuilder line = new StringBuilder();
        try (InputStream out = process.getInputStream()) {
            for (int c; (c = out.read()) != -1; ) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                Matcher d = DURATION.matcher(line);
                if (duration == 0 && d.find()) {
                    duration = seconds(d);
                }
                Matcher t = TIME.matcher(line);
                if (duration > 0 && t.find()) {
                    double time = seconds(t);
                    int percent = (int) Math.min(99, time * 100 / duration);
                    emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_PROGRESS, percent, (long) (time * 1000)));
                }
                line.setLength(0);
            }
        }
        int code = process.waitFor();
        running = null;
        return code;
    }

    private static double seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                + Double.parseDouble(m.group(3));
    }
}

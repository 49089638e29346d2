/*
 * Connects the stored app and ad configuration to the screens and the recorder: it exposes the
 * repository's LiveData, pushes every write onto the app's IO executor, and turns the config's
 * text labels such as "720p", "30 FPS" and "5 Mbps" into numbers. The capability checks and
 * applyConfig use the same label mappers, so a label checked against the device's AVC encoder is
 * the same one later fed into a RecordController.RecordConfig. Every mapper falls back to a
 * default for an unknown label instead of failing. Frame sizes come from the label's number and
 * the screen's aspect ratio, ordered by the config's direction.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.bridge;

import android.app.Application;
import android.media.MediaCodecInfo;
import android.util.Range;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.ym.yun.screenrecorder.recording.videoeditor.App;
import com.ym.yun.screenrecorder.recording.videoeditor.bean.EvaluateShowPath;

import unnamed.AdConfig;
import unnamed.AppConfig;
import unnamed.CodecUtils;
import unnamed.DensityUtil;
import unnamed.RecordController;
import unnamed.TaskRepository;

public class AppConfigViewModel extends AndroidViewModel {

    public LiveData<AppConfig> configLiveData;
    public TaskRepository repository;
    public LiveData<AdConfig> statusLiveData;
    public boolean inProgress;
    /**
     * Static, so every instance and any other caller share one EvaluateShowPath until
     * setEvaluateShowPath replaces it.
     */
    public static EvaluateShowPath evaluateShowPath=new EvaluateShowPath();

    public AppConfigViewModel(@NonNull Application application) {
        super(application);
        // Requires the Application to be App, otherwise this cast throws ClassCastException; the
        // two LiveData are fetched once here and returned by every getter below.
        repository = ((App) application).getRepository();
        configLiveData = repository.getAppConfig();
        statusLiveData = repository.getAdConfig();

    }

    public static EvaluateShowPath getEvaluateShowPath() {
        return evaluateShowPath;
    }

    public static void setEvaluateShowPath(EvaluateShowPath evaluateShow) {
        evaluateShowPath = evaluateShow;
    }

    public boolean isRepositoryFlagSet() {
        return repository.isFlagSet();
    }

    /**
     * Runs on the IO executor, so the call returns before the repository write happens;
     * updateRepositoryFlagB, persistStatus and saveConfig behave the same way.
     */
    public void updateRepositoryFlagA(boolean bool) {
        ((App) getApplication()).getAppExecutors().ioExecutor().execute(() -> repository.updateFlagA(bool));
    }

    public void updateRepositoryFlagB(boolean bool) {
        ((App) getApplication()).getAppExecutors().ioExecutor().execute(() -> repository.updateFlagB(bool));
    }

    public void persistStatus(AdConfig status) {
        ((App) getApplication()).getAppExecutors().ioExecutor().execute(() -> repository.saveAdConfig(status));
    }

    public LiveData<AppConfig> getConfigLiveData() {
        return configLiveData;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public LiveData<AdConfig> getStatusLiveData() {
        return statusLiveData;
    }

    public LiveData<AdConfig> getStatusLiveDataIfReady() {
        // Returns null both when there is no LiveData and when it holds no value yet, so a
        // non-null result had a value at the moment of the call.
        return statusLiveData == null ? null : statusLiveData.getValue() == null ? null : statusLiveData;
    }

    public void saveConfig(AppConfig appConfig) {
        ((App) getApplication()).getAppExecutors().ioExecutor().execute(new Runnable() {
            @Override
            public void run() {
                repository.saveAppConfig(appConfig);
            }
        });
    }

    public boolean isResolutionFpsSupported(String resolution, String fps) {
        AppConfig appConfig = configLiveData.getValue();
        // With no config loaded yet, every combination is reported as supported.
        if (appConfig == null) return true;
        MediaCodecInfo mediaCodecInfo = CodecUtils.getCodecInfo("video/avc");
        // Without an AVC encoder, nothing is reported as supported.
        if (mediaCodecInfo == null) return false;
        MediaCodecInfo.VideoCapabilities videoCapabilities = mediaCodecInfo.getCapabilitiesForType("video/avc").getVideoCapabilities();
        int codeDimension = resolutionLabelToHeight(resolution);
        int orientation = appConfig.getDirection();
        int[] longShort = computeSizeCandidates(codeDimension, orientation);
        int firstDimension = longShort[0];
        int secondDimension = longShort[1];
        // Example: "60 FPS" becomes "60" and then 60; an unrecognised label becomes 30.
        int intFps = Integer.parseInt(fpsLabelToCode(fps));
        Range<Integer> rangeOfFrameRate = videoCapabilities.getSupportedFrameRates();
        // An fps outside the codec's overall frame-rate range is rejected before size and rate are
        // checked together.
        if (!rangeOfFrameRate.contains(intFps)) return false;
        return videoCapabilities.areSizeAndRateSupported(firstDimension, secondDimension, intFps);
    }

    public boolean isBitrateSupported(String bitrate) {
        MediaCodecInfo mediaCodecInfo = CodecUtils.getCodecInfo("video/avc");
        if (mediaCodecInfo == null) return false;
        MediaCodecInfo.VideoCapabilities videoCapabilities = mediaCodecInfo.getCapabilitiesForType("video/avc").getVideoCapabilities();
        int intBitrate = bitrateLabelToBps(bitrate);
        // Unrecognised labels map to getMaxBitrate, which never exceeds the codec's upper bound.
        return videoCapabilities.getBitrateRange().contains(intBitrate);
    }

    public void applyConfig(AppConfig appConfig) {
        RecordController.RecordConfig recordConfig = new RecordController.RecordConfig();
        recordConfig.audioRecord = appConfig.getAudioRecord();
        recordConfig.direction = appConfig.getDirection();
        // width receives the label's number, for example "1080p" gives 1080.
        recordConfig.width = resolutionLabelToHeight(appConfig.getResolution());
        recordConfig.frameRate = Integer.parseInt(fpsLabelToCode(appConfig.getFrameRate()));
        // For an unrecognised label this is the device-capped maximum, at most 12,000,000.
        recordConfig.bitRate = bitrateLabelToBps(appConfig.getBitRate());
        recordConfig.pushImage = appConfig.getPushImage();
        // A pushInterval of 0 keeps the default already held by the new RecordConfig.
        recordConfig.pushInterval = appConfig.getPushInterval() == 0 ? recordConfig.pushInterval : appConfig.getPushInterval();
        ((App) getApplication()).getRecordController().updateConfig(recordConfig);
    }

    public int getMaxBitrate() {
        MediaCodecInfo mediaCodecInfo = CodecUtils.getCodecInfo("video/avc");
        if (mediaCodecInfo == null) return mbpsToBps(12);
        MediaCodecInfo.VideoCapabilities videoCapabilities = mediaCodecInfo.getCapabilitiesForType("video/avc").getVideoCapabilities();
        int bps = videoCapabilities.getBitrateRange().getUpper();
        int maxBitrate = mbpsToBps(12);
        // Example: a codec upper bound of 20,000,000 yields 12,000,000, one of 8,000,000 yields
        // 8,000,000; without an AVC codec the result is 12,000,000.
        return bps > maxBitrate ? maxBitrate : bps;
    }

    /**
     * Takes the same inputs as isResolutionFpsSupported, but tests the size alone first and then
     * passes the rate as a double, with no separate frame-rate range test.
     */
    public boolean isResolutionFpsSupportedDouble(String resolution, String fps) {
        AppConfig appConfig = configLiveData.getValue();
        if (appConfig == null) return true;
        int codeDimension = resolutionLabelToHeight(resolution);
        int orientation = appConfig.getDirection();
        int[] longShort = computeSizeCandidates(codeDimension, orientation);
        int firstDimension = longShort[0];
        int secondDimension = longShort[1];
        MediaCodecInfo mediaCodecInfo = CodecUtils.getCodecInfo("video/avc");
        if (mediaCodecInfo == null) return false;
        MediaCodecInfo.VideoCapabilities videoCapabilities = mediaCodecInfo.getCapabilitiesForType("video/avc").getVideoCapabilities();
        if (!videoCapabilities.isSizeSupported(firstDimension, secondDimension)) return false;
        double dFps = Double.parseDouble(fpsLabelToCode(fps));
        return videoCapabilities.areSizeAndRateSupported(firstDimension, secondDimension, dFps);
    }

    /**
     * mbps to bps
     */
    private int mbpsToBps(int mbps) {
        // Example: 12 gives 12,000,000; inputs above 2147 overflow int, though every call in this
        // class passes at most 12.
        return mbps * 1000 * 1000;
    }

    private int scaleToScreen(int value) {
        // Scales a dimension by the screen's aspect ratio
        int heightPixels = DensityUtil.getScreenHeight(getApplication());
        // Multiplying before dividing keeps precision: 720 on a 1080 by 2340 screen gives 777600 /
        // 2340 = 332 after integer division.
        int rottenHeight = value * DensityUtil.getScreenWidth(getApplication());
        return rottenHeight / heightPixels;
    }

    private int[] computeSizeCandidates(int codeDimension, int orientation) {
        int firstDimension;
        int secondDimension;
        // Any direction other than 2 puts the label's number first, and 2 swaps the order; with
        // the screen above, 720 gives {720, 332}, or {332, 720} for direction 2.
        if (orientation != 2) {
            firstDimension = codeDimension;
            secondDimension = scaleToScreen(codeDimension);
        } else {
            firstDimension = scaleToScreen(codeDimension);
            secondDimension = codeDimension;
        }
        return new int[]{firstDimension, secondDimension};
    }

    private int resolutionLabelToHeight(String label) {
        // The default shares the 720p branch, so an unrecognised label yields 720; a null label
        // throws NullPointerException from the string switch.
        switch (label) {
            default:
            case "720p":
                return 720;
            case "1080p":
                return 1080;
            case "540p":
                return 540;
            case "480p":
                return 480;
            case "320p":
                return 320;
            case "240p":
                return 240;
        }
    }

    public int bitrateLabelToBps(String label) {
        switch (label) {
            default:
                // Unrecognised labels get the capped value from getMaxBitrate, whereas "12 Mbps"
                // returns 12,000,000 even when the codec's upper bound is lower.
                return getMaxBitrate();
            case "3 Mbps":
                return mbpsToBps(3);
            case "4 Mbps":
                return mbpsToBps(4);
            case "5 Mbps":
                return mbpsToBps(5);
            case "8 Mbps":
                return mbpsToBps(8);
            case "12 Mbps":
                return mbpsToBps(12);
        }
    }

    private String fpsLabelToCode(String label) {
        switch (label) {
            // Unrecognised labels fall through to "30".
            default:
            case "30 FPS":
                return "30";
            case "60 FPS":
                return "60";
            case "50 FPS":
                return "50";
            case "40 FPS":
                return "40";
            case "25 FPS":
                return "25";
            case "20 FPS":
                return "20";
        }
    }

    /**
     * Returns the megabit count as text; unrecognised labels fall through to "12".
     */
    public String bitrateLabelToCode(String label) {
        switch (label) {
            default:
            case "12 Mbps":
                return "12";
            case "8 Mbps":
                return "8";
            case "5 Mbps":
                return "5";
            case "4 Mbps":
                return "4";
            case "3 Mbps":
                return "3";
        }
    }
}

/*
 * Lets the user pick a lower resolution and bitrate for one video, stores the choice in the shared
 * edit view model and navigates on. initViews reads the path from the navigation arguments, reads
 * duration, dimensions, bitrate and size, snaps the short side to a tier and wires two seek bars.
 * Moving the resolution bar recomputes the output dimensions and pushes a bitrate onto the bitrate
 * bar, whose listener refreshes the bitrate and estimated-size labels. Those labels act as state:
 * computeTargetSize, updateSizeText and saveCompressedVideo parse numbers back out of them. Saving
 * passes a VIP/ad gate or waits for a shared free-event signal.
 */
package com.galvonor.screenrecorder.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;

import com.pridelor.libbase.adlibrary.AdVipGate;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.FileSizeUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.service.JoinVipDialogService;

import java.io.File;
import java.util.Locale;

import unnamed.BaseDialogFragment;
import unnamed.CompressVideoDialogArgs;
import unnamed.DialogCompressVideoBinding;
import unnamed.CompressVideoDialogDirections;
import unnamed.VideoEditViewModel;
import unnamed.FrameUtils;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import unnamed.VideoUtil;
import android.graphics.drawable.Drawable;

public class CompressVideoDialog extends BaseDialogFragment {
  private static final String TAG = CompressVideoDialog.class.getSimpleName();
  /**
   * 视频压缩比例
   * <p>
   * 240P 全部
   * 360P 240P
   * 480P 360P 240P
   * 540P 480P 360P 240P
   * 720P 540P 480P 360P 240P
   * 1080P 720P 540P 480P 360P 240P
   * <p>
   * 默认码率使用原视频码率
   */
  private final int[] resolutionsUpTo1080 = {240, 360, 480, 540, 720, 1080};
  private final int[] resolutionsUpTo720 = {240, 360, 480, 540, 720};
  private final int[] resolutionsUpTo540 = {240, 360, 480, 540};
  private final int[] resolutionsUpTo480 = {240, 360, 480};
  private final int[] resolutionsUpTo360 = {240, 360};
  private final int[] resolutionsUpTo240 = {240};
  /**
   * Activity-scoped, so the compression settings written in saveCompressedVideo outlive this
   * dialog and are shared with other screens of the same activity.
   */
  private VideoEditViewModel viewModel;
  private DialogCompressVideoBinding binding;
  private int videoWidth;
  private int videoHeight;
  /**
   * Source bitrate, shown in Mbps after dividing by 1,000,000; it stays fixed while the user
   * drags, because the size estimate needs the original value.
   */
  private float bitrate;
  /**
   * Tier list chosen in initViews; the resolution seek bar position is used as an index into it.
   */
  private int[] targetResolutions;
  /**
   * Source file length in bytes, the baseline for the size estimate.
   */
  private long fileSize;
  /**
   * Source duration in milliseconds; divided by 1000 wherever seconds are needed.
   */
  private long duration;
  private String videoPath;

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void initViews(View view, Bundle savedInstanceState) {
    CompressVideoDialogArgs args = CompressVideoDialogArgs.fromBundle(requireArguments());
    videoPath = args.getVideoPath();
    // With no path nothing is read and no listener is attached, so the dialog stays inert.
    if (TextUtils.isEmpty(videoPath)) {
      return;
    }

    viewModel = getActivityScopeViewModel(VideoEditViewModel.class);
    // 预览
    RequestBuilder<Drawable> imageLoadRequest = Glide.with(binding.previewImage)
        .load(videoPath)
        .thumbnail(0.33F);
    imageLoadRequest.into(binding.previewImage);

    // 视频时长
    duration = VideoUtil.getDuration(getContext(), videoPath);
    // Milliseconds become whole seconds for formatting, e.g. 125000 is shown as 02:05.
    String elapsedTimeText = DateUtils.formatElapsedTime(duration / 1000);
    binding.durationText.setText(elapsedTimeText);
    // 短边分辨率
    videoWidth = VideoUtil.getWidth(getContext(), videoPath);
    videoHeight = VideoUtil.getHeight(getContext(), videoPath);
    // A value strictly between two tiers is rounded down to the lower one, e.g. 900 becomes 720; a
    // value exactly on a tier, at 1080 or above, or at 240 or below is left unchanged.
    int smallestSide = Math.min(videoHeight, videoWidth);
    if (smallestSide > 720 && smallestSide < 1080) {
      smallestSide = 720;
    } else if (smallestSide > 540 && smallestSide < 720) {
      smallestSide = 540;
    } else if (smallestSide > 480 && smallestSide < 540) {
      smallestSide = 480;
    } else if (smallestSide > 360 && smallestSide < 480) {
      smallestSide = 360;
    } else if (smallestSide > 240 && smallestSide < 360) {
      smallestSide = 240;
    }
    binding.resolutionText.setText(formatResolution(smallestSide));
    bitrate = VideoUtil.getBitrate(getContext(), videoPath);

    // 码率
    float currentBitrate = bitrate / 1000000f;
    binding.bitrateText.setText(formatBitrate(currentBitrate));

    fileSize = new File(videoPath).length();
    String formatSize = FileSizeUtils.formatFileSize(fileSize);
    // Given the original bitrate, the estimate works out to exactly fileSize, so at first the
    // label shows the same size twice.
    String estimateSize = FileSizeUtils.formatFileSize(estimateOutputSize(bitrate));
    String compressSize = requireContext().getString(R.string.text_compress_size, formatSize, estimateSize);
    String compressSizeIndex = requireContext().getString(R.string.text_compress_size_index);
    // Everything after the marker text, i.e. the estimated size, gets the accent colour.
    int index = compressSize.indexOf(compressSizeIndex);
    SpannableString spannableString = new SpannableString(compressSize);
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(requireContext().getResources()
        .getColor(R.color.colorAccent));
    spannableString.setSpan(colorSpan, index + compressSizeIndex.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    binding.sizeText.setText(spannableString);

    // Copied into an effectively final local so the lambdas below can capture it.
    int finalSmallestSide = smallestSide;
    binding.closeButton.setOnClickListener(v -> onCloseClicked(v));

    // A true value from the shared view model means the gate was passed elsewhere and the save
    // should go ahead.
    getSharedViewModel().freeEventResult.observe(getViewLifecycleOwner(), (success) -> onFreeEventResult(finalSmallestSide, success));

    binding.saveButton.setOnClickListener(v -> onSaveClicked(finalSmallestSide, v));

    // At 240 or below there is no lower tier, so this listener consumes every touch and shows a
    // toast instead of letting the bar move.
    if (smallestSide <= 240) {
      binding.resolutionSeekBar.setOnTouchListener((v, event) -> onResolutionLimitTouched(v, event));
    }

    if (smallestSide >= 1080) {
      // 提供 6 档分辨率选择
      targetResolutions = resolutionsUpTo1080;
    } else if (smallestSide >= 720) {
      targetResolutions = resolutionsUpTo720;
    } else if (smallestSide >= 540) {
      targetResolutions = resolutionsUpTo540;
    } else if (smallestSide >= 480) {
      targetResolutions = resolutionsUpTo480;
    } else if (smallestSide >= 360) {
      targetResolutions = resolutionsUpTo360;
    } else {
      targetResolutions = resolutionsUpTo240;
    }

    // The bar starts at its maximum, i.e. the largest tier; a single-tier list would give a max of
    // 0, so it is raised to 1.
    int maxProgress = countLowerResolutions(targetResolutions, smallestSide) - 1;
    if (maxProgress == 0) {
      maxProgress = 1;
    }
    binding.resolutionSeekBar.setMax(maxProgress);
    binding.resolutionSeekBar.setProgress(maxProgress);
    binding.resolutionSeekBar.incrementProgressBy(1);
    binding.resolutionSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int index, boolean isFromUser) {
        // The position is the tier index, e.g. 4 in the five-entry list selects 720.
        int minRes = targetResolutions[index];
        binding.resolutionText.setText(formatResolution(minRes));
        // 分辨率更改时，更新码率
        int[] outputSize = computeTargetSize();
        int outputPixel = outputSize[0] * outputSize[1];
        float targetBitrate = FrameUtils.toBitrate(outputPixel) / 1000000f;
        // Setting this bar fires its own listener, which refreshes the bitrate and size labels;
        // SeekBar clamps the value to its max, so the source bitrate caps the suggestion.
        binding.bitrateSeekBar.setProgress(toBitrateProgress(targetBitrate));
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });

    // A source at or below 1 Mbps already sits at the bar's floor, so dragging is blocked with a
    // toast.
    if (currentBitrate <= 1.0f) {
      binding.bitrateSeekBar.setOnTouchListener((v, event) -> onBitrateLimitTouched(v, event));
    }
    int maxBitRate = toBitrateProgress(currentBitrate);
    binding.bitrateSeekBar.setMax(maxBitRate);
    binding.bitrateSeekBar.setProgress(maxBitRate);
    binding.bitrateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int currentProgress, boolean fromUser) {
        // Inverse of toBitrateProgress: progress 150 gives 2.50 Mbps.
        float currentBitrate = (currentProgress + 100) / 100f;
        binding.bitrateText.setText(formatBitrate(currentBitrate));
        updateSizeText();
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.dialog_compress_video, container, false);
    // The binding is inflated first because getCustomView returns its root.
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public View getCustomView() {
    return binding.getRoot();
  }

  /**
   * Maps Mbps to bar steps of 0.01 Mbps above a 1 Mbps floor: 4.5 becomes 350, and anything up to
   * 1.0 becomes 0.
   */
  private int toBitrateProgress(float megaBitrate) {
    int progress = ((int) (megaBitrate * 100)) - 100;
    return progress < 0 ? 0 : progress;
  }

  /**
   * Swaps the video part of the file for one at the given bitrate (bits per second divided by 8,
   * times whole seconds) and adds the non-video remainder. E.g. a 50,000,000-byte file at 8 Mbps
   * for 30 s has a 30,000,000-byte video part; at 4 Mbps the estimate is 15,000,000 + 20,000,000 =
   * 35,000,000 bytes.
   */
  private long estimateOutputSize(float bitrate) {
    return (long) (bitrate / 8) * (duration / 1000) + getNonVideoSize();
  }

  /**
   * Whatever the file holds beyond source bitrate times duration; the estimate keeps this part
   * unchanged for every bitrate.
   */
  private long getNonVideoSize() {
    return fileSize - (long) (bitrate / 8) * (duration / 1000);
  }

  private boolean onBitrateLimitTouched(View v, MotionEvent event) {
    ToastUtils.show(getContext(), getString(R.string.text_video_limit_smallest));
    return true;
  }

  /**
   * Returns the array length minus the first index whose tier is at or below the given side. For
   * the ascending arrays passed here, index 0 matches whenever the side is 240 or more and nothing
   * matches below that, so both cases return the full length; e.g. 720 with the five-entry list
   * gives 5.
   */
  private int countLowerResolutions(int[] resolutions, int currentResolution) {
    int result = 0;
    for (int i = 0, resolutionsLength = resolutions.length; i < resolutionsLength; i++) {
      int resolution = resolutions[i];
      if (currentResolution == resolution || currentResolution > resolution) {
        result = i;
        break;
      }
    }
    return resolutions.length - result;
  }

  /**
   * Odd values are rounded up by one, e.g. 853 becomes 854.
   */
  private int makeEven(int value) {
    if (value % 2 != 0) {
      value = value + 1;
    }
    return value;
  }

  /**
   * 计算出当前生成视频的最终尺寸
   *
   * @return data[0] 为宽，data[1] 为高
   */
  private int[] computeTargetSize() {
    // The short side is parsed back out of the resolution label by removing every character other
    // than digits and parentheses.
    int smallestSide = Integer.parseInt(binding.resolutionText.getText()
        .toString()
        .replaceAll("[^(0-9)]", ""));
    int[] data = new int[2];
    // The short side becomes the height for landscape and the width otherwise; the long side keeps
    // the source aspect ratio through integer division, e.g. 1920x1080 at 480 gives 853, made even
    // as 854.
    if (videoWidth > videoHeight) {
      data[1] = smallestSide;
      data[0] = makeEven((data[1] * videoWidth) / videoHeight);
    } else {
      data[0] = smallestSide;
      data[1] = makeEven((data[0] * videoHeight) / videoWidth);
    }
    return data;
  }

  private void updateSizeText() {
    String formatSize = FileSizeUtils.formatFileSize(fileSize);
    // The Locale.CHINA format writes a dot as decimal separator, so removing the unit leaves text
    // Float.parseFloat accepts, e.g. 2.50Mbps becomes 2,500,000.
    float targetBitrateMega = Float.parseFloat(binding.bitrateText.getText()
        .toString()
        .replace("Mbps", "")) * 1000000;
    String estimateSize = FileSizeUtils.formatFileSize(estimateOutputSize(targetBitrateMega));
    String compressSize = requireContext().getString(R.string.text_compress_size, formatSize, estimateSize);
    int index = compressSize.indexOf("后");
    SpannableString spannableString = new SpannableString(compressSize);
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(requireContext().getResources()
        .getColor(R.color.colorAccent));
    spannableString.setSpan(colorSpan, index + 2, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    binding.sizeText.setText(spannableString);
  }

  private boolean onResolutionLimitTouched(View v, MotionEvent event) {
    ToastUtils.show(getContext(), getString(R.string.text_video_resolution_limit_smallest));
    return true;
  }

  private void onCloseClicked(View v) {
    dismiss();
  }

  private void onFreeEventResult(int finalSmallestSide, Boolean obtainFreeEvent) {
    // Reset to false before saving, because LiveData hands its latest value to new observers and a
    // leftover true would start another save.
    if (obtainFreeEvent) {
      QLog.d(TAG, "obtainFreeEvent");
      getSharedViewModel().freeEventResult.postValue(false);
      saveCompressedVideo(finalSmallestSide);
    }
  }

  private void onSaveClicked(int finalSmallestSide, View v) {
    // Only non-VIP users are gated, and only while the ad gate asks for an ad; then the VIP dialog
    // service starts and saving is left to the free-event observer.
    if (!VipInfoManager.getInstance()
        .getVipInfo().isVip) {
      if (AdVipGate.getInstance()
          .shouldShowAd()) {
        JoinVipDialogService.startDialogService(requireContext(), JoinVipDialogService.compressType);
        return;
      }
    }
    saveCompressedVideo(finalSmallestSide);
  }

  private void saveCompressedVideo(int finalSmallestSide) {
    if (!TextUtils.isEmpty(videoPath)) {
      viewModel.compressEnabled = true;
      // Stores the snapped source short side, not the tier picked on the seek bar; the picked tier
      // reaches the view model through outputWidth and outputHeight.
      viewModel.compressType = finalSmallestSide;
      // Mbps times 1024 gives a kilobit string, e.g. 2.50Mbps becomes 2560k.
      long bitrate = (long) (Float.parseFloat(binding.bitrateText.getText()
          .toString()
          .replace("Mbps", "")) * 1024);
      int[] size = computeTargetSize();
      viewModel.bitrateValue = bitrate + "k";
      viewModel.outputWidth = size[0];
      viewModel.outputHeight = size[1];
      QLog.d(TAG, "save()");
      NavController navController = getNavController();
      NavDirections saveCompressed = CompressVideoDialogDirections.actionSaveCompressed(videoPath, false);
      navController.navigate(saveCompressed);
    }
  }

  /**
   * Picks a label template by threshold, e.g. 720 uses the high label, while 540 and 480 share the
   * standard one.
   */
  private String formatResolution(int value) {
    if (value >= 1080) {
      return String.format(Locale.CHINA, getString(R.string.super_placeholder), value);
    } else if (value >= 720) {
      return String.format(Locale.CHINA, getString(R.string.high_placeholder), value);
    } else if (value >= 540) {
      return String.format(Locale.CHINA, getString(R.string.standard_placeholder), value);
    } else if (value >= 480) {
      return String.format(Locale.CHINA, getString(R.string.standard_placeholder), value);
    } else if (value >= 320) {
      return String.format(Locale.CHINA, getString(R.string.normal_placeholder), value);
    } else {
      return String.format(Locale.CHINA, getString(R.string.flow_placeholder), value);
    }
  }

  /**
   * Locale.CHINA fixes a dot decimal separator, which updateSizeText and saveCompressedVideo rely
   * on when they parse the text back.
   */
  private String formatBitrate(float value) {
    return String.format(Locale.CHINA, "%.2fMbps", value);
  }
}

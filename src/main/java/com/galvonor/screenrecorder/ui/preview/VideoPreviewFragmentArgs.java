/*
 * Carries this screen's single navigation argument, the non-null video path, in a raw map.
 * fromBundle validates it and copies it from a Bundle, toBundle writes it back, and the Builder
 * assembles a fresh set for navigating here. Both the args object and the Builder copy maps with
 * putAll, so the two never share storage.
 */
package com.galvonor.screenrecorder.ui.preview;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class VideoPreviewFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; the getters cast values back to String unchecked.
   */
  private final HashMap arguments = new HashMap();

  private VideoPreviewFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private VideoPreviewFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static VideoPreviewFragmentArgs fromBundle(@NonNull Bundle bundle) {
    VideoPreviewFragmentArgs __result = new VideoPreviewFragmentArgs();
    // The class loader is set before any read, so values in the bundle are loaded with this
    // class's loader.
    bundle.setClassLoader(VideoPreviewFragmentArgs.class.getClassLoader());
    // A missing key and a null value both throw IllegalArgumentException; only a non-null string
    // is stored.
    if (bundle.containsKey("videoPath")) {
      String videoPath;
      videoPath = bundle.getString("videoPath");
      if (videoPath == null) {
        throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("videoPath", videoPath);
    } else {
      throw new IllegalArgumentException("Required argument \"videoPath\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getVideoPath() {
    return (String) arguments.get("videoPath");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // fromBundle and both Builder paths always put the key, so this check matters only for an
    // empty map.
    if (arguments.containsKey("videoPath")) {
      String videoPath = (String) arguments.get("videoPath");
      __result.putString("videoPath", videoPath);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    VideoPreviewFragmentArgs that = (VideoPreviewFragmentArgs) object;
    // Presence is compared first, then the value with null handled on either side; two args are
    // equal exactly when both lack the path or hold equal strings.
    if (arguments.containsKey("videoPath") != that.arguments.containsKey("videoPath")) {
      return false;
    }
    if (getVideoPath() != null ? !getVideoPath().equals(that.getVideoPath()) : that.getVideoPath() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Hashes only the path to match equals: 31 plus the string hash, or 31 for a null path.
    result = 31 * result + (getVideoPath() != null ? getVideoPath().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "VideoPreviewFragmentArgs{"
        + "videoPath=" + getVideoPath()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(VideoPreviewFragmentArgs original) {
      // Copies the map, so setVideoPath on this builder leaves the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String videoPath) {
      if (videoPath == null) {
        throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("videoPath", videoPath);
    }

    @NonNull
    public VideoPreviewFragmentArgs build() {
      // The constructor copies the map again, so later builder changes do not reach an already
      // built object.
      VideoPreviewFragmentArgs result = new VideoPreviewFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setVideoPath(@NonNull String videoPath) {
      if (videoPath == null) {
        throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("videoPath", videoPath);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getVideoPath() {
      return (String) arguments.get("videoPath");
    }
  }
}

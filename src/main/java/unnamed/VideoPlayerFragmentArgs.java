/*
 * Builds this screen's arguments from a Bundle, validating the path and storing previewOnly as a
 * Boolean, and exposes them through typed getters. toBundle, equals, hashCode and toString look
 * only at videoPath. previewOnly therefore exists only in objects made by fromBundle or copied
 * from them through the Builder.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Type-safe wrapper for this screen's navigation arguments: the required, non-null string
 * videoPath and the optional previewOnly flag (default false).
 */
public class VideoPlayerFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private VideoPlayerFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private VideoPlayerFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static VideoPlayerFragmentArgs fromBundle(@NonNull Bundle bundle) {
    VideoPlayerFragmentArgs __result = new VideoPlayerFragmentArgs();
    // The loader is set first so bundle values are loaded with this class's loader.
    bundle.setClassLoader(VideoPlayerFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("videoPath")) {
      String videoPath;
      videoPath = bundle.getString("videoPath");
      // A present key holding null is rejected just as a missing key is, each with its own
      // message.
      if (videoPath == null) {
        throw new IllegalArgumentException("Argument \"videoPath\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("videoPath", videoPath);
    } else {
      throw new IllegalArgumentException("Required argument \"videoPath\" is missing and does not have an android:defaultValue");
    }
    // Always stored, as false when the key is absent; e.g. a bundle holding only videoPath yields
    // previewOnly false.
    __result.arguments.put("previewOnly", bundle.getBoolean("previewOnly", false));
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getVideoPath() {
    return (String) arguments.get("videoPath");
  }

  public boolean getPreviewOnly() {
    // Boolean.TRUE.equals reads a missing entry as false, which is the case for args built from
    // Builder(String).
    return Boolean.TRUE.equals(arguments.get("previewOnly"));
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Only the path is written, so a bundle from here read back by fromBundle gives previewOnly
    // false.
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
    VideoPlayerFragmentArgs that = (VideoPlayerFragmentArgs) object;
    // Compares presence, then the value with nulls handled; previewOnly takes no part, so args
    // differing only in that flag are equal.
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
    // Hashed from the path alone to stay consistent with equals; a null path gives 31.
    result = 31 * result + (getVideoPath() != null ? getVideoPath().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "VideoPlayerFragmentArgs{"
        + "videoPath=" + getVideoPath()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(VideoPlayerFragmentArgs original) {
      // Copies every entry, including previewOnly when the original has it.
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
    public VideoPlayerFragmentArgs build() {
      // The new args copy the map, so the builder can be reused without changing this result.
      VideoPlayerFragmentArgs result = new VideoPlayerFragmentArgs(arguments);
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

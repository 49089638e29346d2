/*
 * Carries the one required "url" navigation argument for the web screen, stored under that key in
 * an untyped HashMap. fromBundle reads it from a Bundle and rejects a missing or null value, and
 * toBundle writes it back. Builder starts from a URL or existing args, lets it change, and builds
 * a new instance.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.web;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PublicWebFragmentArgs implements NavArgs {
  public final HashMap values = new HashMap();

  public PublicWebFragmentArgs() {
  }

  /**
   * putAll copies the entries, so later changes to the passed map do not reach this instance.
   */
  public PublicWebFragmentArgs(HashMap argumentsMap) {
    this.values.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PublicWebFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PublicWebFragmentArgs __result = new PublicWebFragmentArgs();
    bundle.setClassLoader(PublicWebFragmentArgs.class.getClassLoader());
    // A missing key and a null string both throw, so an instance returned from here always holds a
    // non-null url.
    if (bundle.containsKey("url")) {
      String url;
      url = bundle.getString("url");
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("url", url);
    } else {
      throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getUrl() {
    return (String) values.get("url");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The key is left out when absent, so fromBundle on that result would throw.
    if (values.containsKey("url")) {
      String url = (String) values.get("url");
      __result.putString("url", url);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || PublicWebFragmentArgs.class != object.getClass()) {
        return false;
    }
    PublicWebFragmentArgs that = (PublicWebFragmentArgs) object;
    // Key presence is checked first: an entry mapped to null and no entry both give a null getUrl,
    // yet they compare unequal here.
    if (values.containsKey("url") != that.values.containsKey("url")) {
      return false;
    }
    if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starting from 1, a null url hashes to 31 and a url with hash h to 31 + h.
    result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PublicWebFragmentArgs{"
        + "url=" + getUrl()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static class Builder {
    public final HashMap values = new HashMap();

    public Builder(PublicWebFragmentArgs original) {
      this.values.putAll(original.values);
    }

    public Builder(@NonNull String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.values.put("url", url);
    }

    @NonNull
    public PublicWebFragmentArgs build() {
      // The constructor copies the builder's map, so later setUrl calls leave built instances
      // unchanged.
      PublicWebFragmentArgs result = new PublicWebFragmentArgs(values);
      return result;
    }

    @NonNull
    public Builder setUrl(@NonNull String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.values.put("url", url);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUrl() {
      return (String) values.get("url");
    }
  }
}

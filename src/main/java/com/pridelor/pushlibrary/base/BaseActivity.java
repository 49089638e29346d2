/*
 * Base Activity that finds its layout by name instead of by a generated R id, then calls an
 * initData hook. Subclasses return a layout name from getLayoutName, and onCreate resolves it in
 * the app package and sets it as the content view before initData runs. It adds startActivity
 * overloads that build explicit or action intents, and getters for intent extras that return null,
 * 0 or the given default when there is no intent. The resource helpers use getIdentifier, which
 * returns 0 for an unknown name.
 */
package com.pridelor.pushlibrary.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *  模块基类
 */

public abstract class BaseActivity extends Activity {

  /**
   * If the name matches no layout in this package, getIdentifier yields 0.
   */
  private int getLayoutId() {
    return getLayoutIdentifier(getLayoutName());
  }

  /**
   * Must return a bare layout resource name such as "qnet_push_activity_browse", without any
   * "R.layout." prefix.
   */
  public abstract String getLayoutName();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The content view is set before initData, so subclasses can already find views when initData
    // runs.
    setContentView(getLayoutId());
    initData();
  }
  
  public void initData() {
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The home/up button finishes the activity, but the item is still passed to super, and super's
    // result is returned.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  public void startActivity(@NonNull Class<?> cls) {
    startActivity(new Intent(this, cls));
  }

  public void startActivity(@NonNull Class<?> cls, Bundle bundle) {
    Intent intent = new Intent(this, cls);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  public void startActivity(@NonNull String action, @NonNull Uri uri) {
    Intent intent = new Intent(action, uri);
    startActivity(intent);
  }

  public void startActivity(@NonNull Class<?> cls, @NonNull String key,
                            Serializable value) {
    Intent intent = new Intent(this, cls);
    intent.putExtra(key, value);
    startActivity(intent);
  }

  public void startActivity(@NonNull Class<?> cls, @NonNull String key, Parcelable value) {
    Intent intent = new Intent(this, cls);
    intent.putExtra(key, value);
    startActivity(intent);
  }

  public void startActivityForResult(@NonNull Class<?> cls, int requestCode) {
    Intent intent = new Intent(this, cls);
    startActivityForResult(intent, requestCode);
  }
  
  public void showToast(String message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  public final <T extends Serializable> T getSerializableExtra(@NonNull String key) {
    Intent intent = getIntent();
    if (intent == null) {
      return null;
    }
    // The cast is unchecked, so an extra of another type fails with ClassCastException where the
    // caller assigns the result.
    return (T) intent.getSerializableExtra(key);
  }

  public final <T extends Parcelable> T getParcelableExtra(@NonNull String key) {
    Intent intent = getIntent();
    if (intent == null) {
      return null;
    }
    return intent.getParcelableExtra(key);
  }

  public final ArrayList<Parcelable> getParcelableArrayListExtra(@NonNull String key) {
    Intent intent = getIntent();
    if (intent == null) {
      return null;
    }
    return intent.getParcelableArrayListExtra(key);
  }

  public final Parcelable[] getParcelableArrayExtra(@NonNull String key) {
    Intent intent = getIntent();
    if (intent == null) {
      return null;
    }
    return intent.getParcelableArrayExtra(key);
  }

  public final ArrayList<String> getStringArrayListExtra(@NonNull String key) {
    Intent intent = getIntent();
    if (intent == null) {
      return null;
    }
    return intent.getStringArrayListExtra(key);
  }

  public final String getStringExtra(@NonNull String key, String defaultValue) {
    // The default is used only when the extra is absent or null; an empty string is returned as it
    // is.
    String getValue = getStringExtra(key);
    return getValue == null ? defaultValue : getValue;
  }

  public final String getStringExtra(@NonNull String key) {
    Intent intent = getIntent();
    if (intent == null) {
      return null;
    }
    return intent.getStringExtra(key);
  }

  public final boolean getBooleanExtra(@NonNull String key) {
    Intent intent = getIntent();
    return (intent != null) && intent.getBooleanExtra(key, false);
  }

  public final long getLongExtra(@NonNull String key) {
    Intent intent = getIntent();
    if (intent == null) {
      return 0;
    }
    return intent.getLongExtra(key, 0);
  }

  public final double getDoubleExtra(@NonNull String key) {
    Intent intent = getIntent();
    return intent == null ? 0 : intent.getDoubleExtra(key, 0D);
  }

  public final float getFloatExtra(@NonNull String key) {
    Intent intent = getIntent();
    // Delegates to the two-argument overload below, which reads the intent again and falls back to
    // 0.
    return intent == null ? 0 : getFloatExtra(key, 0);
  }

  public final short getShortExtra(@NonNull String key) {
    Intent intent = getIntent();
    return intent == null ? 0 : intent.getShortExtra(key, (short) 0);
  }

  public final boolean getBooleanExtra(@NonNull String key, boolean defValue) {
    Intent intent = getIntent();
    return intent == null ? defValue : intent.getBooleanExtra(key, defValue);
  }

  public final long getLongExtra(@NonNull String key, long defValue) {
    Intent intent = getIntent();
    return intent == null ? defValue : intent.getLongExtra(key, defValue);
  }

  public final double getDoubleExtra(@NonNull String key, double defValue) {
    Intent intent = getIntent();
    return intent == null ? defValue : intent.getDoubleExtra(key, defValue);
  }

  public final float getFloatExtra(@NonNull String key, float defValue) {
    Intent intent = getIntent();
    return intent == null ? defValue : intent.getFloatExtra(key, defValue);
  }

  public final int getIntExtra(@NonNull String key) {
    Intent intent = getIntent();
    return intent == null ? 0 : intent.getIntExtra(key, 0);
  }

  public final int getIntExtra(@NonNull String key, int defValue) {
    Intent intent = getIntent();
    return intent == null ? defValue : intent.getIntExtra(key, defValue);
  }

  /**
   * Returns int although it reads a short; the short value is widened.
   */
  public final int getShortExtra(@NonNull String key, short defValue) {
    Intent intent = getIntent();
    return intent == null ? defValue : intent.getShortExtra(key, defValue);
  }

  /**
   * Looks up by name at runtime, which is slower than R constants and returns 0 when the name is
   * not found in this package.
   */
  public int getLayoutIdentifier(String id) {
    return getResources().getIdentifier(id, "layout", getPackageName());
  }

  public int getIDIdentifier(String id) {
    return getResources().getIdentifier(id, "id", getPackageName());
  }

  public int getDrawableIdentifier(String id) {
    return getResources().getIdentifier(id, "drawable", getPackageName());
  }

  public int getStringIdentifier(String id) {
    return getResources().getIdentifier(id, "string", getPackageName());
  }
}

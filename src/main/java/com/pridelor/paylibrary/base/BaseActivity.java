/*
 * Base activity that shows a layout found by name, sets up the support action bar and then calls a
 * subclass hook. It also offers shortcuts for reading launch-intent extras, resolving resources by
 * name and starting other activities. In onCreate the name from getLayoutName becomes a layout id,
 * the action bar gets an up button and the title from getToolbarTitle, and initData runs last.
 * Each extra getter reads getIntent() and returns 0, false, null or a caller-given default when
 * there is no intent or no value under the key.
 */
package com.pridelor.paylibrary.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Subclasses return the layout resource's entry name, not its id; it is looked up at runtime
     * in this app's package.
     */
    public abstract String getLayoutName();

    /**
     * Resources.getIdentifier yields 0 when no layout of that name exists.
     */
    private int getLayoutId() {
        return getLayoutIdentifier(getLayoutName());
    }

    /**
     * Returns 0 both when there is no intent and when the key is missing, so callers that must
     * tell these apart should use the overload that takes a default; the same holds for the other
     * one-argument numeric getters.
     */
    public final double getDoubleExtra(@NonNull String name) {
        Intent intent = getIntent();
        if (intent == null) return 0;
        return intent.getDoubleExtra(name, 0);
    }

    /**
     * Looks the name up in this app's package and yields 0 when nothing matches, like the id,
     * layout and string variants below.
     */
    public int getDrawableIdentifier(String name) {
        return getResources().getIdentifier(name, "drawable", this.getPackageName());
    }

    public final float getFloatExtra(@NonNull String name) {
        // Delegates to the two-argument overload with a default of 0, which checks the intent
        // again.
        return getIntent() == null ? 0 : getFloatExtra(name, 0);
    }

    public int getIDIdentifier(String name) {
        return getResources().getIdentifier(name, "id", this.getPackageName());
    }

    public final int getIntExtra(@NonNull String name) {
        Intent intent = getIntent();
        if (intent == null) return 0;
        return intent.getIntExtra(name, 0);
    }

    public int getLayoutIdentifier(String name) {
        return getResources().getIdentifier(name, "layout", this.getPackageName());
    }

    public final long getLongExtra(@NonNull String name) {
        Intent intent = getIntent();
        if (intent == null) return 0;
        return intent.getLongExtra(name, 0);
    }

    public final Parcelable[] getParcelableArrayExtra(@NonNull String name) {
        Intent intent = getIntent();
        if (intent == null) return null;
        return intent.getParcelableArrayExtra(name);
    }

    public final ArrayList<Parcelable> getParcelableArrayListExtra(@NonNull String name) {
        Intent intent = getIntent();
        if (intent == null) return null;
        return intent.getParcelableArrayListExtra(name);
    }

    /**
     * The result type is inferred from the caller's assignment; null comes back when there is no
     * intent or no such extra.
     */
    public final <T extends Parcelable> T getParcelableExtra(@NonNull String name) {
        Intent intent = getIntent();
        if (intent == null) return null;
        return intent.getParcelableExtra(name);
    }

    public final <T extends Serializable> T getSerializableExtra(@NonNull String name) {
        Intent intent = getIntent();
        if (intent == null) return null;
        // The cast to T is unchecked, so a stored value of another type only fails with
        // ClassCastException where the caller uses it as T.
        return (T) intent.getSerializableExtra(name);
    }

    public final short getShortExtra(@NonNull String name) {
        Intent intent = getIntent();
        if (intent == null) return 0;
        return intent.getShortExtra(name, (short) 0);
    }

    public final ArrayList<String> getStringArrayListExtra(@NonNull String name) {
        Intent intent = getIntent();
        if (intent == null) return null;
        return intent.getStringArrayListExtra(name);
    }

    public final String getStringExtra(@NonNull String name) {
        Intent intent = getIntent();
        if (intent == null) return null;
        return intent.getStringExtra(name);
    }

    public int getStringIdentifier(String name) {
        return getResources().getIdentifier(name, "string", this.getPackageName());
    }

    /**
     * 子类重写此方法可添加自己想要处理的业务
     */
    public void initData() {
    }

    /**
     * The content view is set before initData so subclass code there can find its views; the title
     * is read once here, so later changes go through setToolbarTitle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        if (getSupportActionBar() != null) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(getToolbarTitle());
        }
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button closes this activity; the item is still passed to super and its
        // result returned.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    public String getToolbarTitle() {
        // Empty by default; subclasses override it to give the action bar a title during onCreate.
        return "";
    }

    /**
     * Does nothing when the activity has no support action bar.
     */
    public void setToolbarTitle(String string) {
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(string);
    }

    public void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(@NonNull Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    public void startActivity(@NonNull Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // Every entry of the bundle is copied into the new intent's extras.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startActivity(@NonNull String action, @NonNull Uri uri) {
        // Builds an implicit intent; Android throws ActivityNotFoundException when nothing can
        // handle the action and URI.
        Intent intent = new Intent(action, uri);
        startActivity(intent);
    }

    /**
     * Which of this and the Parcelable overload runs is chosen by the static type of value at the
     * call site.
     */
    public void startActivity(@NonNull Class<?> clazz, @NonNull String key, Serializable value) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    public void startActivity(@NonNull Class<?> clazz, @NonNull String key, Parcelable value) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    /**
     * The result comes back through onActivityResult with the same requestCode.
     */
    public void startActivityForResult(@NonNull Class<?> clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestCode);
    }

    public final boolean getBooleanExtra(@NonNull String name) {
        Intent intent = getIntent();
        // False when there is no intent or the key is missing.
        return intent != null && intent.getBooleanExtra(name, false);
    }

    public final boolean getBooleanExtra(@NonNull String name, boolean defaultValue) {
        Intent intent = getIntent();
        if (intent == null) return defaultValue;
        return intent.getBooleanExtra(name, defaultValue);
    }

    public final double getDoubleExtra(@NonNull String name, double defaultValue) {
        Intent intent = getIntent();
        if (intent == null) return defaultValue;
        return intent.getDoubleExtra(name, defaultValue);
    }

    public final float getFloatExtra(@NonNull String name, float defaultValue) {
        if (getIntent() == null) return defaultValue;
        return getIntent().getFloatExtra(name, defaultValue);
    }

    public final int getIntExtra(@NonNull String name, int defaultValue) {
        Intent intent = getIntent();
        if (intent == null) return defaultValue;
        return intent.getIntExtra(name, defaultValue);
    }

    public final long getLongExtra(@NonNull String name, long defaultValue) {
        Intent intent = getIntent();
        if (intent == null) return defaultValue;
        return intent.getLongExtra(name, defaultValue);
    }

    /**
     * The short result is widened to int, and defaultValue is returned unchanged when there is no
     * intent.
     */
    public final int getShortExtra(@NonNull String name, short defaultValue) {
        Intent intent = getIntent();
        if (intent == null) return defaultValue;
        return intent.getShortExtra(name, defaultValue);
    }

    public final String getStringExtra(@NonNull String name, String defaultValue) {
        // Reuses the one-argument getter, so defaultValue covers a missing intent, a missing key
        // and a stored null alike.
        String stringExtra = getStringExtra(name);
        if (stringExtra == null) return defaultValue;
        return stringExtra;
    }
}

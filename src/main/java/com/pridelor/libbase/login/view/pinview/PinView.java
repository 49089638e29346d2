/*
 * Builds a horizontal row of single-character EditText boxes for entering a PIN, plus an optional
 * password toggle box after them. The XML constructors read styled attributes, and all
 * constructors end in createPinViews, which rebuilds every box and attaches one PinTextWatcher and
 * one PinKeyListener per box, each sharing the pinEditTexts list. When the toggle is present it
 * sits at index pinCount in both pinEditTexts and the child views. Setters restyle the existing
 * boxes and store their values for the next rebuild. The completion listener is static, so it is
 * shared by every PinView.
 */
package com.pridelor.libbase.login.view.pinview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.pridelor.libbase.login.R;

import java.util.ArrayList;

public class PinView extends LinearLayoutCompat {

  /**
   * Fallback text size in sp, used when the pinTextSize attribute is absent.
   */
  private final float defaultTextSize = 23F;
  private final int defaultPinCount = 6;
  private String pinText = "";
  /**
   * These resource-based defaults are read during field initialization, after the superclass
   * constructor and before setStyleAndPins can override them.
   */
  private int pinSize = getResources().getDimensionPixelSize(R.dimen.pin_size);
  private int passwordToggleSize = getResources().getDimensionPixelSize(R.dimen.password_toggle_size);
  private int passwordToggleColor = getResources().getColor(android.R.color.black);
  private float pinTextSize = 23F;
  private int textColor = getResources().getColor(android.R.color.black);
  private short pinCount = 6;
  /**
   * 1 selects text input and any other value selects numbers. The XML path defaults to 1, while
   * the one-argument constructor keeps this 0, giving numeric boxes.
   */
  private short inputType = 0;
  private boolean isPassword = false;
  private boolean showPasswordToggle = false;
  private boolean passwordToggleAdded = false;
  private Drawable pinBackground;

  /**
   * Holds the pinCount input boxes, followed by the toggle box when passwordToggleAdded is true.
   */
  private ArrayList<EditText> pinEditTexts = new ArrayList<>();
  private ArrayList<PinTextWatcher> pinWatchers = new ArrayList<>();

  /**
   * Static, so the last listener set by any PinView replaces the listener for all of them.
   */
  public static PinCompletionListener completionListener;
  private Context context;

  public PinView(Context context) {
    super(context);
    this.context = context;
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER);
    createPinViews();
  }

  public PinView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER);
    setStyleAndPins(attrs);
  }

  public PinView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER);
    setStyleAndPins(attrs);
  }

  /**
   * Removing every child and clearing the list makes a rebuild start from scratch, which also
   * drops an existing toggle box.
   */
  private void createPinViews() {
    removeAllViews();
    pinEditTexts.clear();

    for (int i = 0; i < getPinCount(); i++) {
      EditText editText = new EditText(context);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        editText.setTextCursorDrawable(R.drawable.cursor_color);
      editText.setGravity(Gravity.CENTER);
      LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(pinSize, pinSize);
      layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_pin_edit_text), getResources().getDimensionPixelSize(R.dimen.margin_pin_edit_text), getResources().getDimensionPixelSize(R.dimen.margin_pin_edit_text), getResources().getDimensionPixelSize(R.dimen.margin_pin_edit_text));
      editText.setLayoutParams(layoutParams);
      editText.setTextSize(pinTextSize);
      editText.setTextColor(textColor);
      editText.setMaxLines(1);
      editText.setLines(1);
      editText.setPadding(0, 0, 0, 0);
      // LengthFilter(1) limits each box to one character, and AllCaps upper-cases letters.
      editText.setFilters(new InputFilter[]{
        new InputFilter.LengthFilter(1),
        new InputFilter.AllCaps()
      });
      if (pinBackground != null)
        editText.setBackground(pinBackground);

      setPasswordType(editText);

      pinEditTexts.add(editText);
      addView(editText);
    }

    // Watchers are created only after every box exists, since each one receives the full list.
    pinWatchers.clear();
    for (int i = 0; i < getPinCount(); i++) {
      PinTextWatcher textWatcher = new PinTextWatcher(i, pinEditTexts);
      pinWatchers.add(textWatcher);
      pinEditTexts.get(i).addTextChangedListener(textWatcher);
      pinEditTexts.get(i).setOnKeyListener(new PinKeyListener(i, pinEditTexts));
    }

    // The toggle was removed by removeAllViews, so the flag is reset to let setShowPasswordToggle
    // add it again.
    passwordToggleAdded = false;
    // pinText is null when the XML omits the pinText attribute. It holds only the initial text, so
    // a rebuild restores that text rather than what the user has typed.
    if (!isInEditMode() && pinText != null) {
      setText(pinText);
    }
    setShowPasswordToggle(showPasswordToggle);
  }

  private short getPinCount() {
    return pinCount;
  }

  private int dpToPx(float dp, Context context) {
    // Scales by densityDpi / 160 and rounds. At 480 dpi, 40 dp gives 120 px.
    return Math.round(dp * ((float) context.getResources().getDisplayMetrics().densityDpi / 160f));
  }

  private void setStyleAndPins(AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PinView);
    pinCount = (short) typedArray.getInteger(R.styleable.PinView_pinCount, defaultPinCount);
    inputType = (short) typedArray.getInteger(R.styleable.PinView_inputType, 1);
    isPassword = typedArray.getBoolean(R.styleable.PinView_isPassword, false);
    showPasswordToggle = typedArray.getBoolean(R.styleable.PinView_showPasswordToggle, false);
    pinSize = typedArray.getDimensionPixelSize(R.styleable.PinView_pinSize, pinSize);
    pinText = typedArray.getString(R.styleable.PinView_pinText);
    // getDimension returns pixels, and dividing by scaledDensity converts back to sp for
    // setTextSize(float). For example, 46 px at a scaled density of 2 gives 23 sp.
    pinTextSize = typedArray.hasValue(R.styleable.PinView_pinTextSize)
      ? typedArray.getDimension(R.styleable.PinView_pinTextSize, defaultTextSize) / getResources().getDisplayMetrics().scaledDensity
      : defaultTextSize;
    passwordToggleSize = typedArray.getDimensionPixelSize(R.styleable.PinView_passwordToggleSize, passwordToggleSize);
    passwordToggleColor = typedArray.getColor(R.styleable.PinView_passwordToggleColor, passwordToggleColor);
    textColor = typedArray.getColor(R.styleable.PinView_textColor, textColor);

    if (typedArray.hasValue(R.styleable.PinView_pinBackground)) {
      pinBackground = typedArray.getDrawable(R.styleable.PinView_pinBackground);
    }
    // The TypedArray is recycled before the rebuild, since every attribute has already been copied
    // into fields.
    typedArray.recycle();
    createPinViews();
  }

  public void clearPins() {
    try {
      for (int i = 0; i < getPinCount(); i++) {
        EditText previousEt = pinEditTexts.get(i);

        // The watcher is detached while the box is emptied and reattached afterwards, so clearing
        // does not reach the watcher.
        previousEt.removeTextChangedListener(pinWatchers.get(i));
        previousEt.setText("");
        previousEt.setFocusable(true);
        previousEt.setFocusableInTouchMode(true);
        previousEt.setCursorVisible(true);
        previousEt.addTextChangedListener(pinWatchers.get(i));
        pinWatchers.get(i).setPasswordToggling(false);
      }

      if (getPinCount() > 0) {
        EditText currentEditText = pinEditTexts.get(0);
        currentEditText.requestFocus();
        currentEditText.setSelection(0);
      }

    } catch (Exception e) {
      // ignored
    }
  }

  public void requestFocusAt(int position) {
    // Index 0 and any out-of-range position both focus the first box. With 6 boxes, 6 or -1 moves
    // focus to box 0.
    if(position > 0 && position < getPinCount()) {
      pinEditTexts.get(position).requestFocus();
    }else{
      pinEditTexts.get(0).requestFocus();
    }
  }

  public void requestFocusFirst() {
   pinEditTexts.get(0).requestFocus();
  }

  public static void notifyPinComplete(String text) {
    completionListener.onPinCompleted(text);
  }

  private void setPasswordType(EditText pinEditText) {
    if (isPassword) {
      if (inputType == 1) {
        pinEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
      } else {
        pinEditText.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD|InputType.TYPE_CLASS_NUMBER);
      }
    } else {
      if (inputType == 1) {
        pinEditText.setInputType(InputType.TYPE_CLASS_TEXT);
      } else {
        pinEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
      }
    }
  }

  public String getText() {
    String text = "";
    for (int i = 0; i < getPinCount(); i++) {
      // Empty boxes add nothing, so the result can be shorter than pinCount, and the toggle box is
      // never read. Boxes holding "1", "" and "3" give "13".
      text += pinEditTexts.get(i).getText().toString();
    }
    return text;
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu) {
    super.onCreateContextMenu(menu);
    MenuItem item = menu.add(0, 0, 0, "Paste"); // groupId, itemId, order, title

    item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        String pasteStr = "";
        ClipboardManager clipboardManager = (ClipboardManager) getPinContext(PinView.this).getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboardManager.getPrimaryClip();
        // A missing clip, an empty clip or a non-text first item still returns true, so the menu
        // click counts as handled.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
          return true;
        }
        pasteStr = clip.getItemAt(0).getText().toString();
        // Pasted text goes through setText, which fills boxes from the first one and ignores
        // characters beyond pinCount.
        setText(pasteStr);
        return true;
      }
    });
  }

  public void setInputType(short inputType) {
    this.inputType = inputType;
    // Only the pinCount input boxes are changed, so the toggle box keeps TYPE_NULL.
    for (int i = 0; i < getPinCount(); i++) {
      if (inputType == 1) {
        if (isPassword) {
          pinEditTexts.get(i).setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
        } else {
          pinEditTexts.get(i).setInputType(InputType.TYPE_CLASS_TEXT);
        }
      } else {
        if (isPassword) {
          pinEditTexts.get(i).setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD|InputType.TYPE_CLASS_NUMBER);
        } else {
          pinEditTexts.get(i).setInputType(InputType.TYPE_CLASS_NUMBER);
        }
      }
    }
  }

  public void setOnPinCompletionListener(
    PinCompletionListener pinCompletionListener) {
    completionListener = pinCompletionListener;
  }

  public void setPassword(boolean password) {
    isPassword = password;

    // The input-type change is bracketed by toggling flags: true on the first watcher before, and
    // false on the last watcher after.
    pinWatchers.get(0).setPasswordToggling(true);
    if (password) {
      for (int i = 0; i < getPinCount(); i++) {
        if (inputType == 0) {
          pinEditTexts.get(i).setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD|InputType.TYPE_CLASS_NUMBER);
        } else {
          pinEditTexts.get(i).setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
        }
      }
    } else {
      setInputType(inputType);
    }

    // With a toggle, isPassword is kept as the mode the next toggle click will apply. Hiding the
    // text therefore shows ic_show and stores false, while showing it shows ic_hide and stores
    // true.
    if (passwordToggleAdded) {
      if (password) {
        Drawable drawable = getResources().getDrawable(R.drawable.ic_show);
        drawable.setColorFilter(passwordToggleColor, PorterDuff.Mode.SRC_IN);
        pinEditTexts.get(pinEditTexts.size() - 1).setBackground(drawable);
      } else {
        Drawable drawable = getResources().getDrawable(R.drawable.ic_hide);
        drawable.setColorFilter(passwordToggleColor, PorterDuff.Mode.SRC_IN);
        pinEditTexts.get(pinEditTexts.size() - 1).setBackground(drawable);
      }
      isPassword = !isPassword;
    }
    pinWatchers.get(getPinCount() - 1).setPasswordToggling(false);
  }

  public void setPasswordToggleColor(int passwordToggleColor) {
    // Without a toggle the color is neither applied nor stored, so a toggle added later uses the
    // previous color.
    if (passwordToggleAdded) {
      this.passwordToggleColor = passwordToggleColor;
      Drawable background = pinEditTexts.get(pinEditTexts.size() - 1).getBackground();
      background.setColorFilter(this.passwordToggleColor, PorterDuff.Mode.SRC_IN);
      pinEditTexts.get(pinEditTexts.size() - 1).setBackground(background);
    }
  }

  public void setPasswordToggleSize(int passwordToggleSize) {
    if (passwordToggleAdded) {
      this.passwordToggleSize = passwordToggleSize;
      // Height is 90 percent of the size, rounded: 48 gives 43.2, which rounds to 43. The new
      // LayoutParams carry no margins, so the toggle's margins are dropped.
      int height = (int) Math.round(this.passwordToggleSize - (this.passwordToggleSize * 0.1));
      LayoutParams layoutParams = new LayoutParams(this.passwordToggleSize, height);
      pinEditTexts.get(pinEditTexts.size() - 1).setLayoutParams(layoutParams);
    }
  }

  public void setPinBackground(Drawable pinBackground) {
    // Only the input boxes are restyled, and the drawable is stored so rebuilt boxes use it too.
    this.pinBackground = pinBackground;
    for (int i = 0; i < getPinCount(); i++) {
      pinEditTexts.get(i).setBackground(this.pinBackground);
    }
  }

  public void setPinCount(int pinCount) {
    // Rebuilding discards the typed characters and restores the initial pinText.
    this.pinCount = (short) pinCount;
    createPinViews();
  }

  public void setPinSize(int pinSize) {
    this.pinSize = dpToPx(pinSize, context);
    for (int i = 0; i < getPinCount(); i++) {
      // The argument is treated as dp here and stored converted in pinSize, which createPinViews
      // uses as pixels. At 480 dpi, 40 becomes 120 px here and after a rebuild.
      LayoutParams layoutParams = new LayoutParams(dpToPx(pinSize, context), dpToPx(pinSize, context));
      // New LayoutParams replace the old ones, so the margins have to be set again.
      layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_pin_edit_text), getResources().getDimensionPixelSize(R.dimen.margin_pin_edit_text), getResources().getDimensionPixelSize(R.dimen.margin_pin_edit_text), getResources().getDimensionPixelSize(R.dimen.margin_pin_edit_text));
      pinEditTexts.get(i).setLayoutParams(layoutParams);
    }
  }

  public void setPinTextSize(float pinTextSize) {
    // The size is in sp, as setTextSize(float) expects, and is kept for later rebuilds.
    this.pinTextSize = pinTextSize;
    for (int i = 0; i < getPinCount(); i++) {
      pinEditTexts.get(i).setTextSize(this.pinTextSize);
    }
  }

  public void setShowPasswordToggle(boolean showPasswordToggle) {
    this.showPasswordToggle = showPasswordToggle;
    if (showPasswordToggle) {
      // Showing the toggle forces password mode first, and the line after setPassword inverts the
      // flag, so the first click reveals the text.
      isPassword = showPasswordToggle;
    }
    if (showPasswordToggle) {
      setPassword(isPassword);
      isPassword = !isPassword;
      // A toggle box is built on every call, but it is added only when no toggle exists yet.
      EditText editText = new EditText(context);
      editText.setFocusable(false);
      editText.setInputType(InputType.TYPE_NULL);
      Drawable drawable = getResources().getDrawable(R.drawable.ic_show);
      drawable.setColorFilter(passwordToggleColor, PorterDuff.Mode.SRC_IN);
      editText.setBackground(drawable);
      int height = (int) Math.round(passwordToggleSize - (passwordToggleSize * 0.1));
      LayoutParams layoutParams = new LayoutParams(passwordToggleSize, height);
      // The left margin is a fixed 4 dp, and the other three sides use the standard pin margin.
      layoutParams.setMargins(dpToPx(4, context), getResources().getDimensionPixelSize(R.dimen.margin_pin_edit_text), getResources().getDimensionPixelSize(R.dimen.margin_pin_edit_text), getResources().getDimensionPixelSize(R.dimen.margin_pin_edit_text));
      editText.setLayoutParams(layoutParams);
      editText.setPadding(4, 4, 4, 4);
      if (!passwordToggleAdded) {
        pinEditTexts.add(editText);
        // Right after the add, index getPinCount() is the toggle box itself.
        pinEditTexts.get(getPinCount()).setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            pinWatchers.get(0).setPasswordToggling(true);
            // Reapplies the input type to each input box from the current isPassword, then swaps
            // the icon and inverts the flag for the next click.
            for (int i = 0; i < getPinCountOf(PinView.this); i++) {
              setPasswordTypeOf(PinView.this, (EditText) getPinEditTexts(PinView.this).get(i));
            }
            pinWatchers.get(getPinCountOf(PinView.this) - 1).setPasswordToggling(false);
            if (isPasswordOf(PinView.this)) {
              Drawable drawable = PinView.this.getResources().getDrawable(R.drawable.ic_show);
              drawable.setColorFilter(getPasswordToggleColorOf(PinView.this), PorterDuff.Mode.SRC_IN);
              ((EditText) getPinEditTexts(PinView.this).get(getPinEditTexts(PinView.this).size() - 1)).setBackground(drawable);
            } else {
              Drawable drawable = PinView.this.getResources().getDrawable(R.drawable.ic_hide);
              drawable.setColorFilter(getPasswordToggleColorOf(PinView.this), PorterDuff.Mode.SRC_IN);
              ((EditText) getPinEditTexts(PinView.this).get(getPinEditTexts(PinView.this).size() - 1)).setBackground(drawable);
            }
            setPasswordFlag(PinView.this, !isPasswordOf(PinView.this));
          }
        });
        addView(editText);
        passwordToggleAdded = true;
      }
    } else {
      // The toggle is removed only when the list has more entries than pinCount, and it is taken
      // from the same index in the list and in the layout.
      if ((pinEditTexts.size() > getPinCount())) {
        pinEditTexts.remove(getPinCount());
        removeViewAt(getPinCount());
        passwordToggleAdded = false;
      }
    }
  }

  public void setText(String pinText) {
    // The local pinCount shadows the field and is capped at the number of boxes. The field pinText
    // is never updated here.
    short pinCount = (short) pinText.length();

    if (pinCount >= getPinCount()) {
      pinCount = getPinCount();
    }
    // Boxes beyond the text keep their content: "12" on six boxes sets boxes 0 and 1 and leaves
    // boxes 2 to 5 unchanged.
    for (int i = 0; i < pinCount; i++) {
      pinEditTexts.get(i).setText(Character.toString(pinText.charAt(i)));
    }
  }

  public void setTextColor(int textColor) {
    this.textColor = textColor;
    for (int i = 0; i < getPinCount(); i++) {
      // Only input boxes are recolored, so the toggle icon is unaffected.
      pinEditTexts.get(i).setTextColor(this.textColor);
    }
  }

  /**
   * These static accessors let the toggle click listener reach the instance state. The list
   * getters return the live internal lists, not copies.
   */
  public static ArrayList getPinWatchers(PinView pinView) {
    return pinView.pinWatchers;
  }

  public static Context getPinContext(PinView pinView) {
    return pinView.context;
  }

  public static short getPinCountOf(PinView pinView) {
    return pinView.getPinCount();
  }

  public static void setPasswordTypeOf(PinView pinView, EditText pinAdded) {
    pinView.setPasswordType(pinAdded);
  }

  public static boolean isPasswordOf(PinView pinView) {
    return pinView.isPassword;
  }

  public static boolean setPasswordFlag(PinView pinView, boolean password) {
    // Assigns the flag and returns the value that was stored.
    return pinView.isPassword = password;
  }

  public static int getPasswordToggleColorOf(PinView pinView) {
    return pinView.passwordToggleColor;
  }

  public static ArrayList getPinEditTexts(PinView pinView) {
    return pinView.pinEditTexts;
  }
}

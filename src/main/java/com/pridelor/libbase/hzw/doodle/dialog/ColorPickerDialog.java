/*
 * Shows a modal panel where the user picks a pen color or a shader drawable and a pen size, then
 * reports the choice to the ColorPickerListener given to the constructor. showColorPicker shows
 * the dialog, inflates the panel and links a size SeekBar, a size EditText and minus and plus
 * buttons so that each keeps the others in step. Shader thumbnails and the initial Drawable feed a
 * ColorPickerView. The confirm button sends either that view's drawable or its color, with the
 * SeekBar progress, and then dismisses; the other button only dismisses.
 */
package com.pridelor.libbase.hzw.doodle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.pridelor.libbase.hzw.doodle.R;
import com.pridelor.libbase.hzw.doodle.core.DoodleItem;
import com.pridelor.libbase.hzw.doodle.util.WindowUtil;

import unnamed.DensityUtil;

public class ColorPickerDialog extends Dialog {
    private final boolean initialized = true;
    private final String tag = "ColorPicker";
    public Context context;
    /**
     * Called without a null check by the confirm button, so it must be non-null by the time the
     * user confirms.
     */
    private ColorPickerListener listener;

    public ColorPickerDialog(Context context, ColorPickerListener dialogListener, int themeResID) {
        super(context, themeResID);

        this.context = context;
        this.listener = dialogListener;
    }

    /**
     * Lets the anonymous confirm handler reach the listener stored by the constructor for the
     * given dialog.
     */
    public static ColorPickerListener getListener(ColorPickerDialog dialog) {
        return dialog.listener;
    }

    /**
     * Show a dialog, letting a user choose the color of the doodle pen
     *
     * @param initialColor Initial colour that needs to be shown initially on the palette.
     *
     */
    public void showColorPicker(final DoodleItem currDoodleItem,Drawable initialColor,int maxHeight) {

            // show() runs the dialog's onCreate if needed, so the later setContentView and
            // getWindow calls act on a dialog that is already created.
            super.show();

        int panelWidth = (int) DensityUtil.dp2px(context, 220f);
        int panelHeight = (int) DensityUtil.dp2px(context, 180f);

        ViewGroup colorPickerPanel = (ViewGroup) View.inflate(this.context,
                R.layout.doodle_color_selector_dialog, null);
        final EditText sizeText = (EditText) colorPickerPanel.findViewById(R.id.doodle_txtview_size);
        final SeekBar sizeSeekBar = (SeekBar) colorPickerPanel.findViewById(R.id.doodle_seekbar_size);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is never kept: it is pushed to 1, which fires this listener again
                // with 1, and that second call fills the text. Pen size therefore ranges from 1 to
                // maxHeight.
                if(progress==0){
                    seekBar.setProgress(1);
                    return;
                }
                sizeText.setText(progress+"");
                // Moves the caret to the end so further typing appends to the number.
                sizeText.setSelection(sizeText.getText().toString().length());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The max is set before the progress because a SeekBar's default max is 100; with
        // maxHeight 300 and a saved size of 150, setting progress first would clamp it to 100. The
        // listener is registered above first, so this setProgress also fills sizeText.
        sizeSeekBar.setMax(maxHeight);
        // The size is truncated toward zero, so 12.7 becomes 12; a size below 1 ends at 1 through
        // the listener.
        sizeSeekBar.setProgress((int)currDoodleItem.getSize());

        ViewGroup colorContainer = (ViewGroup) colorPickerPanel.findViewById(R.id.doodle_color_selector_container);
        // Starts as black with no drawable; only a BitmapDrawable or ColorDrawable argument
        // overrides that, and any other Drawable type leaves black.
        final ColorPickerView colorPanel=new ColorPickerView(this.context,Color.BLACK,panelWidth,panelHeight,null);
        if(initialColor instanceof BitmapDrawable){
            colorPanel.setDrawable(((BitmapDrawable)initialColor));
        }else if(initialColor instanceof ColorDrawable){
            colorPanel.setColor(((ColorDrawable)initialColor).getColor());
        }
        // Index 0 places the picker before the container's other children.
        colorContainer.addView(colorPanel, 0, new ViewGroup.LayoutParams(panelWidth,panelHeight));
        View.OnClickListener clickListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each child of the shader container must be an ImageView holding a
                // BitmapDrawable, or this cast throws ClassCastException.
                ImageView iv=(ImageView) view;
                colorPanel.setDrawable((BitmapDrawable)iv.getDrawable());
            }
        };

        //Sample shaders
        ViewGroup shaderContainer = (ViewGroup) colorPickerPanel.findViewById(R.id.doodle_shader_container);
        for(int i=0;i<shaderContainer.getChildCount();i++){
            shaderContainer.getChildAt(i).setOnClickListener(clickListener);
        }

        sizeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try{
                    // Empty or non-numeric text throws NumberFormatException, which the catch
                    // below absorbs, so the SeekBar keeps its value while the field is being
                    // edited.
                    int width=Integer.parseInt(s.toString());
                    // Zero or negative input is treated as 1.
                    width=width<=0?1:width;
                // This guard ends the feedback loop. If the user types 500 with a max of 300,
                // setProgress clamps to 300 and the SeekBar listener writes "300". That write
                // re-enters here with 300, which equals the progress, so nothing more happens.
                if(width!=sizeSeekBar.getProgress()){
                    sizeSeekBar.setProgress(width);
                    sizeText.setText(sizeSeekBar.getProgress()+"");
                    sizeText.setSelection(sizeText.getText().toString().length());
                }

                }catch (Exception e){

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        colorPickerPanel.findViewById(R.id.doodle_txtview_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus button never goes below 1.
                sizeSeekBar.setProgress(Math.max(1,sizeSeekBar.getProgress()-1));
            }
        });
        colorPickerPanel.findViewById(R.id.doodle_txtview_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plus button never goes past the SeekBar max, which is maxHeight.
                sizeSeekBar.setProgress(Math.min(sizeSeekBar.getMax(),sizeSeekBar.getProgress()+1));
            }
        });


        colorPickerPanel.findViewById(R.id.dialog_enter_btn_01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        colorPickerPanel.findViewById(R.id.dialog_enter_btn_02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A drawable takes precedence over a color, so picking a shader means the color is
                // not reported.
                if(colorPanel.getDrawable()!=null){
                    getListener(ColorPickerDialog.this).onDrawableSelected(colorPanel.getDrawable(),sizeSeekBar.getProgress());
                }else{
                    getListener(ColorPickerDialog.this).onColorSelected(colorPanel.getColor(),sizeSeekBar.getProgress());
                }
                dismiss();
            }
        });
        setContentView(colorPickerPanel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // Only outside touches are blocked; the listener is called solely from the confirm button,
        // so any other way of closing reports nothing.
        setCanceledOnTouchOutside(false);
        WindowUtil.setupWindow(getWindow());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Interface used to communicate back the colour that was chosen by the user.
     */
    public interface ColorPickerListener {

        /**
         * Color selected
         */
        void onColorSelected(int color, int size);
        /**
         * Receives the ColorPickerView's drawable when one is set, with the same SeekBar size as
         * onColorSelected.
         */
        void onDrawableSelected(Drawable color, int size);
    }

}

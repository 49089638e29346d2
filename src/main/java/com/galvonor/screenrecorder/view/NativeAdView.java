/*
 * Inflates a layout with a tutorial card, a question card and two close icons, and routes taps on
 * them to an AdActionListener. The cards start shown or hidden according to HelpEntryConfig, and
 * the public setters can change that later. Only the (context, listener) constructor stores a
 * listener. The attribute constructors leave it null, so taps on those instances do nothing. For
 * one specific package name, both icons are also resized after inflation.
 */
package com.galvonor.screenrecorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvonor.screenrecorder.R;

import com.pridelor.libbase.utils.ScreenUtils;
import unnamed.HelpEntryConfig;

public class NativeAdView extends FrameLayout implements View.OnClickListener {

    private Context context;
    private CardView tutorialCard;
    private CardView questionCard;
    private View inflatedView;
    private ImageView closeButton;
    /**
     * This stays null when the view is built through either AttributeSet constructor.
     */
    private AdActionListener listener;
    private ImageView closeButton2;
    private ImageView tutorialImageView;
    private ImageView questImageView;

    public NativeAdView(@NonNull Context context, AdActionListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initViews();
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Because this frame is passed as root, the layout is attached to it, and the returned
        // view is this frame itself.
        inflatedView = inflate(context, R.layout.item_native_ad, this);
        // Each lookup assumes the id exists in item_native_ad; a missing id leaves null, and the
        // setVisibility or setOnClickListener calls below would then throw.
        tutorialCard = inflatedView.findViewById(R.id.cv_tutorial);
        questionCard = inflatedView.findViewById(R.id.cv_question);
        closeButton = inflatedView.findViewById(R.id.iv_close);
        closeButton2 = inflatedView.findViewById(R.id.iv_close2);
        tutorialImageView = inflatedView.findViewById(R.id.iv_icon);
        questImageView = inflatedView.findViewById(R.id.iv_icon2);

        // Initial visibility follows HelpEntryConfig; the setters below can override it later.
        tutorialCard.setVisibility(HelpEntryConfig.getInstance().isTutorialEnabled() ? VISIBLE : GONE);
        questionCard.setVisibility(HelpEntryConfig.getInstance().isQuestionEnabled() ? VISIBLE : GONE);

        // All four views share this one listener, and onClick tells them apart by view id.
        tutorialCard.setOnClickListener(this);
        questionCard.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        closeButton2.setOnClickListener(this);

        // This must run after the lookups above, because it reads the image fields through their
        // getters.
        adjustImageSizes();
    }

    public void adjustImageSizes() {
        // The resizing runs only when the package name matches this exact string; otherwise the
        // sizes from the layout file are kept.
        if (context.getPackageName().equals("com.littlea.screencorder.finger")) {
            int width = ScreenUtils.dp2px(120);
            int height = ScreenUtils.dp2px(67);
            int margin = ScreenUtils.dp2px(12);

            ImageView tutorialImage = getTutorialImageView();
            ImageView questionImage = getQuestImageView();
            // The cast requires the icon's parent to be a ConstraintLayout; any other parent
            // throws ClassCastException.
            ConstraintLayout.LayoutParams tutorialParams = (ConstraintLayout.LayoutParams) tutorialImage.getLayoutParams();
            // Both icons get 120 × 67 dp with 12 dp margins on the top, left and bottom; the right
            // margin keeps its layout value.
            tutorialParams.width = width;
            tutorialParams.height = height;
            tutorialParams.topMargin = margin;
            tutorialParams.leftMargin = margin;
            tutorialParams.bottomMargin = margin;
            tutorialImage.setLayoutParams(tutorialParams);
            ConstraintLayout.LayoutParams questionParams = (ConstraintLayout.LayoutParams) questionImage.getLayoutParams();
            questionParams.width = width;
            questionParams.height = height;
            questionParams.topMargin = margin;
            questionParams.leftMargin = margin;
            questionParams.bottomMargin = margin;
            questionImage.setLayoutParams(questionParams);
        }
    }

    /**
     * This overrides the HelpEntryConfig choice made in initViews; GONE also removes the card's
     * space from the layout.
     */
    public void setQuestionVisible(boolean visible) {
        questionCard.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTutorialVisible(boolean visible) {
        tutorialCard.setVisibility(visible ? VISIBLE : GONE);
    }

    public ImageView getQuestImageView() {
        return questImageView;
    }

    public ImageView getTutorialImageView() {
        return tutorialImageView;
    }

    @Override
    public void onClick(View v) {
        // Without a listener every tap is ignored, including taps on the close icons.
        if (listener == null) {
            return;
        }
        // Each id maps to exactly one callback; a view with any other id triggers none.
        int id = v.getId();
        if (id == R.id.cv_tutorial) {
            if (listener != null) {
                listener.onTutorialClick();
            }
        } else if (id == R.id.cv_question) {
            if (listener != null) {
                listener.onQuestionClick();
            }
        } else if (id == R.id.iv_close) {
            if (listener != null) {
                listener.onCloseClick();
            }
        } else if (id == R.id.iv_close2) {
            if (listener != null) {
                listener.onCloseSecondClick();
            }
        }
    }

    /**
     * There is one callback per clickable view, and each is invoked on the main thread from
     * onClick.
     */
    public interface AdActionListener {
        void onTutorialClick();

        void onQuestionClick();

        void onCloseClick();

        void onCloseSecondClick();
    }
}

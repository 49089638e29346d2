/*
 * Binds the settings tab. The constructor finds the rows, labels, toggles and link texts and wires
 * their clicks to a SettingActions handler, and bindViews fills labels and toggle states from a
 * SetViewModel. setVariable stores the view model or the handler and calls invalidateAll, so the
 * views refresh whenever either is set. Each click reads the handler field when it fires, so a
 * handler set after construction still takes effect and a click before one is set does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.set.SetFragment;
import com.galvonor.screenrecorder.ui.set.SetViewModel;

/** Binding of layout/set_fragment: the settings tab: record options, switches and links. */
public class SetFragmentBinding extends LayoutBinding {
    public final View rowOne;
    public final View rowTwo;
    public final View rowThree;
    public final View rowFive;
    public final View rowSeven;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFive;
    public final TextView textSeven;
    public final ToggleButton firstToggle;
    public final ToggleButton secondToggle;
    public final ToggleButton thirdToggle;
    public final ToggleButton fourthToggle;
    public final ToggleButton fifthToggle;
    public final TextView tvFeedback;
    public final TextView tvShare;
    public final TextView tvFaq;
    public final TextView tvServiceTerms;
    public final TextView tvPrivacyPolicy;

    /**
     * Both fields stay null until setVariable supplies them; bindViews and the click listeners
     * check for null.
     */
    private SetViewModel vm;
    private SetFragment.SettingActions click;

    public SetFragmentBinding(DataBindingComponent component, View root) {
        // bindViews passes the indexes 0 through 7 to live, eight in all, matching this count.
        super(component, root, 8);
        rowOne = root.findViewById(R.id.row_one);
        rowTwo = root.findViewById(R.id.row_two);
        rowThree = root.findViewById(R.id.row_three);
        rowFive = root.findViewById(R.id.row_five);
        rowSeven = root.findViewById(R.id.row_seven);
        textOne = root.findViewById(R.id.text_one);
        textTwo = root.findViewById(R.id.text_two);
        textThree = root.findViewById(R.id.text_three);
        textFive = root.findViewById(R.id.text_five);
        textSeven = root.findViewById(R.id.text_seven);
        firstToggle = root.findViewById(R.id.first_toggle);
        secondToggle = root.findViewById(R.id.second_toggle);
        thirdToggle = root.findViewById(R.id.third_toggle);
        fourthToggle = root.findViewById(R.id.fourth_toggle);
        fifthToggle = root.findViewById(R.id.fifth_toggle);
        tvFeedback = root.findViewById(R.id.tv_feedback);
        tvShare = root.findViewById(R.id.tv_share);
        tvFaq = root.findViewById(R.id.tv_faq);
        tvServiceTerms = root.findViewById(R.id.tv_service_terms);
        tvPrivacyPolicy = root.findViewById(R.id.tv_privacy_policy);
        rowOne.setOnClickListener(v -> { if (click != null) click.showCountDownDialog(); });
        rowTwo.setOnClickListener(v -> { if (click != null) click.showDirectionDialog(); });
        rowThree.setOnClickListener(v -> { if (click != null) click.showFrameRateDialog(); });
        rowFive.setOnClickListener(v -> { if (click != null) click.showQualityDialog(); });
        rowSeven.setOnClickListener(v -> { if (click != null) click.showResolutionDialog(); });
        // Every clickable view follows one pattern: a lambda that calls one SettingActions method.
        // Adding a row therefore needs a view lookup, a listener here and a method on that
        // interface.
        tvFeedback.setOnClickListener(v -> { if (click != null) click.openFeedback(); });
        tvShare.setOnClickListener(v -> { if (click != null) click.shareApp(); });
        tvFaq.setOnClickListener(v -> { if (click != null) click.openFaq(); });
        tvServiceTerms.setOnClickListener(v -> { if (click != null) click.openServiceTerms(); });
        tvPrivacyPolicy.setOnClickListener(v -> { if (click != null) click.openPrivacyPolicy(); });
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Any id other than vm or click returns false and leaves the views as they are. A value of
        // the wrong type throws ClassCastException at the cast.
        if (variableId == BR.vm) {
            vm = (SetViewModel) value;
        } else if (variableId == BR.click) {
            click = (SetFragment.SettingActions) value;
        } else {
            return false;
        }
        // This runs for both variables, so setting only the handler also rebinds the view model's
        // values.
        invalidateAll();
        return true;
    }

    @Override
    protected void bindViews() {
        // When vm is null, each live call is given null in place of the view model's LiveData.
        text(textOne, live(0, vm == null ? null : vm.countDownText));
        text(textThree, live(1, vm == null ? null : vm.frameRateText));
        text(textFive, live(2, vm == null ? null : vm.qualityText));
        text(textSeven, live(3, vm == null ? null : vm.resolutionText));
        // The toggles take Boolean values, which go through isTrue before setChecked, since
        // setChecked needs a primitive boolean.
        firstToggle.setChecked(isTrue(live(4, vm == null ? null : vm.serviceRunning)));
        secondToggle.setChecked(isTrue(live(5, vm == null ? null : vm.showClickFeedback)));
        fourthToggle.setChecked(isTrue(live(6, vm == null ? null : vm.showPaintTool)));
        fifthToggle.setChecked(isTrue(live(7, vm == null ? null : vm.showFloatingCamera)));
    }
}

/*
 * The constructor caches the main screen's views. Through the vm variable, bindViews fills five of
 * them from the AdViewModel's LiveData. setVm and setVariable store the model and call
 * invalidateAll so that the views are bound again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pridelor.libbase.adlibrary.view.QNetAdLayout;

/**
 * Binding of layout/activity_main: the main screen: toolbar, navigation host, banner, record
 * button, bottom tabs and the image check bar.
 */
public class ActivityMainBinding extends LayoutBinding {
    public final IncludeToolbarBinding toolbarLayout;
    public final QNetAdLayout adContainer;
    public final BottomNavigationView navView;
    public final View recordPanel;
    public final TextView recordButton;
    public final TextView recordTime;
    public final LinearLayout imageCheckBar;
    public final TextView imageCheckTitle;
    public final TextView checkBarOption1;
    public final TextView checkBarOption2;
    public final TextView checkBarOption3;

    private AdViewModel vm;

    public ActivityMainBinding(DataBindingComponent component, View root) {
        // The 5 matches the indices 0 to 4 that bindViews passes to live().
        super(component, root, 5);
        // The toolbar is an included layout, so include() gives it its own nested binding instead
        // of a plain view.
        toolbarLayout = include(R.id.toolbar_layout);
        adContainer = root.findViewById(R.id.ad_container);
        navView = root.findViewById(R.id.nav_view);
        recordPanel = root.findViewById(R.id.record_panel);
        recordButton = root.findViewById(R.id.record_button);
        recordTime = root.findViewById(R.id.record_time);
        imageCheckBar = root.findViewById(R.id.image_check_bar);
        imageCheckTitle = root.findViewById(R.id.image_check_title);
        checkBarOption1 = root.findViewById(R.id.check_bar_option1);
        checkBarOption2 = root.findViewById(R.id.check_bar_option2);
        checkBarOption3 = root.findViewById(R.id.check_bar_option3);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only BR.vm is accepted. Any other id returns false and leaves the stored model
        // unchanged.
        if (variableId == BR.vm) {
            vm = (AdViewModel) value;
        } else {
            return false;
        }
        // Any new model, null included, marks the whole binding dirty so that the next bind reads
        // the new LiveData.
        invalidateAll();
        return true;
    }

    @Override
    protected void bindViews() {
        // When vm is null, each live() call gets null in place of a LiveData. Each index ties one
        // LiveData to one slot.
        show(adContainer, live(0, vm == null ? null : vm.showBanner));
        show(navView, live(1, vm == null ? null : vm.showBottomNav));
        show(recordPanel, live(2, vm == null ? null : vm.showRecordButton));
        // The record button's selected state follows recording, read through isTrue.
        recordButton.setSelected(isTrue(live(3, vm == null ? null : vm.recording)));
        text(recordTime, live(4, vm == null ? null : vm.recordTime));
    }

    public void setVm(@Nullable AdViewModel vm) {
        setVariable(BR.vm, vm);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // DataBindingUtil creates the binding for this layout. No parent is given, so the caller
        // attaches getRoot().
        return DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false);
    }
}

package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galvonor.screenrecorder.bean.SingleChoiceBean;

import java.util.ArrayList;
import java.util.List;

/** The entries of the floating single-choice list, one of them selected. */
public class SingleChoiceViewModel extends ViewModel {
    public final MutableLiveData<List<SingleChoiceBean>> items = new MutableLiveData<>();

    /** Lists the given labels (none when null) with the one at index selected. */
    public void setData(int index, String[] labels) {
        List<SingleChoiceBean> list = new ArrayList<>();
        if (labels != null) {
            // Entries keep the order of labels.
            for (int i = 0; i < labels.length; i++) {
                SingleChoiceBean bean = new SingleChoiceBean();
                bean.setTitle(labels[i]);
                // An index outside 0..length-1, e.g. -1, leaves every entry unselected.
                bean.setSelected(i == index);
                list.add(bean);
            }
        }
        // Posts a new list on each call, so observers redraw even for the same labels. It must run
        // on the main thread.
        items.setValue(list);
    }
}

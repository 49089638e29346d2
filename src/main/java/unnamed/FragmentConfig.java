package unnamed;

import android.util.SparseArray;

/**
 * What BaseFragment binds: the layout to inflate with data binding, the view model under its
 * variable id, and further variables (click handlers, adapters, ...).
 */
public class FragmentConfig {
    private final int layoutId;
    /**
     * Keyed by binding variable id. A later put with the same id replaces the earlier value, even
     * the view model's.
     */
    private final SparseArray<Object> variables = new SparseArray<>();

    public FragmentConfig(int layoutId, int viewModelId, Object viewModel) {
        this.layoutId = layoutId;
        variables.put(viewModelId, viewModel);
    }

    /**
     * Returns this so that calls can be chained.
     */
    public FragmentConfig addBindingParam(int variableId, Object value) {
        variables.put(variableId, value);
        return this;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public SparseArray<Object> getVariables() {
        return variables;
    }
}

package com.pridelor.libbase.appbase;

import androidx.lifecycle.ViewModel;

/** MainActivity's own state: whether the rating dialog was shown during this activity's life. */
public class MainViewModel extends ViewModel {
    /**
     * False for each new ViewModel; it lives as long as the ViewModel does, so a rotation does not
     * reset it.
     */
    public boolean evaluateShown;
}

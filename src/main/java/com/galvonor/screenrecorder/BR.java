package com.galvonor.screenrecorder;

/**
 * Ids of the layout variables, as the data-binding compiler numbers them (DataBinderMapperImpl's
 * InnerBrLookup holds their names).
 */
public class BR {
    /**
     * _all (0) stands for every variable at once; the named variables start at 1.
     */
    public static final int _all = 0;
    public static final int adapter = 1;
    public static final int click = 2;
    public static final int cropClick = 3;
    public static final int emptyDesc = 4;
    public static final int entryAdapter = 5;
    public static final int image = 6;
    public static final int info = 7;
    public static final int itemSelected = 8;
    /**
     * mainVm and mainvm differ only in case and are two distinct variables.
     */
    public static final int mainVm = 9;
    public static final int mainvm = 10;
    public static final int paintClick = 11;
    public static final int show = 12;
    public static final int showEmpty = 13;
    public static final int showPermission = 14;
    public static final int vm = 15;
}

package com.pridelor.libbase.utils;

import android.content.Context;

import com.pridelor.libbase.libvipinfo.VipInfoManager;

/** Stand-in for the VIP service's helper: answers from the stand-in VipInfoManager (not VIP). */
public class VipUtils {
    public static boolean isVip(Context context) {
        return VipInfoManager.getInstance().getVipInfo().isVip;
    }
}

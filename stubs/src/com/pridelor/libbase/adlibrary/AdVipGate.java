package com.pridelor.libbase.adlibrary;

import com.pridelor.libbase.libvipinfo.VipInfoManager;

/**
 * Stand-in for the ad library's VIP gate: a user who is not VIP is due the gate (the join-VIP
 * dialog with its reward ad or free uses); a VIP user is not. The gate stays in force.
 */
public class AdVipGate {
    private static final AdVipGate INSTANCE = new AdVipGate();

    public static AdVipGate getInstance() {
        return INSTANCE;
    }

    public boolean shouldShowAd() {
        return !VipInfoManager.getInstance().getVipInfo().isVip;
    }
}

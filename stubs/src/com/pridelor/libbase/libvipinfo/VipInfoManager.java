package com.pridelor.libbase.libvipinfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;

/**
 * Stand-in for the VIP service's client (VIP status comes from a pay and sign-in service that
 * cannot be had here): the user is not VIP and nothing can make them one, so every VIP gate
 * (watermark, join-VIP dialog, free-use counts, pay dialog) stays in force.
 */
public class VipInfoManager {
    private static final VipInfoManager INSTANCE = new VipInfoManager();

    private final MutableLiveData<VipInfoEntity> vipInfoData = new MutableLiveData<>(new VipInfoEntity());

    public static VipInfoManager getInstance() {
        return INSTANCE;
    }

    public VipInfoEntity getVipInfo() {
        return vipInfoData.getValue();
    }

    public boolean isVip() {
        return getVipInfo().isVip;
    }

    public LiveData<VipInfoEntity> getVipInfoData() {
        return vipInfoData;
    }
}

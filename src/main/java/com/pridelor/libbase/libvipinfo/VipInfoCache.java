/*
 * Saves a VipInfoEntity in the default MMKV instance under one key and reads it back. On read the
 * flags are normalized: isVip and member are made equal when either is set, and VipInfoManager can
 * also raise isVip.
 */
package com.pridelor.libbase.libvipinfo;

import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.tencent.mmkv.MMKV;

/**
 * 权益缓存
 */
public class VipInfoCache {
    private static final String VIP_INFO_KEY = "VipInfo";

    public static VipInfoEntity getVipInfo() {
        VipInfoEntity vipInfoEntity = MMKV.defaultMMKV().decodeParcelable(VIP_INFO_KEY, VipInfoEntity.class);
        // When nothing is stored, a default entity with both flags false is used.
        if (vipInfoEntity == null) {
            vipInfoEntity = new VipInfoEntity();
        }
        if (vipInfoEntity.isVip || vipInfoEntity.member) {
            vipInfoEntity.isVip = true;
            vipInfoEntity.member = true;
        }
        // VipInfoManager can only raise isVip to true, never lower it, and it leaves member as it
        // is.
        if (VipInfoManager.getInstance().isVip()) {
            vipInfoEntity.isVip = true;
        }
        return vipInfoEntity;
    }

    public static void saveVipInfo(VipInfoEntity infoEntity) {
        MMKV.defaultMMKV().encode(VIP_INFO_KEY, infoEntity);
    }
}

package com.cc.common.help;

import com.huawei.hms.ads.nativead.NativeAd;

import java.util.List;

/**
 * Receives the native ads that NativeAdHelper.init loaded.
 */
public interface NativeAdImp {

    /**
     * ads holds the native ads that one load delivered.
     */
    void onADLoaded(List<NativeAd> ads);
}

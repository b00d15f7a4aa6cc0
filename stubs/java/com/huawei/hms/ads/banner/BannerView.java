// Stand-in for the Huawei HMS Ads SDK's BannerView (not served by any registry here).
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;

/** A banner slot that loads a blank ad and draws nothing. */
public class BannerView extends FrameLayout {
    private String adId;
    private boolean loaded;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public void loadAd(AdParam adParam) {
        loaded = true;
    }
}

// Stand-in for the Huawei HMS Ads SDK's NativeAdLoader (not served by any registry here).
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

/** Delivers the number of blank ads asked for (on the main thread), then reports loaded. */
public class NativeAdLoader {
    private final NativeAd.NativeAdLoadedListener loadedListener;
    private final AdListener adListener;

    private NativeAdLoader(Builder builder) {
        loadedListener = builder.loadedListener;
        adListener = builder.adListener != null ? builder.adListener : new AdListener();
    }

    /**
     * Never contacts a server or fails. It always delivers exactly count blank ads, whereas the
     * SDK may deliver fewer or report onAdFailed.
     */
    public void loadAds(AdParam adParam, final int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (int i = 0; i < count; i++) {
                if (loadedListener != null) {
                    loadedListener.onNativeAdLoaded(new NativeAd());
                }
            }
            adListener.onAdLoaded();
        });
    }

    public static class Builder {
        private final Context context;
        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener;

        public Builder(Context context, String adId) {
            this.context = context;
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}

// Stand-in for the Huawei HMS Ads SDK's SplashView (not served by any registry here).
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;

/** Splash ad container; a load shows a blank ad (on the main thread): loaded, showed, dismissed. */
public class SplashView extends FrameLayout {
    private SplashAdDisplayListener displayListener;
    private int audioFocusType;
    private int sloganResId;
    private View logo;

    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioFocusType(int audioFocusType) {
        this.audioFocusType = audioFocusType;
    }

    /**
     * Ignores adId, orientation and params and fetches nothing. Unlike the SDK, which can report
     * onAdFailedToLoad, it always loads, shows and dismisses in one posted step.
     */
    public void load(String adId, int orientation, AdParam adParam, final SplashAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdLoaded();
            if (displayListener != null) {
                displayListener.onAdShowed();
            }
            listener.onAdDismissed();
        });
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setSloganResId(int resId) {
        sloganResId = resId;
    }

    public void setLogo(View logo) {
        this.logo = logo;
    }

    public static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}

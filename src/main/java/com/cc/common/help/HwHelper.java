/*
 * Shows interstitial and banner ads from the ads SDK. The constructor only stores the ad-unit ids.
 * The interstitial is created on demand by checkIntersitialAd, which rebuilds it when the activity
 * changes or after destroyCb clears it. preloadIntersitialAd starts a load, and the shared
 * listener shows the ad once it reports loaded. Each showBanner call creates a new banner and pins
 * it to the bottom of the given container.
 */
package com.cc.common.help;

import android.app.Activity;
import android.graphics.Point;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;

public class HwHelper extends AdHelper {


    private InterstitialAd mInterstitialAD;
    private Activity mActivity;
    private AdParam interstitialAdParams;
    private String mAppKey;
    private String mKeyCp;
    private String mKeyBanner;

    public HwHelper(Activity mActivity, Object mKeyUm, String mAppKey, String mKeyCp, String mKeyBanner) {
        this.mActivity = mActivity;
        this.mAppKey = mAppKey;
        this.mKeyCp = mKeyCp;
        this.mKeyBanner = mKeyBanner;

        // One empty request object is built once and reused for every interstitial load.
        interstitialAdParams = new AdParam.Builder().build();

    }

    public void showInterstitialAd(Activity activity) {
        checkIntersitialAd(activity);
        mInterstitialAD.show(activity);
    }

    /**
     * An interstitial is tied to the activity it was built with, so a different activity forces a
     * new one. The null check covers first use and the state after destroyCb.
     */
    private void checkIntersitialAd(Activity activity) {
        if (activity != mActivity) {
            mActivity = activity;
            mInterstitialAD = initInterstitial(mActivity);
        }
        if (mInterstitialAD == null) {
            mInterstitialAD = initInterstitial(mActivity);
        }
    }

    public void setIntersitialAd(Activity activity) {
        checkIntersitialAd(activity);
    }

    /**
     * 加载插屏广告
     *
     * @param activity
     */
    @Override
    public void preloadIntersitialAd(Activity activity) {
        initInterstitial(activity);
        checkIntersitialAd(activity);
        mInterstitialAD.loadAd(interstitialAdParams);
    }


    /**
     * Field initializers run before the constructor body, so this listener already exists when any
     * interstitial is created and given it.
     */
    private AdListener mInterstitialListener = new AdListener(){

        @Override
        public void onAdLoaded() {
            // Uses the stored activity, which checkIntersitialAd set during the preload that
            // started this load.
            showInterstitialAd(mActivity);
        }

        @Override
        public void onAdFailed(int errorCode) {

        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onAdClicked() {

        }

        @Override
        public void onAdLeave() {

        }

        @Override
        public void onAdClosed() {

        }

        @Override
        public void onAdImpression() {
        }

    };

    /**
     * 初始化插屏资源
     */
    private InterstitialAd initInterstitial(Activity activity) {
        InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdId(mKeyCp);
        ad.setAdListener(mInterstitialListener);
        return ad;
    }

    @Override
    public void showBanner(ViewGroup viewGroup) {
        // Built on the stored activity rather than the container's context. A new banner is added
        // as a child on every call.
        BannerView bannerView = new BannerView(mActivity);
        bannerView.setAdId(mKeyBanner);
        viewGroup.addView(bannerView, getUnifiedBannerLayoutParams(mActivity));
        bannerView.loadAd(new AdParam.Builder().build());
    }

    @Override
    public void destroyCb() {
        // Dropping the reference makes the next checkIntersitialAd build a fresh interstitial.
        mInterstitialAD = null;
    }

    /**
     * 单图模式Banner使用FrameLayout.LayoutParams，底部居中
     * @param context
     * @return FrameLayout.LayoutParams
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity context) {
        Point outSize = new Point();
        context.getWindowManager().getDefaultDisplay().getSize(outSize);
        int width = outSize.x;
        // The height keeps a 6.4:1 ratio to the full display width. For example, a width of 1080
        // gives 1080 / 6.4 = 168.75, rounded to 169 pixels.
        int height = Math.round(width / 6.4f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        return params;
    }

    private int getMaxVideoDuration() {
        return 0;
    }

}

// Stand-in for the Huawei HMS Ads SDK's NativeAd (not served by any registry here).
package com.huawei.hms.ads.nativead;

/** A blank native ad: no title, source or call to action; destroy drops its media. */
public class NativeAd {
    private MediaContent mediaContent = new MediaContent();

    public String getTitle() {
        return null;
    }

    public String getAdSource() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void destroy() {
        mediaContent = null;
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}

/*
 * Loads native ads from the ads SDK and binds one into a NativeView that holds known view ids.
 * init requests a number of ads, collects each loaded ad into a list and remembers the latest in
 * mNativeAd. When the loader reports completion, the list goes to the NativeAdImp callback.
 * showNativeAd then fills the caller's view from mNativeAd and wires an optional close control
 * that removes that view from the frame. Ads are released by passing them to destroyNative.
 */
package com.cc.common.help;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cc.common.R;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;

import java.util.ArrayList;

public class NativeAdHelper {
    public static String TAG = NativeAdHelper.class.getSimpleName();

    private NativeAd mNativeAd;
    NativeAdImp nativeAdImp;
    private FrameLayout mAdFrameLayout;

    /**
     * 加载信息流广告
     *
     * @param activity       上下文
     * @param adUnitId       广告位id
     * @param adCount        请求广告数量
     * @param nativeAdImp    广告监听回调
     */
    public void init(Activity activity, String adUnitId, int adCount, NativeAdImp nativeAdImp, int isExpress, int orientation) {
        // Stored on the instance and read when the loader finishes, so a later init replaces the
        // callback for any request still in flight.
        this.nativeAdImp = nativeAdImp;

        // A fresh list for each init call, captured by this call's listeners, so separate requests
        // keep separate lists.
        ArrayList<NativeAd> adList = new ArrayList<>();
        NativeAdLoader nativeAdLoader = new NativeAdLoader.Builder(activity, adUnitId)
                .setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {

                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {

                        // Overwritten by each arriving ad, so after a multi-ad load it holds the
                        // last one delivered. showNativeAd only ever uses this one.
                        mNativeAd = ad;

                        adList.add(mNativeAd);
                    }
                }).setAdListener(new AdListener() {
                    @Override
                    public void onAdFailed(int errorCode) {

                    }

                    @Override
                    public void onAdLoaded() {
                        // Hands over the list this request collected. The null check lets init run
                        // without a callback.
                        if (NativeAdHelper.this.nativeAdImp != null)
                            NativeAdHelper.this.nativeAdImp.onADLoaded(adList);

                    }
                })
                .build();
        AdParam adParams = new AdParam.Builder().build();
        // Asks for adCount ads with a default request; each ad that arrives passes through the
        // loaded listener above.
        nativeAdLoader.loadAds(adParams, adCount);

    }

    /**
     * The view must contain ad_title, ad_media, ad_source and ad_call_to_action. Title and source
     * must be TextViews and the call-to-action a Button, or the casts below throw
     * ClassCastException.
     */
    public NativeView initNativeAdView(NativeAd nativeAd, NativeView nativeAdView) {
        // Register the title view.
        nativeAdView.setTitleView(nativeAdView.findViewById(R.id.ad_title));
        ((TextView) nativeAdView.getTitleView()).setText(nativeAd.getTitle());

        // Register the media view.
        nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Register the ad source view.
        nativeAdView.setAdSourceView(nativeAdView.findViewById(R.id.ad_source));

        // Register the call-to-action button view.
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));

        // Populate the native ad view.
        if (nativeAd.getAdSource() != null) {
            ((TextView) nativeAdView.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        // INVISIBLE rather than GONE keeps the slot's space, so the layout does not shift when the
        // ad has no source text. The call-to-action below follows the same rule.
        nativeAdView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);

        if (nativeAd.getCallToAction() != null) {
            ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        nativeAdView.getCallToActionView().setVisibility(
                nativeAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);

        nativeAdView.setNativeAd(nativeAd);
        return nativeAdView;
    }

    /**
     * Has no effect until an ad has loaded and a view is given. It does not add the view to the
     * frame; the close control only removes it from the frame stored here.
     */
    public void showNativeAd(final Activity activity, FrameLayout mAdFrameLayout, final NativeView nativeAdView, final View close, int height) {
        this.mAdFrameLayout = mAdFrameLayout;
        if (mNativeAd != null && nativeAdView != null) {
            initNativeAdView(mNativeAd, nativeAdView);

            if (close != null) {
                close.setVisibility(View.VISIBLE);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field at click time, so a later showNativeAd call with another
                        // frame changes which frame the view is removed from.
                        if (NativeAdHelper.this.mAdFrameLayout != null)
                            NativeAdHelper.this.mAdFrameLayout.removeView(nativeAdView);
                    }
                });
            }

        }

    }

    /**
     * 销毁广告
     */
    public void destroyNative(NativeAd nativeAd) {
        // Null is ignored, so it can be called with an ad that never loaded.
        if (nativeAd != null) nativeAd.destroy();
    }

}

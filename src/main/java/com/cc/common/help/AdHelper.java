package com.cc.common.help;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Base of the ad helpers that BaseHelperManager drives: interstitial, banner and their cleanup.
 */
public abstract class AdHelper {

    /**
     * The method names stay as spelled, because subclasses override them by exactly these names.
     */
    public abstract void preloadIntersitialAd(Activity activity);

    public abstract void showBanner(ViewGroup viewGroup);

    public abstract void destroyCb();
}

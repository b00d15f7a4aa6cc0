// Stand-in for the Huawei HMS Ads SDK's native ad MediaContent (not served by any registry here).
package com.huawei.hms.ads.nativead;

/** The (blank) media of a native ad. */
public class MediaContent {
}

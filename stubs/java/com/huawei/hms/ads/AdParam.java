// Stand-in for the Huawei HMS Ads SDK's AdParam (not served by any registry here).
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}

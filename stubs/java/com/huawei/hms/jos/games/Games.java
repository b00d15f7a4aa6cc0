// Stand-in for the Huawei HMS Game Service's Games (not served by any registry here).
package com.huawei.hms.jos.games;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public class Games {
    private static final Map<Activity, BuoyClient> BUOYS = new WeakHashMap<>();

    public static synchronized BuoyClient getBuoyClient(Activity activity) {
        BuoyClient client = BUOYS.get(activity);
        if (client == null) {
            client = new BuoyClient();
            BUOYS.put(activity, client);
        }
        return client;
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }
}

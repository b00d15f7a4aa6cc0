// Stand-in for the Huawei HMS Game Service's Player (not served by any registry here).
package com.huawei.hms.jos.games.player;

public class Player {
    private final String displayName;
    private final String openId;
    private final String unionId;
    private final String accessToken;

    public Player(String displayName, String openId, String unionId, String accessToken) {
        this.displayName = displayName;
        this.openId = openId;
        this.unionId = unionId;
        this.accessToken = accessToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}

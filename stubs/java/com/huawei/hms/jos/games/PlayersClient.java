// Stand-in for the Huawei HMS Game Service's PlayersClient (not served by any registry here).
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.Player;

public class PlayersClient {
    public Task<Player> getGamePlayer() {
        return Task.forResult(new Player("Local player", "local-open-id", "local-union-id", "local-token"));
    }
}

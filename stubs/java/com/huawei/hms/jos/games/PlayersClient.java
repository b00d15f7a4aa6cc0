// Stand-in for the Huawei HMS Game Service's PlayersClient (not served by any registry here).
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.Player;

/** Finds the local player; with a failure set the lookup fails with it. */
public class PlayersClient {
    private static Exception failure;

    public Task<Player> getGamePlayer() {
        return failure != null ? Task.<Player>forException(failure) : Task.forResult(new Player("Local player", "local-open-id", "local-union-id", "local-token"));
    }
}

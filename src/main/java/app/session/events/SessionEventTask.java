/*
 * Base for session event tasks, holding the JSON payload, its timestamp and the ids of the
 * sessions to notify.
 */
package app.session.events;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class SessionEventTask extends BaseEventTask {

    protected final JSONObject payload;
    protected final long timestamp;
    protected final HashSet<String> sessionIds;

    public SessionEventTask(BaseEventTask.TaskListener listener, HashSet<String> sessions, JSONObject payload,
                            long timestamp) {
        super(listener);
        // Copied, so later changes the caller makes to its set cannot change which sessions get
        // notified.
        sessionIds = new HashSet<>(sessions);
        this.payload = payload;
        this.timestamp = timestamp;
    }
}

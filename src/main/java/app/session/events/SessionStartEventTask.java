/*
 * Runs a session-start event as a background task whose only work is serialising the payload. On
 * completion, each registered ad session whose id is in the copied set gets that string and the
 * timestamp through its state publisher's a method, before the base class's post-execute step
 * runs.
 */
package app.session.events;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

import com.iab.omid.library.huawei.adsession.a_2;

import registry.AdSessionRegistry;

public class SessionStartEventTask extends SessionEventTask {

    public SessionStartEventTask(BaseEventTask.TaskListener listener, HashSet<String> sessions, JSONObject payload,
                                 long timestamp) {
        super(listener, sessions, payload, timestamp);
    }

    @Override
    protected String doInBackground(Object... params) {
        return payload.toString();
    }

    @Override
    protected void onPostExecute(String result) {
        // Unlike the finish task, there is no emptiness check, so notification always follows.
        notifySessionsStart(result);
        super.onPostExecute(result);
    }

    private void notifySessionsStart(final String data) {
        final AdSessionRegistry adSessionRegistry = AdSessionRegistry.getInstance();
        if (adSessionRegistry != null) {
            final Collection<a_2> adSessions = adSessionRegistry.getAdSessions();
            for (final a_2 adSession : adSessions) {
                if (sessionIds.contains(adSession.getAdSessionId())) {
                    adSession.getAdSessionStatePublisher().a(data, timestamp);
                }
            }
        }
    }
}

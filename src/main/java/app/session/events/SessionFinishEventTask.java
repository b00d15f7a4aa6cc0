/*
 * Runs a session-finish event as a background task. The payload first passes EventGuard, then is
 * recorded and serialised. After completion, each registered ad session whose id is in the copied
 * set receives that string and the timestamp through its state publisher's b method. A blocked
 * payload yields null, so no session is notified.
 */
package app.session.events;

import android.text.TextUtils;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

import com.iab.omid.library.huawei.adsession.a_2;

import guard.EventGuard;
import registry.AdSessionRegistry;

public class SessionFinishEventTask extends SessionEventTask {

    public SessionFinishEventTask(BaseEventTask.TaskListener listener, HashSet<String> sessions,
                                  JSONObject payload, long timestamp) {
        super(listener, sessions, payload, timestamp);
    }

    @Override
    protected String doInBackground(Object... params) {
        if (!EventGuard.isBlocked(payload, EventRecorder.instance())) {
            EventRecorder.record(payload);
            return payload.toString();
        }
        // A null result makes onPostExecute skip notification, but the base callback still runs.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        if (!TextUtils.isEmpty(result)) {
            notifySessionsEnd(result);
        }
        super.onPostExecute(result);
    }

    private void notifySessionsEnd(final String data) {
        final AdSessionRegistry adSessionRegistry = AdSessionRegistry.getInstance();
        // Without a registry instance nothing is notified, and no error is raised.
        if (adSessionRegistry != null) {
            final Collection<a_2> adSessions = adSessionRegistry.getAdSessions();
            for (final a_2 adSession : adSessions) {
                if (sessionIds.contains(adSession.getAdSessionId())) {
                    adSession.getAdSessionStatePublisher().b(data, timestamp);
                }
            }
        }
    }
}

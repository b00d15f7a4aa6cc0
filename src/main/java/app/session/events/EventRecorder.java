package app.session.events;

import org.json.JSONException;
import org.json.JSONObject;

/** Keeps a copy of the payload last recorded. */
public final class EventRecorder {

    private static final EventRecorder INSTANCE = new EventRecorder();

    private JSONObject last;

    private EventRecorder() {
    }

    public static EventRecorder instance() {
        return INSTANCE;
    }

    /**
     * A null payload throws NullPointerException. Text that cannot be parsed back throws
     * IllegalArgumentException.
     */
    public static void record(JSONObject payload) {
        try {
            // A copy, so later changes to the caller's object do not alter what was recorded.
            JSONObject copy = new JSONObject(payload.toString());
            // The copy is built outside the lock. Only the swap of last is guarded, matching the
            // synchronized getter.
            synchronized (INSTANCE) {
                INSTANCE.last = copy;
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public synchronized JSONObject getLastRecorded() {
        return last;
    }
}

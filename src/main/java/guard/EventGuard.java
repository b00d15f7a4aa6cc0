/*
 * Compares an incoming JSON payload with the one EventRecorder last kept, walking both trees so
 * that key order and the written form of numbers do not matter while array order does.
 */
package guard;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Objects;

import app.session.events.EventRecorder;

/** Blocks a payload that repeats the one last recorded. */
public final class EventGuard {

    private EventGuard() {
    }

    /** True when payload is the same JSON (key order aside) as the payload recorder holds. */
    public static boolean isBlocked(JSONObject payload, EventRecorder recorder) {
        JSONObject last = recorder == null ? null : recorder.getLastRecorded();
        // A null recorder, an empty recorder or a null payload never blocks.
        return payload != null && last != null && sameJson(payload, last);
    }

    private static boolean sameJson(Object a, Object b) {
        if (a instanceof JSONObject && b instanceof JSONObject) {
            JSONObject x = (JSONObject) a;
            JSONObject y = (JSONObject) b;
            // Equal sizes plus every key of x found in y means both have the same key set.
            if (x.length() != y.length()) {
                return false;
            }
            for (Iterator<String> keys = x.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!y.has(key) || !sameJson(x.opt(key), y.opt(key))) {
                    return false;
                }
            }
            return true;
        }
        if (a instanceof JSONArray && b instanceof JSONArray) {
            JSONArray x = (JSONArray) a;
            JSONArray y = (JSONArray) b;
            if (x.length() != y.length()) {
                return false;
            }
            for (int i = 0; i < x.length(); i++) {
                if (!sameJson(x.opt(i), y.opt(i))) {
                    return false;
                }
            }
            return true;
        }
        // Numbers match by double value, so 1 and 1.0 are equal.
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue()) == 0;
        }
        // Strings, booleans and mixed kinds, such as a number against a string, fall back to
        // equals.
        return Objects.equals(a, b);
    }
}

/*
 * Checks the two event tasks against the registry, the recorder and EventGuard: each test runs a
 * task to completion, drains the main looper so the listener fires, then reads what each session's
 * publisher received and what the listener was handed.
 */
package app.session.events;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.iab.omid.library.huawei.adsession.a_2;

import java.lang.reflect.Field;
import java.util.*;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import guard.EventGuard;
import registry.AdSessionRegistry;

@RunWith(RobolectricTestRunner.class)
public class SessionEventTasksTest {
    private final a_2 s1 = new a_2("s1");
    private final a_2 s2 = new a_2("s2");
    private final List<String> done = new ArrayList<>();

    @Before
    public void reset() throws Exception {
        // The registry and recorder are singletons, so their state is cleared through reflection
        // before each test; a payload recorded by an earlier test would otherwise block an equal
        // one here.
        Field f = AdSessionRegistry.class.getDeclaredField("sessions");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(AdSessionRegistry.getInstance())).clear();
        f = EventRecorder.class.getDeclaredField("last");
        f.setAccessible(true);
        f.set(EventRecorder.instance(), null);
        // Fresh a_2 objects per test instance, so every publisher starts empty.
        AdSessionRegistry.getInstance().addAdSession(s1);
        AdSessionRegistry.getInstance().addAdSession(s2);
    }

    private void run(BaseEventTask task) throws Exception {
        task.execute();
        // get waits for doInBackground; idle then runs onPostExecute, which the background thread
        // posts to the main looper.
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BaseEventTask.TaskListener listener() {
        return (task, result) -> done.add(String.valueOf(result));
    }

    @Test
    public void startReachesOnlyRegisteredSessionsItNames() throws Exception {
        // s3 is named but not registered, and s2 is registered but not named, so only s1 should
        // receive.
        run(new SessionStartEventTask(listener(), new HashSet<>(Arrays.asList("s1", "s3")),
                new JSONObject("{\"e\":1}"), 5L));
        assertEquals(Arrays.asList("a({\"e\":1}, 5)"), s1.getAdSessionStatePublisher().getReceived());
        assertTrue(s2.getAdSessionStatePublisher().getReceived().isEmpty());
        assertEquals(Arrays.asList("{\"e\":1}"), done);
    }

    @Test
    public void finishIsRecordedAndForwardedOnceThenItsRepeatBlocked() throws Exception {
        HashSet<String> ids = new HashSet<>(Collections.singleton("s2"));
        run(new SessionFinishEventTask(listener(), ids, new JSONObject("{\"e\":2}"), 7L));
        // Same payload at a later time: the guard blocks it, nothing reaches the publisher and the
        // listener gets null.
        run(new SessionFinishEventTask(listener(), ids, new JSONObject("{\"e\":2}"), 8L));
        assertEquals(Arrays.asList("b({\"e\":2}, 7)"), s2.getAdSessionStatePublisher().getReceived());
        assertTrue(s1.getAdSessionStatePublisher().getReceived().isEmpty());
        assertEquals("{\"e\":2}", EventRecorder.instance().getLastRecorded().toString());
        assertEquals(Arrays.asList("{\"e\":2}", "null"), done);
    }

    @Test
    public void guardBlocksOnlyTheSameJsonAsTheRecordedOne() throws Exception {
        EventRecorder r = EventRecorder.instance();
        JSONObject p = new JSONObject("{\"a\":1,\"b\":[true,{\"c\":\"x\"}]}");
        assertFalse(EventGuard.isBlocked(p, r));
        EventRecorder.record(p);
        // Keys swapped and 1.0 for 1: equal under sameJson.
        assertTrue(EventGuard.isBlocked(new JSONObject("{\"b\":[true,{\"c\":\"x\"}],\"a\":1.0}"), r));
        assertFalse(EventGuard.isBlocked(new JSONObject("{\"a\":1,\"b\":[true,{\"c\":\"y\"}]}"), r));
        assertFalse(EventGuard.isBlocked(new JSONObject("{\"a\":1}"), r));
    }
}

package app.session.events;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.iab.omid.library.huawei.adsession.a_2;

import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import registry.AdSessionRegistry;

/**
 * The ad SDK's part, which is not here: it registers two sessions, runs a start task for both and
 * the same finish payload twice for one of them, then prints what each session's publisher got.
 * Run: mvn test -Dtest=SessionEventsExample
 */
@RunWith(RobolectricTestRunner.class)
public class SessionEventsExample {

    @Test
    public void run() throws Exception {
        // The tasks reach only sessions registered here, so both sessions are added before any
        // task runs.
        a_2 first = new a_2("session-1");
        a_2 second = new a_2("session-2");
        AdSessionRegistry.getInstance().addAdSession(first);
        AdSessionRegistry.getInstance().addAdSession(second);
        BaseEventTask.TaskListener listener = (task, result) ->
                System.out.println(task.getClass().getSimpleName() + " done: " + result);

        HashSet<String> both = new HashSet<>(Arrays.asList("session-1", "session-2"));
        execute(new SessionStartEventTask(listener, both, new JSONObject().put("event", "start"), 1000L));
        HashSet<String> one = new HashSet<>(Arrays.asList("session-1"));
        execute(new SessionFinishEventTask(listener, one, new JSONObject().put("event", "finish"), 2000L));
        // The same finish payload a second time matches the one the first finish recorded. It is
        // expected to be blocked, so this listener call prints null.
        execute(new SessionFinishEventTask(listener, one, new JSONObject().put("event", "finish"), 3000L));

        for (a_2 session : Arrays.asList(first, second)) {
            System.out.println(session.getAdSessionId() + " received "
                    + session.getAdSessionStatePublisher().getReceived());
        }
    }

    /** As the SDK runs them: in the background, the result on the main thread. */
    private static void execute(BaseEventTask task) throws Exception {
        // get waits for doInBackground to finish. Idling the main looper then delivers
        // onPostExecute, so each listener line prints before the next task starts.
        task.execute();
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

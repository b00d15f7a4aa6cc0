package app.session.events;

import android.os.AsyncTask;

/**
 * Runs an event off the main thread; onPostExecute tells the caller's listener that the task is
 * done, with the task's result (null when nothing was forwarded).
 */
public abstract class BaseEventTask extends AsyncTask<Object, Void, String> {

    public interface TaskListener {
        void onTaskDone(BaseEventTask task, String result);
    }

    private final TaskListener listener;

    public BaseEventTask(TaskListener listener) {
        this.listener = listener;
    }

    /**
     * This runs on the main thread after doInBackground. With a null listener, completion goes
     * unreported.
     */
    @Override
    protected void onPostExecute(String result) {
        if (listener != null) {
            listener.onTaskDone(this, result);
        }
    }
}

/*
 * Base for background tasks in the manner of AsyncTask. A Callable worker sets its thread priority
 * and runs doInBackground2, a PriorityFutrueTask wraps that worker, and the future's done callback
 * posts the outcome to a handler on the main looper. That handler calls onPostExecute for a
 * result, onProgressUpdate for progress and onCancelled after cancellation, so all three hooks run
 * on the main thread.
 */
package com.velralio.android.hotelcontainer.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public abstract class ExtendedAsyncTask<Params, Progress, Result> {
    private static final String TAG = "ExtendedAsyncTask";
    private static final int MESSAGE_POST_RESULT = 1;
    private static final int MESSAGE_POST_PROGRESS = 2;
    private static final int MESSAGE_POST_CANCEL = 3;

    public enum Status {
        PENDING,
        RUNNING,
        FINISHED
    }

    /**
     * Bundles the task with its payload so the handler can route each message back to the right
     * instance; data holds one result or a batch of progress values.
     */
    private static class AsyncTaskResult<Data> {
        final ExtendedAsyncTask task;
        final Data[] data;

        AsyncTaskResult(final ExtendedAsyncTask task, final Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    private final WorkerRunnable<Params, Result> worker;

    private void finish(final Result result) {
        onPostExecute(result);
        Status status = Status.FINISHED;
    }

    public ExtendedAsyncTask() {
        Status status = Status.PENDING;
        ThreadPriorityUtil.isEnabled();

        // Bound to the main looper, so callbacks run on the UI thread whichever thread creates the
        // task.
        resultHandler = new Handler(Looper.getMainLooper()) {
            @SuppressWarnings({
                    "unchecked", "rawtypes"
            })
            @Override
            public void handleMessage(final Message msg) {
                AsyncTaskResult result = (AsyncTaskResult) msg.obj;
                switch (msg.what) {
                    case MESSAGE_POST_RESULT:
                        // There is only one result
                        result.task.finish(result.data[0]);
                        // Drops the message's reference to the result bundle once it is delivered.
                        msg.obj = null;
                        break;
                    case MESSAGE_POST_PROGRESS:
                        result.task.onProgressUpdate(result.data);
                        break;
                    case MESSAGE_POST_CANCEL:
                        result.task.onCancelled();
                }
            }
        };

        worker = new WorkerRunnable<Params, Result>() {
            @Override
            public Result call() throws Exception {
                // Applied on the worker thread before the work begins; the default of 10 equals
                // Process.THREAD_PRIORITY_BACKGROUND.
                ThreadPriorityUtil.applyThreadPriority(priority);
                return doInBackground2(params);
            }
        };

        // The future copies the worker's priority at this point.
        Runnable runnable = new PriorityFutrueTask<Result>(worker) {
            @Override
            @SuppressWarnings("unchecked")
            protected void done() {
                Result result = null;
                try {
                    // get does not block here, since done runs only after the future has
                    // completed.
                    result = get();
                } catch (InterruptedException e) {
                    // After an interrupted get, control falls through and a null result is posted.
                    Log.w(TAG, e);
                } catch (ExecutionException e) {
                    // A failure thrown by doInBackground2 is rethrown on the worker thread with
                    // its original cause, and no callback is posted.
                    throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
                } catch (CancellationException e) {
                    // Cancellation posts a message with no data, so only onCancelled runs, never
                    // onPostExecute.
                    resultHandler.obtainMessage(MESSAGE_POST_CANCEL,
                            new AsyncTaskResult(ExtendedAsyncTask.this, (Object[]) null)).sendToTarget();
                    return;
                } catch (Throwable t) {
                    throw new RuntimeException("An error occured while executing doInBackground()", t);
                }
                resultHandler.obtainMessage(MESSAGE_POST_RESULT,
                        new AsyncTaskResult(ExtendedAsyncTask.this, result)).sendToTarget();
            }
        };
    }

    /**
     * Runs on a pool thread; its return value reaches onPostExecute on the main thread.
     */
    protected abstract Result doInBackground2(Params... params);

    protected void onPostExecute(final Result result) {

    }

    protected void onProgressUpdate(final Progress... values) {

    }

    protected void onCancelled() {

    }

    /**
     * priority must be at least 1, because applyThreadPriority checks p >= 1.
     */
    abstract protected static class WorkerRunnable<Params, Result> implements Callable<Result> {
        Params[] params;
        int priority = 10;
    }

    private Handler resultHandler;

}

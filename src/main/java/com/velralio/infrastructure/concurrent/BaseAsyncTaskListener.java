package com.velralio.infrastructure.concurrent;

/**
 * Who started a {@link BaseAsyncTask}: gets told when it starts, ends or is cancelled, and gives the dialogs it shows.
 */
public interface BaseAsyncTaskListener {

    /** The dialog shown while the task runs, or null for none. */
    ICustomDialog getLoadingDialog();

    /** The dialog shown when the task takes too long, or null for none. */
    ICustomDialog getTimeoutDialog();

    /** True when the result should be dropped (e.g. the page is finishing). */
    boolean ignoreTaskResult(Object... extra);

    void onTaskPreExecute(BaseAsyncTask task);

    void onTaskPostExecute(BaseAsyncTask task, Object result);

    void onTaskCancelled(BaseAsyncTask task);

    /** Progress a task publishes; listeners that show none keep this empty. */
    default void onTaskProgressUpdate(BaseAsyncTask task, Object result) {
    }
}

package com.velralio.infrastructure.concurrent;

import android.os.AsyncTask;

/**
 * A background task that tells its {@link BaseAsyncTaskListener} when it starts, ends and is cancelled.
 * <p>
 * It carries two numbers its listener reads back to tell tasks apart: the type (which kind of task, 0 for a JSON
 * request) and the id (which request), plus one free parameter. Pages read them under several names; each getter
 * below says which number it gives.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private final int type;
    private final int id;
    private Object param;
    private BaseAsyncTaskListener listener;

    public BaseAsyncTask(int type, int id) {
        this.type = type;
        this.id = id;
    }

    public BaseAsyncTaskListener getListener() {
        return listener;
    }

    public void setListener(BaseAsyncTaskListener listener) {
        this.listener = listener;
    }

    /** The kind of task (0: a JSON request). */
    public int getType() {
        return type;
    }

    /** The request's id. */
    public int getId() {
        return id;
    }

    /** Same as {@link #getType()}. */
    public int getTaskType() {
        return type;
    }

    /** Same as {@link #getType()}. */
    public int getDataType() {
        return type;
    }

    /** Same as {@link #getType()}. */
    public int getResultType() {
        return type;
    }

    /** Same as {@link #getType()}. */
    public int getTag() {
        return type;
    }

    /** Same as {@link #getId()}. */
    public int getTaskId() {
        return id;
    }

    /** Same as {@link #getId()}. */
    public int getRequestId() {
        return id;
    }

    /** Same as {@link #getId()}. */
    public int getRequestType() {
        return id;
    }

    /** Same as {@link #getId()}. */
    public int getAction() {
        return id;
    }

    /** Same as {@link #getId()}. */
    public int getFlag() {
        return id;
    }

    /** A value the starter keeps with the task (e.g. what to do with the result). */
    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    /** Same as {@link #getParam()}. */
    public Object getExtra() {
        return param;
    }

    /** The value under key when the task's param is a map of extra data, else null. */
    public Object getExtraData(String key) {
        return param instanceof java.util.Map ? ((java.util.Map<?, ?>) param).get(key) : null;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onTaskPreExecute(this);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (listener != null && !listener.ignoreTaskResult(this, result)) {
            listener.onTaskPostExecute(this, result);
        }
    }

    @Override
    protected void onProgressUpdate(Progress... values) {
        if (listener != null) {
            listener.onTaskProgressUpdate(this, values != null && values.length > 0 ? values[0] : null);
        }
    }

    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onTaskCancelled(this);
        }
    }
}

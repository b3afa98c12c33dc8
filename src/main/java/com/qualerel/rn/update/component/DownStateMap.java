/*
 * Process-wide registry that lets callers wait on an update identified by a key (the sort) and be
 * told its result. startUpdate creates a pending entry plus a thread that blocks until the entry
 * leaves the pending map. notifyResult or notifyFinished records the result, then another thread
 * moves the entry to finished and wakes the waiter. The waiter calls each still-reachable listener
 * and drops the finished entry. Listeners added while the key is not pending are answered at once
 * with a null result.
 */
package com.qualerel.rn.update.component;

import android.text.TextUtils;

import com.qualerel.rn.update.entity.obj.ErrInfoWrap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 下载状态集合 kv:(sort:阻塞)
 */

public class DownStateMap {
    /**
     * Keys whose update is still in progress; presence here is exactly what isNotPending tests.
     */
    private final Map<String, UpdateNotify> pendingNotifies = Collections.synchronizedMap(new HashMap<String, UpdateNotify>());
    /**
     * Holds an entry between completion and its waiter's delivery; the waiter removes it
     * afterwards.
     */
    private final Map<String, UpdateNotify> finishedNotifies = Collections.synchronizedMap(new HashMap<String, UpdateNotify>());

    synchronized private void moveToFinished(String key) {
        // Removing the key from pendingNotifies is what lets the waiter's loop end.
        UpdateNotify notify = this.pendingNotifies.remove(key);
        finishedNotifies.put(key, notify);
    }

    synchronized public void removeResultListener(String key, ResultNotify resultNotify) {
        if (this.isNotPending(key)) {
            ;
        } else {
            UpdateNotify notify = this.pendingNotifies.get(key);
            notify.removeListener(resultNotify);
        }
    }

    public interface ResultNotify {
        void onResult(ErrInfoWrap errInfoWrap);
    }

    synchronized public void startUpdate(String key) {
        // Null or empty keys are ignored.
        if (TextUtils.isEmpty(key)) return;

        // A second start for a key already pending is ignored, so each key has one entry and one
        // waiter thread.
        if (!pendingNotifies.containsKey(key)) {
            pendingNotifies.put(key, new UpdateNotify(key));
            pendingNotifies.get(key).startWait();
        }
    }

    private DownStateMap() {}

    public static DownStateMap getInstance() {
        return SingletonHolder.instance;
    }


    private static class SingletonHolder {
        private static final DownStateMap instance = new DownStateMap();
    }


    public boolean isNotPending(String key) {
        return !this.pendingNotifies.containsKey(key);
    }

    synchronized public void notifyFinished(String key) {
        notifyResult(key, (ErrInfoWrap) null);
    }

    synchronized public void addResultListener(String key, ResultNotify resultNotify) {
        if (isNotPending(key)) {
            // With nothing pending, the listener is answered synchronously on the caller's thread;
            // a null result means no error.
            resultNotify.onResult(null);
        } else {
            this.pendingNotifies.get(key).addListener(resultNotify);
        }
    }

    synchronized public void notifyResult(String key, ErrInfoWrap errInfoWrap) {
        if (this.isNotPending(key)) {
            ;
        } else {
            UpdateNotify notify = this.pendingNotifies.get(key);
            // The result is recorded and delivery happens on new threads, so this returns before
            // any listener runs.
            notify.startNotify(errInfoWrap);
        }
    }

    synchronized public void setStateCode(String sort, int errorCode) {
        if (this.isNotPending(sort)) {
            ;
        } else {
            UpdateNotify notify = this.pendingNotifies.get(sort);
            notify.state = errorCode;
        }
    }

    private class UpdateNotify {

        private final String key;
        private volatile int state;
        private volatile ErrInfoWrap result;
        /**
         * Monitor shared by the Wait and Notify threads for wait and notifyAll.
         */
        private final byte[] lock = new byte[1];

        private UpdateNotify(String key) {
            this.key = key;
        }

        /**
         * Held weakly: a listener with no other reference may be collected and is then skipped at
         * delivery.
         */
        private List<WeakReference<ResultNotify>> listeners = Collections.synchronizedList(new ArrayList<WeakReference<ResultNotify>>());

        synchronized private void removeListener(ResultNotify listener) {
            Iterator<WeakReference<ResultNotify>> listenerIterator = listeners.iterator();

            while (listenerIterator.hasNext()) {
                WeakReference<ResultNotify> singleListener = listenerIterator.next();
                // Matches by equals and removes every equal listener; cleared references are left
                // in place.
                if (singleListener != null && listener.equals(singleListener.get())) {
                    listenerIterator.remove();
                }
            }
        }


        synchronized private void addListener(ResultNotify listener) {
            listeners.add(new WeakReference<>(listener));
        }

        private void startWait() {
            new Thread(new Wait()).start();
        }

        private void startNotify(ErrInfoWrap errInfoWrap) {
            new Thread(new Notify(errInfoWrap)).start();
        }

        class Wait implements Runnable {

            @Override
            public void run() {
                synchronized (lock) {
                    // Loops instead of waiting once, so spurious wakeups and interrupts return to
                    // waiting until Notify has moved this entry out.
                    while (pendingNotifies.get(key) == UpdateNotify.this) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                        }
                    }

                    // Listeners run on this waiter thread while it holds lock.
                    for (WeakReference<ResultNotify> weakReference : listeners) {
                        if (weakReference != null && weakReference.get() != null) {
                            weakReference.get().onResult(result);
                        }
                    }

                    finishedNotifies.remove(key);
                }
            }

            private Wait() {}
        }

        class Notify implements Runnable {

            private Notify(ErrInfoWrap errInfoWrap) {
                // Written on the caller's thread before the Notify thread starts; the field is
                // volatile so the waiter sees it.
                result = errInfoWrap;
            }

            @Override
            public void run() {
                synchronized (lock) {
                    // The move happens under lock before notifyAll, so the woken waiter's check
                    // finds the entry already gone.
                    moveToFinished(key);
                    lock.notifyAll();
                }
            }
        }
    }


}

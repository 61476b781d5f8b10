// Stand-in for play-core's com.google.android.play.core.tasks.Task: the result of an asynchronous
// Play Core call. Completion listeners run on the main thread, as in play-core.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<ResultT> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<ResultT>> listeners = new ArrayList<>();
    private boolean complete;
    private ResultT result;
    private Exception exception;

    /** Stand-in only: play-core makes its tasks internally; completed through {@link #setResult}/{@link #setException}. */
    public Task() {
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized ResultT getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeExecutionException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /**
     * Only this listener kind exists here; play-core's Task also offers addOnSuccessListener and
     * addOnFailureListener.
     */
    public synchronized Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        if (complete) {
            dispatch(listener);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    /** Stand-in only: completes the task with a result (what play-core does internally). */
    public void setResult(ResultT value) {
        finish(value, null);
    }

    /** Stand-in only: fails the task (what play-core does internally). */
    public void setException(Exception e) {
        finish(null, e);
    }

    private synchronized void finish(ResultT value, Exception e) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
        result = value;
        exception = e;
        for (OnCompleteListener<ResultT> listener : listeners) {
            dispatch(listener);
        }
        listeners.clear();
    }

    private void dispatch(final OnCompleteListener<ResultT> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
    }
}

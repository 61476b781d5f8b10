// Stand-in for play-core's com.google.android.play.core.tasks.RuntimeExecutionException: thrown by
// Task.getResult() on a failed task.
package com.google.android.play.core.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}

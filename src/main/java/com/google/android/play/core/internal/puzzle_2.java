// Remote call run on the service connection; it holds the task its caller waits on.
package com.google.android.play.core.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Subclasses put the remote call in density(); the caller waits on the task, which the subclass or
 * a failure completes.
 */
public abstract class puzzle_2 implements Runnable {

  private final TaskCompletionSource<?> task;

  protected puzzle_2(TaskCompletionSource<?> task) {
    this.task = task;
  }

  /** Makes the remote call. */
  protected abstract void density();

  /** Runs the call; an unchecked failure fails the task instead of escaping. */
  @Override
  public final void run() {
    // Only RuntimeException is caught; an Error still propagates to the running thread.
    try {
      density();
    } catch (RuntimeException e) {
      if (task != null) {
        // trySetException leaves an already finished task as it is, so a call that completed the
        // task before failing keeps its result.
        task.trySetException(e);
      }
    }
  }
}

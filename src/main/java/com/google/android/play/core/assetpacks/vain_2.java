// Asset-module service callback for one notifyModuleCompleted request: any reply completes the request's task.
package com.google.android.play.core.assetpacks;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.internal.Algeria_2;

import java.util.List;

/**
 * Every callback method is overridden to go to reply(). Whichever callback the service sends,
 * whether it reports success or failure, the caller's task ends with a null result.
 */
final class vain_2 extends Algeria_2 {

  /**
   * The task may be null; reply() then does nothing.
   */
  private final TaskCompletionSource<Void> task;

  /** Only the task is kept: the reply bundles are not read, so the request's details are not needed. */
  vain_2(customs_2 service, TaskCompletionSource<Void> task, int sessionId, String moduleName,
      int attempt) {
    this.task = task;
  }

  /** The reply bundles are not read; the first reply completes the task, later ones are ignored. */
  private void reply() {
    if (task != null) {
      // trySetResult is used because setResult would throw IllegalStateException on the second
      // callback.
      task.trySetResult(null);
    }
  }

  @Override
  public void Libyan(int sessionId, Bundle data) {
    reply();
  }

  @Override
  public void zzb(int sessionId, Bundle data) {
    reply();
  }

  @Override
  public void sphere(int sessionId, Bundle data) {
    reply();
  }

  /**
   * The list is not inspected; even an empty list completes the task.
   */
  @Override
  public void gave(List<Bundle> data) {
    reply();
  }

  @Override
  public void corporal(Bundle first, Bundle second) {
    reply();
  }

  @Override
  public void zzd(Bundle data) {
    reply();
  }

  @Override
  public void blatant(Bundle first, Bundle second) {
    reply();
  }

  @Override
  public void trophy(Bundle first, Bundle second) {
    reply();
  }

  @Override
  public void butcher(Bundle first, Bundle second) {
    reply();
  }

  @Override
  public void ownership(Bundle first, Bundle second) {
    reply();
  }

  @Override
  public void Israel(Bundle first, Bundle second) {
    reply();
  }

  @Override
  public void loyalty(Bundle first, Bundle second) {
    reply();
  }

  @Override
  public void density(Bundle data) {
    reply();
  }
}

/*
 * A puzzle_2 task whose density method calls Buddhist on the tailor_2 that customs_2.hindsight
 * gives for the stored service. It passes the value of customs_2.blatant, the value
 * customs_2.directory builds from the session id and module name, and the value of
 * customs_2.patient. It also passes a new vain_2 callback that carries the service, the second
 * completion source, the session id, the module name and the attempt count.
 */
package com.google.android.play.core.assetpacks;

import android.os.RemoteException;

import com.google.android.play.core.internal.puzzle_2;
import com.google.android.play.core.internal.tailor_2;

final class Israel_2 extends puzzle_2 {

  final customs_2 underestimate;

  final int glory;

  final String zoology;

  final com.google.android.gms.tasks.TaskCompletionSource three;

  final int daddy;

  Israel_2(customs_2 service, com.google.android.gms.tasks.TaskCompletionSource task, int sessionId,
      String moduleName, com.google.android.gms.tasks.TaskCompletionSource completionTask, int attempt) {
    // The first completion source goes to puzzle_2; the second is kept in three and is used only
    // by the vain_2 callback.
    super(task);
    this.underestimate = service;
    this.glory = sessionId;
    this.zoology = moduleName;
    this.three = completionTask;
    this.daddy = attempt;
  }

  @Override
  protected final void density() {
    try {
      ((tailor_2) customs_2.hindsight(this.underestimate).study())
          .Buddhist(
              customs_2.blatant(this.underestimate),
              customs_2.directory(this.glory, this.zoology),
              customs_2.patient(),
              new vain_2(
                  this.underestimate,
                  this.three,
                  this.glory,
                  this.zoology,
                  this.daddy));
    } catch (RemoteException e) {
      // A RemoteException is logged under the notifyModuleCompleted label and not rethrown.
      customs_2.legion().gave(e, "notifyModuleCompleted");
    }
  }
}

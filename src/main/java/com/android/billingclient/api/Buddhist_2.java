/*
 * Creates billing threads from the default thread factory and renames each one with a shared
 * counter. The AtomicInteger starts at 1, and getAndIncrement keeps the numbers unique across
 * concurrent calls, giving names like PlayBillingLibrary-1, then PlayBillingLibrary-2.
 */
package com.android.billingclient.api;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Custom {@link java.util.concurrent.ThreadFactory} for Play Billing Library threads. */
final class Buddhist_2 implements ThreadFactory {
  private final ThreadFactory type;
  private final AtomicInteger glory;

  Buddhist_2(study_2 owner) {
    this.type = Executors.defaultThreadFactory();
    this.glory = new AtomicInteger(1);
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    Thread thread = type.newThread(runnable);
    thread.setName("PlayBillingLibrary-" + glory.getAndIncrement());
    return thread;
  }
}

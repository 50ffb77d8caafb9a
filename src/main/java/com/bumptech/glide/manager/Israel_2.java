package com.bumptech.glide.manager;

/**
 * Lifecycle listener whose callbacks do nothing.
 */
class Israel_2 implements ConnectivityMonitor {

  /**
   * Every callback here is empty, so lifecycle events have no effect.
   */
  @Override
  public void onStart() {
    // Do nothing.
  }

  @Override
  public void onStop() {
    // Do nothing.
  }

  @Override
  public void onDestroy() {
    // Do nothing.
  }
}

package com.bumptech.glide.request.target;

/**
 * One abstract method, so a lambda or method reference can implement it.
 */
public interface SizeReadyCallback {
  /**
   * Receives the resolved width and height.
   *
   * @param width the resolved width
   * @param height the resolved height
   */
  void onSizeReady(int width, int height);
}

// Lazy value over a provider: the provider is asked once and its result is kept.
package com.google.android.play.core.internal;

public final class Dorvirio_2 implements hygiene_2 {

  /**
   * A private sentinel marks "not yet computed", so a null result from the provider is still
   * cached and the provider is not asked again.
   */
  private static final Object UNSET = new Object();

  private final equally_2 provider;

  /**
   * volatile makes the value written inside the lock visible to the unlocked first read on other
   * threads.
   */
  private volatile Object value = UNSET;

  private Dorvirio_2(equally_2 provider) {
    this.provider = provider;
  }

  /** Wraps the provider; it is not asked until the first zza() call. */
  public static hygiene_2 density(equally_2 provider) {
    if (provider == null) {
      throw new NullPointerException("provider");
    }
    return new Dorvirio_2(provider);
  }

  @Override
  public Object zza() {
    Object result = value;
    if (result == UNSET) {
      synchronized (this) {
        // The second read under the lock stops two threads that both saw UNSET from calling the
        // provider twice.
        result = value;
        if (result == UNSET) {
          result = provider.zza();
          value = result;
        }
      }
    }
    return result;
  }
}

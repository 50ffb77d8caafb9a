/*
 * Carries a single SkuDetails, set only through the nested builder density_2. gave() returns a
 * builder, mink(SkuDetails) sets the value, and density() produces the instance, which mink() then
 * exposes.
 */
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import org.json.JSONException;

@Deprecated
@wave_2
public class Israel_2 {

  private SkuDetails density;

  static void density(Israel_2 params, SkuDetails skuDetails) {
    params.density = skuDetails;
  }

  /**
   * Creates a {@link density_2} to build {@link Israel_2}.
   */
  @NonNull
  public static density_2 gave() {
    return new density_2();
  }

  @NonNull
  public SkuDetails mink() {
    return density;
  }

  @Deprecated
  @wave_2
  public static class density_2 {
    private SkuDetails density;

    /**
     * Parses a JSON string into SkuDetails and rethrows any JSONException as an
     * IllegalArgumentException with the cause attached.
     */
    private density_2 gave(String skuDetailsJsonString) {
      try {
        density = new SkuDetails(skuDetailsJsonString);
        return this;
      } catch (JSONException e) {
        throw new IllegalArgumentException("Incorrect skuDetails JSON object!", e);
      }
    }

    @NonNull
    public Israel_2 density() {
      SkuDetails skuDetails = density;
      // Building before mink or gave has set a value fails here, instead of producing an instance
      // with null SkuDetails.
      if (skuDetails == null) {
        throw new IllegalArgumentException("SkuDetails must be set");
      }
      Israel_2 params = new Israel_2();
      Israel_2.density(params, skuDetails);
      return params;
    }

    /**
     * Sets {@link SkuDetails}.
     */
    @NonNull
    public density_2 mink(@NonNull SkuDetails skuDetails) {
      density = skuDetails;
      return this;
    }
  }
}

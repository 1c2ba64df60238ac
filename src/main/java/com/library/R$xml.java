/*
 * Holds the int resource IDs for XML resources under the prefix 0x7f14 rather than R$string's
 * 0x7f11, so no value here equals a string ID; entries follow name order and are not consecutive.
 */
package com.library;

public final class R$xml {
  public static final int file_paths = 0x7f140001;

  public static final int provider_paths = 0x7f140005;

  public static final int standalone_badge = 0x7f140006;

  public static final int standalone_badge_gravity_bottom_end = 0x7f140007;

  public static final int standalone_badge_gravity_bottom_start = 0x7f140008;

  public static final int standalone_badge_gravity_top_start = 0x7f140009;

  public static final int standalone_badge_offset = 0x7f14000a;

  public static final int util_code_provider_paths = 0x7f14000b;

  private R$xml() {
  }
}

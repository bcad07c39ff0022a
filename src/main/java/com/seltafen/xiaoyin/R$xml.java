/*
 * Three int constants, one per xml entry, where provider_paths skips 2132082690.
 */
package com.seltafen.xiaoyin;

public final class R$xml {
  public static final int backup_rules = 2132082688;

  public static final int data_extraction_rules = 2132082689;

  public static final int provider_paths = 2132082691;
}

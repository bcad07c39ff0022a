/*
 * Holds the one navigation graph ID, under type byte 0x0f.
 */
package com.seltafen.xiaoyin;

public final class R$navigation {
  public static final int nav_graph = 0x7f0f0000;
}

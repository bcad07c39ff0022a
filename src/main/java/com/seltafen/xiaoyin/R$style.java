/*
 * Gives each named style entry a fixed int value, again as constant variables that javac copies
 * into every class reading them, so callers must be recompiled to see a change. No two fields
 * share a value. Declaration order does not follow numeric order here, so each value must be read
 * from its own field and cannot be inferred from its position.
 */
package com.seltafen.xiaoyin;

public final class R$style {
  public static final int ActivityAnimation = 2131951616;

  public static final int ActivityNotAnimation = 2131951617;

  public static final int AppLauncher = 2131951627;

  /**
   * AppThemeNotFullscreen (2131951631) is declared before AppTheme_Light (2131951629) and
   * AppTheme_Night (2131951630), yet its value is higher than both fields that follow it.
   */
  public static final int AppThemeNotFullscreen = 2131951631;

  public static final int AppTheme_Light = 2131951629;

  public static final int AppTheme_Night = 2131951630;

  public static final int BottomDialog = 2131951904;

  public static final int BottomDialogAllNotPadding = 2131951906;

  public static final int BottomDialogNight = 2131951907;

  public static final int BottomDialogNightAllNotPadding = 2131951908;

  public static final int BottomDialogNightNotPadding = 2131951909;

  public static final int BottomDialogNotPadding = 2131951910;

  /**
   * BottomDialog_Animation is 2131951905, between BottomDialog (2131951904) and
   * BottomDialogAllNotPadding (2131951906), although it is declared after BottomDialogNotPadding
   * (2131951910).
   */
  public static final int BottomDialog_Animation = 2131951905;

  public static final int BottomSheetDialogNightNotPadding = 2131951911;

  public static final int BottomSheetDialogNotPadding = 2131951912;

  public static final int DatePickerStyle = 2131951917;

  public static final int DialogActivityAnimation = 2131951918;

  public static final int DialogActivityTheme_Light = 2131951919;

  public static final int DialogActivityTheme_Night = 2131951920;

  public static final int DialogTheme_Light = 2131951921;

  public static final int DialogTheme_Night = 2131951923;

  public static final int MainTheme = 2131951926;

  public static final int MainTheme_Light = 2131951927;

  public static final int MainTheme_Night = 2131951928;

  public static final int PopupNotAnim = 2131951965;

  public static final int SwipeBackLayout = 2131952016;

  public static final int ThemeTranslucent = 2131952339;

  /**
   * This field and the Night one after it (2131952158, 2131952159) are lower than ThemeTranslucent
   * above them (2131952339) and lower than TimePickerStyle further down (2131952340).
   */
  public static final int Theme_Dialog_Light_NoTitle_Translucent = 2131952158;

  public static final int Theme_Dialog_Night_NoTitle_Translucent = 2131952159;

  public static final int Theme_XY = 2131952236;

  public static final int Theme_XY_AppBarOverlay = 2131952237;

  public static final int Theme_XY_NoActionBar = 2131952238;

  public static final int Theme_XY_PopupOverlay = 2131952239;

  public static final int Theme_Xiaoyin_android = 2131952240;

  public static final int TimePickerStyle = 2131952340;

  public static final int TranslucentTheme_Light = 2131952341;

  public static final int TranslucentTheme_Night = 2131952342;

  public static final int XYAppTheme = 2131952691;

  public static final int dialog = 2131952693;

  public static final int dialog_enter_exit = 2131952694;

  public static final int dialog_input = 2131952695;

  public static final int dialog_input_night = 2131952696;

  public static final int dialog_message = 2131952697;

  public static final int dialog_message_night = 2131952698;

  public static final int dialog_message_not_padding = 2131952699;

  public static final int dialog_message_not_padding_night = 2131952700;

  public static final int dialog_night = 2131952701;

  public static final int dialog_not_anim = 2131952702;

  public static final int h_line = 2131952703;

  /**
   * v_line is 2131952706, three above h_line. No field here takes the values between them.
   */
  public static final int v_line = 2131952706;
}

/*
 * Maps each mipmap image name to the int ID that Android's Resources APIs take, so code can name a
 * bitmap with a Java identifier instead of a string lookup. Every value shares the high half
 * 0x7f0e: byte 0x7f marks the app's own package and byte 0x0e the mipmap type, while the low 16
 * bits are the entry index. Names appear in alphabetical order and their indices count up by one
 * from 0x0000, so a name's position in the list equals its low half. There is no state and no call
 * order; each field is read on its own.
 */
package com.seltafen.xiaoyin;

/**
 * Only static final int constants live here, and Java copies such constants into every class that
 * reads them when that class is compiled. If these values change, callers built against the old
 * ones keep the old numbers until they are rebuilt too. A stale number then resolves to a
 * different image or makes the Resources lookup throw Resources.NotFoundException.
 */
public final class R$mipmap {
  /**
   * Entry index 0x0000 is as valid as any other: the first name alphabetically takes the lowest
   * ID, 0x7f0e0000. Android treats 0 for the whole int as "no resource", and no field here holds
   * it, because the 0x7f top byte makes each value nonzero.
   */
  public static final int about_app_icon = 0x7f0e0000;

  public static final int about_bg = 0x7f0e0001;

  public static final int app_launcher_bg = 0x7f0e0002;

  public static final int app_theme_default = 0x7f0e0003;

  public static final int bg_export = 0x7f0e0004;

  public static final int btn_add = 0x7f0e0005;

  public static final int btn_bg_unlock = 0x7f0e0006;

  public static final int btn_clear_edit = 0x7f0e0007;

  public static final int btn_close = 0x7f0e0008;

  public static final int btn_close_circle = 0x7f0e0009;

  /**
   * Indices are hex: this is the eleventh name, so its index is 11 - 1 = 10, written 0x000a, not
   * 0x0010; reading the low half as decimal would misplace every entry from here on.
   */
  public static final int btn_close_circle_dialog = 0x7f0e000a;

  public static final int btn_cover = 0x7f0e000b;

  public static final int btn_delete = 0x7f0e000c;

  public static final int btn_delete_menu = 0x7f0e000d;

  public static final int btn_delete_pwd = 0x7f0e000e;

  public static final int btn_download = 0x7f0e000f;

  public static final int btn_enlarge = 0x7f0e0010;

  public static final int btn_enter = 0x7f0e0011;

  public static final int btn_modify = 0x7f0e0012;

  public static final int btn_move = 0x7f0e0013;

  public static final int btn_pdf_delete = 0x7f0e0014;

  public static final int btn_pdf_share = 0x7f0e0015;

  public static final int btn_picture_menu = 0x7f0e0016;

  public static final int btn_privacy = 0x7f0e0017;

  public static final int btn_pwd_hidn = 0x7f0e0018;

  public static final int btn_pwd_visiable = 0x7f0e0019;

  public static final int btn_remove_dark = 0x7f0e001a;

  public static final int btn_remove_light = 0x7f0e001b;

  public static final int btn_restore = 0x7f0e001c;

  public static final int btn_search = 0x7f0e001d;

  public static final int btn_shrink_menu = 0x7f0e001e;

  public static final int btn_sort = 0x7f0e001f;

  /**
   * Despite the name, the type byte is 0x0e like every neighbour, so this ID names a mipmap entry,
   * not a color resource.
   */
  public static final int color_text_default = 0x7f0e0020;

  public static final int edit_icon_align = 0x7f0e0021;

  public static final int editor_font = 0x7f0e0022;

  public static final int editor_icon_align_center = 0x7f0e0023;

  public static final int editor_icon_align_left = 0x7f0e0024;

  public static final int editor_icon_align_right = 0x7f0e0025;

  public static final int editor_icon_bold = 0x7f0e0026;

  public static final int editor_icon_bullets = 0x7f0e0027;

  public static final int editor_icon_color = 0x7f0e0028;

  public static final int editor_icon_font = 0x7f0e0029;

  public static final int editor_icon_font_type = 0x7f0e002a;

  public static final int editor_icon_indent = 0x7f0e002b;

  public static final int editor_icon_italic = 0x7f0e002c;

  public static final int editor_icon_number = 0x7f0e002d;

  public static final int editor_icon_pilcrow = 0x7f0e002e;

  public static final int editor_icon_strikethrough = 0x7f0e002f;

  public static final int editor_icon_tasks = 0x7f0e0030;

  public static final int editor_icon_underline = 0x7f0e0031;

  public static final int editor_keyboard = 0x7f0e0032;

  public static final int editor_paper = 0x7f0e0033;

  public static final int editor_picture = 0x7f0e0034;

  public static final int editor_reset_color = 0x7f0e0035;

  public static final int export_icon_prompt = 0x7f0e0036;

  public static final int gif = 0x7f0e0037;

  public static final int ic_arrow = 0x7f0e0038;

  public static final int ic_arrow_bottom = 0x7f0e0039;

  public static final int ic_arrow_top = 0x7f0e003a;

  public static final int ic_back = 0x7f0e003b;

  public static final int ic_book_all_cover = 0x7f0e003c;

  public static final int ic_book_default_cover = 0x7f0e003d;

  public static final int ic_copy = 0x7f0e003e;

  public static final int ic_crop = 0x7f0e003f;

  public static final int ic_exp_2 = 0x7f0e0040;

  /**
   * Worked example: 0x7f0e0041 splits into package 0x7f, type 0x0e and entry 0x41, which is 65, so
   * this is the 66th name counted from about_app_icon at entry 0.
   */
  public static final int ic_launcher = 0x7f0e0041;

  /**
   * A name that extends another sorts right after it, because the shorter name ends first; so this
   * entry is 0x42, one above ic_launcher, and ic_launcher_share follows at 0x43. Each suffix is a
   * separate entry with its own ID.
   */
  public static final int ic_launcher_round = 0x7f0e0042;

  public static final int ic_launcher_share = 0x7f0e0043;

  public static final int ic_log_warm = 0x7f0e0044;

  public static final int ic_note_demo = 0x7f0e0045;

  public static final int ic_note_demo_rect = 0x7f0e0046;

  public static final int ic_review = 0x7f0e0047;

  public static final int ic_rotate_left = 0x7f0e0048;

  public static final int ic_rotate_right = 0x7f0e0049;

  public static final int ic_share_code = 0x7f0e004a;

  public static final int ic_share_invite = 0x7f0e004b;

  public static final int ic_template_default = 0x7f0e004c;

  public static final int ic_template_magazine = 0x7f0e004d;

  public static final int ic_template_moji = 0x7f0e004e;

  public static final int ic_template_newspaper = 0x7f0e004f;

  public static final int ic_template_simple = 0x7f0e0050;

  public static final int ic_triangle = 0x7f0e0051;

  public static final int ic_tweet_select_picture = 0x7f0e0052;

  public static final int ic_tweet_select_picture_camera = 0x7f0e0053;

  public static final int ic_tweet_select_picture_selected = 0x7f0e0054;

  public static final int ic_vip_bg = 0x7f0e0055;

  public static final int ic_vip_item_1 = 0x7f0e0056;

  public static final int ic_vip_item_2 = 0x7f0e0057;

  /**
   * The names skip item 3, but the indices do not: this entry is 0x58, one above ic_vip_item_2 at
   * 0x57. The index follows sorted order, not the digit in the name.
   */
  public static final int ic_vip_item_4 = 0x7f0e0058;

  public static final int ic_vip_item_5 = 0x7f0e0059;

  public static final int ic_vip_item_6 = 0x7f0e005a;

  public static final int ic_vip_item_7 = 0x7f0e005b;

  public static final int icon_alipay = 0x7f0e005c;

  public static final int icon_arrow = 0x7f0e005d;

  public static final int icon_choose = 0x7f0e005e;

  public static final int icon_choose_sort = 0x7f0e005f;

  public static final int icon_download = 0x7f0e0060;

  public static final int icon_pdf = 0x7f0e0061;

  public static final int icon_polygon = 0x7f0e0062;

  public static final int icon_set_clause = 0x7f0e0063;

  public static final int icon_set_ent_wechat = 0x7f0e0064;

  public static final int icon_set_privacy = 0x7f0e0065;

  public static final int icon_set_xhs = 0x7f0e0066;

  public static final int icon_shop_text = 0x7f0e0067;

  public static final int icon_synchronized = 0x7f0e0068;

  public static final int icon_unsynchronized = 0x7f0e0069;

  public static final int icon_warning = 0x7f0e006a;

  public static final int icon_wx = 0x7f0e006b;

  public static final int img_logo = 0x7f0e006c;

  public static final int img_nothing = 0x7f0e006d;

  public static final int img_nothing_night = 0x7f0e006e;

  public static final int img_privacypolicy = 0x7f0e006f;

  public static final int img_style_circle = 0x7f0e0070;

  public static final int img_style_circle_dark = 0x7f0e0071;

  public static final int img_style_default_dark = 0x7f0e0072;

  public static final int img_style_magazine_dark = 0x7f0e0073;

  public static final int img_style_minimalism_dart = 0x7f0e0074;

  public static final int img_style_moji_dart = 0x7f0e0075;

  public static final int img_style_newspaper_dark = 0x7f0e0076;

  public static final int line_oblique = 0x7f0e0077;

  public static final int mine_bg_vip = 0x7f0e0078;

  public static final int mine_bg_vip_permanent = 0x7f0e0079;

  public static final int mine_bg_vip_renew = 0x7f0e007a;

  public static final int mine_btn_dark = 0x7f0e007b;

  public static final int mine_btn_light = 0x7f0e007c;

  public static final int mine_btn_notice = 0x7f0e007d;

  public static final int mine_btn_vip = 0x7f0e007e;

  public static final int mine_dialog_vip = 0x7f0e007f;

  /**
   * Entry 128 is the first whose low byte reaches 0x80; the index is a 16-bit field, so counts up
   * to 0xffff fit without touching the type byte 0x0e.
   */
  public static final int mine_text_vip = 0x7f0e0080;

  public static final int more_icon_cover = 0x7f0e0081;

  public static final int more_icon_font = 0x7f0e0082;

  public static final int more_icon_font_d = 0x7f0e0083;

  public static final int more_icon_history = 0x7f0e0084;

  public static final int more_icon_info = 0x7f0e0085;

  public static final int more_icon_information = 0x7f0e0086;

  public static final int more_icon_style = 0x7f0e0087;

  public static final int nav_btn_back = 0x7f0e0088;

  public static final int nav_btn_close = 0x7f0e0089;

  public static final int nav_btn_export = 0x7f0e008a;

  public static final int nav_btn_fold = 0x7f0e008b;

  public static final int nav_btn_more = 0x7f0e008c;

  public static final int nav_btn_next = 0x7f0e008d;

  public static final int nav_btn_previous = 0x7f0e008e;

  public static final int nav_btn_unfold = 0x7f0e008f;

  public static final int pop_bg_replace_color = 0x7f0e0090;

  public static final int privacy_bg_light = 0x7f0e0091;

  public static final int privacy_bg_night = 0x7f0e0092;

  public static final int share_btn_download = 0x7f0e0093;

  public static final int share_btn_moments = 0x7f0e0094;

  public static final int share_btn_pdf = 0x7f0e0095;

  public static final int share_btn_qq = 0x7f0e0096;

  public static final int share_btn_qzone = 0x7f0e0097;

  public static final int share_btn_wechat = 0x7f0e0098;

  public static final int share_btn_weibo = 0x7f0e0099;

  public static final int shop_btn_delete = 0x7f0e009a;

  public static final int shop_btn_restore = 0x7f0e009b;

  public static final int shop_btn_sort = 0x7f0e009c;

  public static final int shop_icon_add = 0x7f0e009d;

  public static final int shop_icon_replace = 0x7f0e009e;

  public static final int tab_icon_export = 0x7f0e009f;

  public static final int tab_icon_info = 0x7f0e00a0;

  public static final int tab_icon_style = 0x7f0e00a1;

  public static final int tab_icon_watermark = 0x7f0e00a2;

  public static final int tabbar_icon_add = 0x7f0e00a3;

  public static final int tabbar_icon_home_bottom = 0x7f0e00a4;

  public static final int tabbar_icon_home_normal = 0x7f0e00a5;

  public static final int tabbar_icon_home_top = 0x7f0e00a6;

  public static final int tabbar_icon_statistics_bottom = 0x7f0e00a7;

  public static final int tabbar_icon_statistics_top = 0x7f0e00a8;

  public static final int tabbar_icon_statistics_unselected = 0x7f0e00a9;

  public static final int vip_bg_wordless = 0x7f0e00aa;

  public static final int vip_btn_purchase = 0x7f0e00ab;

  public static final int vip_icon_tips = 0x7f0e00ac;

  public static final int vip_img_export = 0x7f0e00ad;

  public static final int vip_img_font = 0x7f0e00ae;

  /**
   * This is the last entry, index 0xaf (175), giving 176 mipmap IDs in total, from 0x0000 through
   * 0x00af with no gaps.
   */
  public static final int vip_img_multidevice = 0x7f0e00af;
}

/*
 * Gives each named entry a fixed int value, with one public static final field per name and no
 * other members. Values rise strictly in the order the fields are declared but skip numbers in
 * places, so a value must be read from its field and cannot be worked out from a neighbour. Each
 * field is a constant variable, so javac copies its value into every class that reads it. A
 * changed value therefore reaches a reader only when that reader is recompiled.
 */
package com.seltafen.xiaoyin;

/**
 * Declared final and holds only static constants, so callers read R$string.name directly and never
 * need an instance.
 */
public final class R$string {
  /**
   * Checked field by field, values climb from 2131886107 here to 2131886828 at xiaoyin_diary with
   * no repeats. These constants can therefore serve together as case labels in one switch without
   * a duplicate-label error.
   */
  public static final int about = 2131886107;

  public static final int about_good_reputation = 2131886108;

  public static final int about_one = 2131886109;

  public static final int about_three = 2131886110;

  public static final int about_two = 2131886111;

  public static final int account_bind_tip = 2131886112;

  public static final int account_not_bind_tip = 2131886113;

  public static final int account_off = 2131886114;

  public static final int action_settings = 2131886115;

  public static final int add_category_hint = 2131886116;

  public static final int add_comment_failure = 2131886117;

  public static final int add_comment_success = 2131886118;

  public static final int add_new = 2131886119;

  public static final int alert_remind_tip = 2131886120;

  public static final int alert_tip = 2131886121;

  public static final int aligning = 2131886122;

  public static final int aligning_center = 2131886123;

  public static final int aligning_left = 2131886124;

  public static final int aligning_right = 2131886125;

  /**
   * app is 2131886130 while aligning_right just above is 2131886125. The sequence has holes, so
   * counting fields from a known value does not give the right number.
   */
  public static final int app = 2131886130;

  public static final int app_name = 2131886131;

  public static final int app_name_app = 2131886132;

  public static final int app_nickname = 2131886133;

  public static final int author = 2131886135;

  public static final int bind = 2131886136;

  public static final int bind_email = 2131886137;

  public static final int bind_email_check_error = 2131886138;

  public static final int bind_phone = 2131886139;

  public static final int bind_qq_failure = 2131886140;

  public static final int bind_qq_success = 2131886141;

  public static final int bind_remind = 2131886142;

  public static final int bind_wx_success = 2131886143;

  public static final int bind_wxl_failure = 2131886144;

  public static final int bing_email_empty_error = 2131886145;

  public static final int bing_email_error = 2131886146;

  public static final int bing_email_failure = 2131886147;

  public static final int bing_email_hint = 2131886148;

  public static final int bing_email_not_get_verify_code = 2131886149;

  public static final int bing_email_success = 2131886150;

  public static final int bing_phone_failure = 2131886151;

  public static final int bing_phone_hint = 2131886152;

  public static final int bing_phone_success = 2131886153;

  public static final int boldface = 2131886154;

  public static final int book = 2131886155;

  /**
   * calendar is 2131886162, seven above book's 2131886155. This is another hole in the numbering
   * that a lookup by position would get wrong.
   */
  public static final int calendar = 2131886162;

  public static final int cam_permission = 2131886163;

  public static final int can_not_set_privacy_password = 2131886164;

  public static final int cancel = 2131886165;

  public static final int category_exit_tip = 2131886166;

  public static final int category_list = 2131886167;

  public static final int change_avatar = 2131886168;

  public static final int check_password_error = 2131886172;

  public static final int check_verify_code_failure = 2131886173;

  public static final int check_verify_code_success = 2131886174;

  public static final int classify = 2131886176;

  public static final int close = 2131886178;

  public static final int color = 2131886179;

  public static final int comment = 2131886180;

  public static final int commit = 2131886181;

  public static final int complete = 2131886182;

  public static final int confirm = 2131886183;

  public static final int confirm_end_date = 2131886184;

  public static final int confirm_privacy_password = 2131886185;

  public static final int confirm_privacy_password_failure = 2131886186;

  public static final int confirm_privacy_password_success = 2131886187;

  public static final int confirm_start_date = 2131886188;

  public static final int copy = 2131886189;

  public static final int crash = 2131886190;

  public static final int current_time = 2131886191;

  public static final int date_range = 2131886193;

  public static final int date_range_tip = 2131886194;

  public static final int default_edit_style = 2131886195;

  public static final int delete = 2131886196;

  public static final int delete_all = 2131886197;

  public static final int delete_all_tip = 2131886198;

  public static final int delete_all_title = 2131886199;

  public static final int delete_category = 2131886200;

  public static final int delete_category_diary_tip = 2131886201;

  public static final int delete_category_tip = 2131886202;

  public static final int delete_diary = 2131886203;

  public static final int delete_diary_tip = 2131886204;

  public static final int delete_export_file = 2131886205;

  public static final int delete_failure = 2131886206;

  public static final int delete_not_recover = 2131886207;

  public static final int delete_success = 2131886208;

  public static final int diary_is_async = 2131886209;

  public static final int dustbin = 2131886210;

  public static final int dustbin_remind = 2131886211;

  public static final int edit = 2131886212;

  public static final int edit_comment_hint = 2131886213;

  public static final int edit_email_hint = 2131886214;

  public static final int edit_new_password_again_hint = 2131886215;

  public static final int edit_new_password_hint = 2131886216;

  public static final int edit_old_password_hint = 2131886217;

  public static final int edit_password_hint = 2131886218;

  public static final int edit_phone_hint = 2131886219;

  public static final int edit_phone_or_email_hint = 2131886220;

  public static final int edit_verify_code_hint = 2131886221;

  public static final int email = 2131886222;

  public static final int evaluate_tip = 2131886224;

  public static final int export = 2131886225;

  public static final int export_asc = 2131886226;

  public static final int export_desc = 2131886227;

  public static final int export_diary_sort = 2131886228;

  public static final int export_failure = 2131886229;

  public static final int export_path = 2131886230;

  public static final int export_path_android_q = 2131886231;

  public static final int export_success = 2131886232;

  public static final int export_vip_tip = 2131886233;

  public static final int feedback = 2131886237;

  public static final int feedback_content_empty_tip = 2131886238;

  public static final int feedback_edit_hint = 2131886239;

  public static final int feedback_email = 2131886240;

  public static final int feedback_email_empty_tip = 2131886241;

  public static final int feedback_error = 2131886242;

  public static final int feedback_failure = 2131886243;

  public static final int feedback_help = 2131886244;

  public static final int feedback_success = 2131886245;

  public static final int feedback_suggest = 2131886246;

  public static final int feedback_tip = 2131886247;

  public static final int first_fragment_label = 2131886248;

  public static final int font_blog = 2131886249;

  public static final int font_color = 2131886250;

  public static final int font_decrease = 2131886251;

  public static final int font_increase = 2131886252;

  public static final int font_normal = 2131886253;

  public static final int font_size = 2131886254;

  public static final int font_type = 2131886255;

  public static final int font_weight = 2131886256;

  public static final int forever_vip = 2131886257;

  public static final int forever_vip_tip = 2131886258;

  public static final int forget_password = 2131886259;

  public static final int forget_privacy_password_message_tip = 2131886260;

  public static final int forget_privacy_password_tip = 2131886261;

  public static final int gender = 2131886263;

  public static final int get_amount_failure = 2131886264;

  public static final int get_code_day_override = 2131886265;

  public static final int get_code_minute_override = 2131886266;

  public static final int get_diaries_failure = 2131886267;

  public static final int get_order_failure = 2131886268;

  public static final int get_verify_code = 2131886269;

  public static final int get_verify_code_failure = 2131886270;

  public static final int get_verify_code_success = 2131886271;

  public static final int get_verify_code_tip = 2131886272;

  public static final int give_up_save = 2131886273;

  public static final int go_to_bind = 2131886274;

  public static final int go_to_evaluate = 2131886275;

  public static final int go_to_setting = 2131886276;

  public static final int guide = 2131886277;

  public static final int has_bind = 2131886278;

  public static final int hello_first_fragment = 2131886279;

  public static final int hello_second_fragment = 2131886280;

  public static final int home_menu_dustbin = 2131886282;

  public static final int home_menu_export = 2131886283;

  public static final int home_menu_habit = 2131886284;

  public static final int home_menu_message = 2131886285;

  public static final int home_menu_theme = 2131886286;

  public static final int honourable_vip = 2131886287;

  public static final int image_exceed = 2131886289;

  public static final int image_exceed_tip = 2131886290;

  public static final int indefinite_duration = 2131886291;

  public static final int input_error_tip = 2131886292;

  public static final int know = 2131886294;

  public static final int log_out = 2131886295;

  public static final int log_out_message_tip = 2131886296;

  public static final int log_out_tip = 2131886297;

  public static final int login = 2131886298;

  public static final int login_failure_tip = 2131886299;

  /**
   * login_out (2131886300) and log_out (2131886295) are separate fields with separate values.
   * Which name a caller passes decides which entry it gets.
   */
  public static final int login_out = 2131886300;

  public static final int login_success_tip = 2131886301;

  /**
   * male jumps to 2131886327 from login_success_tip's 2131886301 on the line above. No field in
   * this class holds the numbers in between.
   */
  public static final int male = 2131886327;

  public static final int menu = 2131886348;

  public static final int message = 2131886349;

  public static final int modify_category = 2131886350;

  public static final int modify_password = 2131886351;

  public static final int modify_password_failure = 2131886352;

  public static final int modify_password_success = 2131886353;

  public static final int move = 2131886355;

  public static final int move_diary = 2131886356;

  public static final int move_to_category = 2131886357;

  /**
   * new_add (2131886396) and add_new (2131886119) are distinct values despite sharing words, so
   * swapping the names changes the entry selected.
   */
  public static final int new_add = 2131886396;

  public static final int new_add_category = 2131886397;

  public static final int next = 2131886398;

  public static final int nickname = 2131886399;

  public static final int no_evaluate = 2131886400;

  public static final int not_install_weibo = 2131886401;

  public static final int not_o_message_tip = 2131886402;

  public static final int not_o_tip = 2131886403;

  public static final int notification = 2131886404;

  public static final int notify_permission = 2131886405;

  public static final int open_market_tip = 2131886406;

  public static final int open_vip = 2131886407;

  public static final int open_vip_message = 2131886408;

  public static final int open_vip_share_tip = 2131886409;

  public static final int open_vip_tip = 2131886410;

  public static final int other = 2131886411;

  public static final int other_login_type = 2131886412;

  public static final int pager = 2131886413;

  public static final int password = 2131886414;

  public static final int password_empty_error = 2131886415;

  public static final int pdf_all_category = 2131886421;

  public static final int pdf_delete_tip = 2131886422;

  public static final int pdf_export_tip = 2131886423;

  public static final int pdf_permission_denied_tip = 2131886424;

  public static final int pdf_select_category = 2131886425;

  public static final int pdf_setting = 2131886426;

  public static final int permission_denied = 2131886427;

  public static final int permission_denied_tip = 2131886428;

  public static final int permission_tip = 2131886439;

  public static final int phone = 2131886440;

  public static final int phone_has_register_error = 2131886441;

  public static final int phone_not_register_error = 2131886442;

  public static final int phone_number = 2131886443;

  public static final int phone_or_email = 2131886444;

  public static final int previous = 2131886445;

  public static final int privacy_password = 2131886446;

  public static final int privacy_password_error = 2131886447;

  public static final int qq = 2131886448;

  public static final int qq_oauth_cancel = 2131886449;

  public static final int qq_oauth_failure = 2131886450;

  public static final int qq_oauth_success = 2131886451;

  public static final int read_original = 2131886452;

  public static final int recover = 2131886453;

  public static final int recover_all = 2131886454;

  public static final int recover_all_tip = 2131886455;

  public static final int recover_all_title = 2131886456;

  public static final int register = 2131886457;

  public static final int register_account = 2131886458;

  public static final int register_check_verify_code_failure = 2131886459;

  public static final int register_email_empty_error = 2131886460;

  public static final int register_email_format_error = 2131886461;

  public static final int register_failure_tip = 2131886462;

  public static final int register_get_verify_code = 2131886463;

  public static final int register_get_verify_code_again = 2131886464;

  public static final int register_input_tip = 2131886465;

  public static final int register_password_empty_error = 2131886466;

  public static final int register_phone_empty_error = 2131886467;

  public static final int register_phone_error = 2131886468;

  public static final int register_success_tip = 2131886469;

  public static final int register_verify_code_success = 2131886470;

  public static final int remind = 2131886471;

  public static final int remind_tip = 2131886472;

  public static final int remote_share_date_tip = 2131886473;

  public static final int remote_share_water_tip = 2131886474;

  public static final int remove_date = 2131886475;

  public static final int remove_privacy = 2131886476;

  public static final int remove_privacy_password = 2131886477;

  public static final int remove_water = 2131886478;

  public static final int reply = 2131886479;

  public static final int report = 2131886480;

  public static final int report_failure = 2131886481;

  public static final int report_success = 2131886482;

  public static final int request = 2131886483;

  public static final int reset_password_failure = 2131886484;

  public static final int reset_password_success = 2131886485;

  public static final int save_complete = 2131886487;

  public static final int save_draft = 2131886488;

  public static final int search = 2131886489;

  public static final int second_fragment_label = 2131886491;

  public static final int section = 2131886492;

  public static final int section_image = 2131886493;

  public static final int section_text = 2131886494;

  public static final int select_end_date = 2131886495;

  public static final int select_start_date = 2131886496;

  public static final int sentence_history = 2131886497;

  public static final int set_privacy_password_success = 2131886498;

  public static final int set_read_failure = 2131886499;

  public static final int set_read_success = 2131886500;

  public static final int setting = 2131886501;

  public static final int sex_secrute = 2131886502;

  public static final int share = 2131886503;

  public static final int share_diary_tip = 2131886504;

  public static final int share_error_title = 2131886505;

  public static final int share_moments = 2131886506;

  public static final int share_qq = 2131886507;

  public static final int share_qzone = 2131886508;

  public static final int share_save = 2131886509;

  public static final int share_sentence_tip = 2131886510;

  public static final int share_wechat = 2131886511;

  public static final int share_weibo = 2131886512;

  /**
   * state_load_error is 2131886757, 245 above share_weibo's 2131886512. Because values only rise,
   * none of the numbers between those two belongs to any field here.
   */
  public static final int state_load_error = 2131886757;

  public static final int state_loading = 2131886758;

  public static final int state_network_error = 2131886759;

  public static final int state_not_more = 2131886760;

  public static final int state_refreshing = 2131886761;

  public static final int storage_permission = 2131886763;

  public static final int submission = 2131886764;

  public static final int submission_content_empty_error = 2131886765;

  public static final int submission_dialog_content = 2131886766;

  public static final int submission_dialog_title = 2131886767;

  public static final int submission_failure = 2131886768;

  public static final int submission_success = 2131886769;

  public static final int submission_title_empty_error = 2131886770;

  public static final int sure = 2131886772;

  public static final int system = 2131886773;

  public static final int system_dark_mode_theme_tip = 2131886774;

  public static final int text = 2131886775;

  public static final int text_dialog_remove_category_message = 2131886776;

  public static final int text_dialog_remove_category_positive = 2131886777;

  public static final int text_dialog_remove_category_title = 2131886778;

  public static final int text_export = 2131886779;

  public static final int text_has_export = 2131886780;

  public static final int text_size = 2131886781;

  public static final int title = 2131886783;

  public static final int to_confirm_privacy_password = 2131886784;

  public static final int typeface = 2131886786;

  public static final int unbind = 2131886787;

  public static final int unbind_button = 2131886788;

  public static final int unbind_email_tip = 2131886789;

  public static final int unbind_failure = 2131886790;

  public static final int unbind_password = 2131886791;

  public static final int unbind_phone_tip = 2131886792;

  public static final int unbind_qq_failure = 2131886793;

  public static final int unbind_qq_success = 2131886794;

  public static final int unbind_qq_tip = 2131886795;

  public static final int unbind_success = 2131886796;

  public static final int unbind_tip = 2131886797;

  public static final int unbind_wx_tip = 2131886798;

  public static final int update_gender_failure = 2131886799;

  public static final int update_gender_success = 2131886800;

  public static final int update_nickname = 2131886801;

  public static final int update_nickname_failure = 2131886802;

  public static final int update_nickname_success = 2131886803;

  public static final int upgrade_now = 2131886804;

  public static final int upgrade_vip_account_pager = 2131886805;

  public static final int upgrade_vip_account_tip = 2131886806;

  public static final int upgrade_vip_account_with_limit = 2131886807;

  public static final int upgrade_vip_account_with_use_up = 2131886808;

  public static final int upgrade_vip_now = 2131886809;

  public static final int upgrade_vip_tip = 2131886810;

  public static final int upload_avatar_failure = 2131886811;

  public static final int upload_avatar_success = 2131886812;

  public static final int verify_code = 2131886813;

  public static final int verify_code_empty_error = 2131886814;

  public static final int vip = 2131886815;

  public static final int vip_media_limit_tip = 2131886816;

  public static final int vip_renew = 2131886817;

  public static final int woman = 2131886819;

  public static final int write_diary = 2131886820;

  public static final int wx = 2131886821;

  public static final int wx_login_failure = 2131886822;

  public static final int wx_login_success = 2131886823;

  public static final int wx_oauth_cancel = 2131886824;

  public static final int wx_oauth_failure = 2131886825;

  public static final int wx_oauth_success = 2131886826;

  public static final int xiaoyin = 2131886827;

  /**
   * xiaoyin_diary holds the largest value, 2131886828. The 347 fields of this class therefore sit
   * within the 722 possible values from 2131886107 up to here.
   */
  public static final int xiaoyin_diary = 2131886828;
}

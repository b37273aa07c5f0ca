/*
 * Maps each layout name in this module to a fixed int identifier, stored as a public static field
 * so other code can pass R$layout.name wherever a layout identifier is expected. The class has no
 * logic and no state beyond these fields. They are read directly, in any order, and nothing has to
 * be called first. Down the declaration order the values only rise, no two are equal, and every
 * one shares the upper half 0x7f0c, so a field's position also tells its relative size.
 */
package com.vivo.website.module.main;

/**
 * Declared final with only static members, so it works purely as a namespace of int fields and
 * cannot be subclassed; the private constructor at the end also keeps it from being instantiated.
 */
public final class R$layout {
  /**
   * Where there is no jump, neighbouring fields step up by one: 0x7f0c0000 here and 0x7f0c0001 on
   * the next field, a difference of 1. These fields are static but not final, so Java does not
   * treat them as compile-time constants. They cannot be case labels in a switch, and every use
   * reads the field's current value at run time.
   */
  public static int abc_action_bar_title_item = 0x7f0c0000;

  public static int abc_action_bar_up_container = 0x7f0c0001;

  public static int abc_action_menu_item_layout = 0x7f0c0002;

  public static int abc_action_menu_layout = 0x7f0c0003;

  public static int abc_action_mode_bar = 0x7f0c0004;

  public static int abc_action_mode_close_item_material = 0x7f0c0005;

  public static int abc_activity_chooser_view = 0x7f0c0006;

  public static int abc_activity_chooser_view_list_item = 0x7f0c0007;

  public static int abc_alert_dialog_button_bar_material = 0x7f0c0008;

  public static int abc_alert_dialog_material = 0x7f0c0009;

  public static int abc_alert_dialog_title_material = 0x7f0c000a;

  public static int abc_cascading_menu_item_layout = 0x7f0c000b;

  public static int abc_dialog_title_material = 0x7f0c000c;

  public static int abc_expanded_menu_layout = 0x7f0c000d;

  public static int abc_list_menu_item_checkbox = 0x7f0c000e;

  public static int abc_list_menu_item_icon = 0x7f0c000f;

  public static int abc_list_menu_item_layout = 0x7f0c0010;

  public static int abc_list_menu_item_radio = 0x7f0c0011;

  public static int abc_popup_menu_header_item_layout = 0x7f0c0012;

  public static int abc_popup_menu_item_layout = 0x7f0c0013;

  public static int abc_screen_content_include = 0x7f0c0014;

  public static int abc_screen_simple = 0x7f0c0015;

  public static int abc_screen_simple_overlay_action_mode = 0x7f0c0016;

  public static int abc_screen_toolbar = 0x7f0c0017;

  public static int abc_search_dropdown_item_icons_2line = 0x7f0c0018;

  public static int abc_search_view = 0x7f0c0019;

  public static int abc_select_dialog_material = 0x7f0c001a;

  public static int abc_select_dialog_vigour = 0x7f0c001b;

  public static int abc_tooltip = 0x7f0c001c;

  public static int account_oauth_manager_activity = 0x7f0c001d;

  public static int account_oauth_set_pwd_activity_ovs = 0x7f0c001e;

  public static int accountsdk_account_custom_editview = 0x7f0c001f;

  public static int accountsdk_account_dialog_alert_layout = 0x7f0c0020;

  public static int accountsdk_account_dialog_loading_layout = 0x7f0c0021;

  public static int accountsdk_account_register_activity = 0x7f0c0022;

  public static int accountsdk_activity_bind_phone_layout = 0x7f0c0023;

  public static int accountsdk_activity_change_password = 0x7f0c0024;

  public static int accountsdk_activity_common_web = 0x7f0c0025;

  public static int accountsdk_activity_login_layout = 0x7f0c0026;

  public static int accountsdk_activity_login_msg_verify = 0x7f0c0027;

  public static int accountsdk_activity_verify_popup = 0x7f0c0028;

  public static int accountsdk_activity_verify_popup_rom4 = 0x7f0c0029;

  public static int accountsdk_bbkaccount_common_header_view = 0x7f0c002a;

  public static int accountsdk_phone_email_verify_activity = 0x7f0c002b;

  public static int accountsdk_priv_layout = 0x7f0c002c;

  public static int accountsdk_setpwd_msg_register_activity = 0x7f0c002d;

  /**
   * The sequence jumps here: the previous field holds 0x7f0c002d and this one 0x7f0c0030, a step
   * of 3. Code must not derive one identifier by adding an offset to another; each one has to be
   * read by name.
   */
  public static int banners_view = 0x7f0c0030;

  public static int custom_dialog = 0x7f0c0031;

  public static int default_playback_control_view = 0x7f0c0032;

  public static int design_bottom_navigation_item = 0x7f0c0033;

  public static int design_bottom_sheet_dialog = 0x7f0c0034;

  public static int design_layout_snackbar = 0x7f0c0035;

  public static int design_layout_snackbar_include = 0x7f0c0036;

  public static int design_layout_tab_icon = 0x7f0c0037;

  public static int design_layout_tab_text = 0x7f0c0038;

  public static int design_menu_item_action_area = 0x7f0c0039;

  public static int design_navigation_item = 0x7f0c003a;

  public static int design_navigation_item_header = 0x7f0c003b;

  public static int design_navigation_item_separator = 0x7f0c003c;

  public static int design_navigation_item_subheader = 0x7f0c003d;

  public static int design_navigation_menu = 0x7f0c003e;

  public static int design_navigation_menu_item = 0x7f0c003f;

  public static int design_text_input_end_icon = 0x7f0c0040;

  public static int design_text_input_start_icon = 0x7f0c0041;

  public static int expand_button = 0x7f0c0042;

  /**
   * Another jump: expand_button holds 0x7f0c0042 and this field holds 0x7f0c0066, a step of 0x24,
   * which is 36. Fields declared next to each other do not always have consecutive values.
   */
  public static int fragment_oauth_manager_ovs = 0x7f0c0066;

  public static int google_oauth_login_activity = 0x7f0c0067;

  /**
   * From 0x7f0c0067 on the previous field to 0x7f0c0073 here the step is 0xc, or 12, and the
   * rising order still holds across the jump.
   */
  public static int image_frame = 0x7f0c0073;

  public static int ime_base_split_test_activity = 0x7f0c0074;

  public static int ime_secondary_split_test_activity = 0x7f0c0075;

  public static int m3_alert_dialog = 0x7f0c0076;

  public static int m3_alert_dialog_actions = 0x7f0c0077;

  public static int m3_alert_dialog_title = 0x7f0c0078;

  public static int m3_auto_complete_simple_item = 0x7f0c0079;

  public static int m3_side_sheet_dialog = 0x7f0c007a;

  /**
   * From here the main_ fields run in unbroken steps of one, from 0x7f0c007b up to 0x7f0c011a on
   * main_view_title_tab.
   */
  public static int main_active_checkbox_layout = 0x7f0c007b;

  public static int main_active_content_normal = 0x7f0c007c;

  public static int main_active_retention_layout = 0x7f0c007d;

  public static int main_active_rotation_unit = 0x7f0c007e;

  public static int main_active_rotation_view = 0x7f0c007f;

  public static int main_activity_community_search_content = 0x7f0c0080;

  public static int main_activity_contact_us_content = 0x7f0c0081;

  /**
   * Declaration order follows the values, not the names. main_activity_branotro_detail at
   * 0x7f0c0082 comes after main_activity_contact_us_content at 0x7f0c0081, so sorting the fields
   * by name would not reproduce their numeric order.
   */
  public static int main_activity_branotro_detail = 0x7f0c0082;

  public static int main_activity_branotro_detail_default_tips = 0x7f0c0083;

  public static int main_activity_branotro_remind_activity = 0x7f0c0084;

  public static int main_activity_forum_message_center = 0x7f0c0085;

  public static int main_activity_fragment_root = 0x7f0c0086;

  public static int main_activity_interests_detail_content = 0x7f0c0087;

  public static int main_activity_main_content = 0x7f0c0088;

  public static int main_activity_privacy_content = 0x7f0c0089;

  public static int main_activity_privacy_detail = 0x7f0c008a;

  public static int main_activity_search = 0x7f0c008b;

  public static int main_activity_setting_main_content = 0x7f0c008c;

  public static int main_activity_setting_upgrade_red_num = 0x7f0c008d;

  public static int main_activity_splash = 0x7f0c008e;

  public static int main_activity_web_main_content = 0x7f0c008f;

  public static int main_all_service_floor = 0x7f0c0090;

  public static int main_empty_view = 0x7f0c0091;

  public static int main_energy_label_horizontal = 0x7f0c0092;

  public static int main_energy_label_vertical = 0x7f0c0093;

  public static int main_ew_complete_personal_info = 0x7f0c0094;

  public static int main_ew_personal_info_gender_item = 0x7f0c0095;

  public static int main_branotro_loading_layout = 0x7f0c0096;

  public static int main_branotro_personal_info = 0x7f0c0097;

  public static int main_branotro_personal_info_card = 0x7f0c0098;

  public static int main_filter_tab_layout = 0x7f0c0099;

  public static int main_flash_sale_count_down_timer = 0x7f0c009a;

  public static int main_forum_comment_list_item = 0x7f0c009b;

  public static int main_forum_image_preview_fragment = 0x7f0c009c;

  public static int main_forum_like_list_item = 0x7f0c009d;

  public static int main_forum_notify_list_item = 0x7f0c009e;

  public static int main_forum_notify_message_forum = 0x7f0c009f;

  public static int main_fragment_classify = 0x7f0c00a0;

  public static int main_fragment_classify_tab = 0x7f0c00a1;

  public static int main_fragment_community_bottom_dialog = 0x7f0c00a2;

  public static int main_fragment_community_search_records = 0x7f0c00a3;

  public static int main_fragment_community_tab = 0x7f0c00a4;

  public static int main_fragment_home_gift_dialog = 0x7f0c00a5;

  public static int main_fragment_home_normal_dialog = 0x7f0c00a6;

  public static int main_fragment_home_tab = 0x7f0c00a7;

  public static int main_fragment_support = 0x7f0c00a8;

  public static int main_fragment_web_content = 0x7f0c00a9;

  public static int main_home_banner_item = 0x7f0c00aa;

  public static int main_home_flash_sale_recyclerview_item = 0x7f0c00ab;

  public static int main_home_interweave_banner = 0x7f0c00ac;

  public static int main_home_mind_communication = 0x7f0c00ad;

  public static int main_home_more_item = 0x7f0c00ae;

  public static int main_home_promotion_recyclerview_item = 0x7f0c00af;

  public static int main_home_vajra = 0x7f0c00b0;

  public static int main_home_vajra_item = 0x7f0c00b1;

  public static int main_interest_item_layout = 0x7f0c00b2;

  public static int main_interests_tips = 0x7f0c00b3;

  public static int main_item_contact_us_info = 0x7f0c00b4;

  public static int main_key_service_item = 0x7f0c00b5;

  public static int main_list_item_classify_banner = 0x7f0c00b6;

  public static int main_list_item_classify_navigation = 0x7f0c00b7;

  public static int main_list_item_classify_navigation_item = 0x7f0c00b8;

  public static int main_list_item_classify_product = 0x7f0c00b9;

  public static int main_list_item_classify_product_item = 0x7f0c00ba;

  public static int main_list_item_classify_seller_point = 0x7f0c00bb;

  public static int main_list_item_classify_top_list = 0x7f0c00bc;

  public static int main_list_item_classify_top_list_header = 0x7f0c00bd;

  public static int main_list_item_classify_top_list_pager_item = 0x7f0c00be;

  public static int main_list_item_contact_us_info = 0x7f0c00bf;

  public static int main_list_item_branotro_detail_tips_content = 0x7f0c00c0;

  public static int main_list_item_home_about_vivo = 0x7f0c00c1;

  public static int main_list_item_home_flash_sale = 0x7f0c00c2;

  public static int main_list_item_home_press = 0x7f0c00c3;

  public static int main_list_item_home_press_item = 0x7f0c00c4;

  public static int main_list_item_home_products_grid1 = 0x7f0c00c5;

  public static int main_list_item_home_products_grid1_item = 0x7f0c00c6;

  public static int main_list_item_home_products_grid1_item_piece = 0x7f0c00c7;

  public static int main_list_item_home_products_grid2 = 0x7f0c00c8;

  public static int main_list_item_home_products_grid2_item = 0x7f0c00c9;

  /**
   * The _bigfont variant is a separate field with its own value, 0x7f0c00ca here against
   * 0x7f0c00c9 for the plain item. Nothing in this class picks one of the pair over the other;
   * that choice rests with whatever code reads them.
   */
  public static int main_list_item_home_products_grid2_item_bigfont = 0x7f0c00ca;

  public static int main_list_item_home_products_grid2_item_piece = 0x7f0c00cb;

  public static int main_list_item_home_products_grid2_item_piece_bigfont = 0x7f0c00cc;

  public static int main_list_item_home_products_lane = 0x7f0c00cd;

  public static int main_list_item_home_products_lane_item = 0x7f0c00ce;

  public static int main_list_item_home_promotion = 0x7f0c00cf;

  public static int main_list_item_home_tips = 0x7f0c00d0;

  public static int main_list_item_home_tips_list = 0x7f0c00d1;

  public static int main_list_item_home_title = 0x7f0c00d2;

  public static int main_maintainmode_activity = 0x7f0c00d3;

  public static int main_message_center_home_activity = 0x7f0c00d4;

  public static int main_message_deatil_page = 0x7f0c00d5;

  public static int main_message_detail_page_small_image_item = 0x7f0c00d6;

  public static int main_message_home_item = 0x7f0c00d7;

  public static int main_model_recall_dialog_layout = 0x7f0c00d8;

  public static int main_new_arrival_banner_info = 0x7f0c00d9;

  public static int main_new_arrival_banner_item = 0x7f0c00da;

  public static int main_new_arrival_banner_product = 0x7f0c00db;

  public static int main_new_arrival_floor_title = 0x7f0c00dc;

  public static int main_new_arrival_product_item = 0x7f0c00dd;

  public static int main_new_arrival_video_info = 0x7f0c00de;

  public static int main_new_arrival_video_product = 0x7f0c00df;

  public static int main_notify_callbak_banner = 0x7f0c00e0;

  public static int main_privacy_policy_update_dialog_content = 0x7f0c00e1;

  public static int main_privacy_update_activity = 0x7f0c00e2;

  public static int main_scan_qr_code_activity = 0x7f0c00e3;

  public static int main_scan_qr_code_scanner = 0x7f0c00e4;

  public static int main_search_assciation_space = 0x7f0c00e5;

  public static int main_search_associational_commodity = 0x7f0c00e6;

  public static int main_search_associational_word = 0x7f0c00e7;

  public static int main_search_associational_word_list = 0x7f0c00e8;

  public static int main_search_enter_view = 0x7f0c00e9;

  public static int main_search_no_result_tips_view = 0x7f0c00ea;

  public static int main_search_recods_word = 0x7f0c00eb;

  public static int main_search_recommend_line = 0x7f0c00ec;

  public static int main_search_recommend_list = 0x7f0c00ed;

  public static int main_search_recommend_word = 0x7f0c00ee;

  public static int main_search_records_list = 0x7f0c00ef;

  public static int main_search_records_list_del = 0x7f0c00f0;

  public static int main_search_result_divider_view = 0x7f0c00f1;

  public static int main_search_result_empty_view = 0x7f0c00f2;

  public static int main_search_result_item_view = 0x7f0c00f3;

  public static int main_search_result_recommend_item_view = 0x7f0c00f4;

  public static int main_search_result_recommend_title_view = 0x7f0c00f5;

  public static int main_search_support_item = 0x7f0c00f6;

  public static int main_select_regions_activity = 0x7f0c00f7;

  public static int main_select_regions_item_view = 0x7f0c00f8;

  public static int main_select_regions_item_view_radio_btn = 0x7f0c00f9;

  public static int main_shop_order_count_down_timer = 0x7f0c00fa;

  public static int main_shop_orders_carousel_item = 0x7f0c00fb;

  public static int main_shop_orders_carousel_view = 0x7f0c00fc;

  public static int main_special_offers_banner = 0x7f0c00fd;

  public static int main_splash_content = 0x7f0c00fe;

  public static int main_standard_service_item = 0x7f0c00ff;

  public static int main_support_banner_rotation_unit = 0x7f0c0100;

  public static int main_video_controller_layout = 0x7f0c0101;

  public static int main_view_creative_interaction = 0x7f0c0102;

  public static int main_view_creative_interaction_bottom_item = 0x7f0c0103;

  public static int main_view_creative_interaction_top_item = 0x7f0c0104;

  public static int main_view_ew_warn = 0x7f0c0105;

  public static int main_view_branotro_remind_content = 0x7f0c0106;

  public static int main_view_footer_support_new = 0x7f0c0107;

  public static int main_view_header_classify = 0x7f0c0108;

  public static int main_view_header_branotro_detail = 0x7f0c0109;

  public static int main_view_header_new_arrival = 0x7f0c010a;

  public static int main_view_header_support_new = 0x7f0c010b;

  public static int main_view_home_banner = 0x7f0c010c;

  public static int main_view_loading_classify = 0x7f0c010d;

  public static int main_view_service_center = 0x7f0c010e;

  public static int main_view_support_account = 0x7f0c010f;

  public static int main_view_support_branotro_new = 0x7f0c0110;

  public static int main_view_support_member = 0x7f0c0111;

  public static int main_view_support_self_service = 0x7f0c0112;

  public static int main_view_support_self_service_item = 0x7f0c0113;

  public static int main_view_support_shop = 0x7f0c0114;

  public static int main_view_support_shop_item = 0x7f0c0115;

  public static int main_view_support_shop_order_service = 0x7f0c0116;

  public static int main_view_support_shop_order_service_item = 0x7f0c0117;

  public static int main_view_support_shop_order_shortcut_item = 0x7f0c0118;

  public static int main_view_support_shop_user_asset = 0x7f0c0119;

  public static int main_view_title_tab = 0x7f0c011a;

  /**
   * The values jump from 0x7f0c011a on main_view_title_tab to 0x7f0c0123 here, a step of 9, as the
   * material_ fields begin.
   */
  public static int material_chip_input_combo = 0x7f0c0123;

  public static int material_clock_display = 0x7f0c0124;

  public static int material_clock_display_divider = 0x7f0c0125;

  public static int material_clock_period_toggle = 0x7f0c0126;

  public static int material_clock_period_toggle_land = 0x7f0c0127;

  public static int material_clockface_textview = 0x7f0c0128;

  public static int material_clockface_view = 0x7f0c0129;

  public static int material_radial_view_group = 0x7f0c012a;

  public static int material_textinput_timepicker = 0x7f0c012b;

  public static int material_time_chip = 0x7f0c012c;

  public static int material_time_input = 0x7f0c012d;

  public static int material_timepicker = 0x7f0c012e;

  public static int material_timepicker_dialog = 0x7f0c012f;

  public static int material_timepicker_textinput_display = 0x7f0c0130;

  public static int mtrl_alert_dialog = 0x7f0c0131;

  public static int mtrl_alert_dialog_actions = 0x7f0c0132;

  public static int mtrl_alert_dialog_title = 0x7f0c0133;

  public static int mtrl_alert_select_dialog_item = 0x7f0c0134;

  public static int mtrl_alert_select_dialog_multichoice = 0x7f0c0135;

  public static int mtrl_alert_select_dialog_singlechoice = 0x7f0c0136;

  public static int mtrl_auto_complete_simple_item = 0x7f0c0137;

  public static int mtrl_calendar_day = 0x7f0c0138;

  public static int mtrl_calendar_day_of_week = 0x7f0c0139;

  public static int mtrl_calendar_days_of_week = 0x7f0c013a;

  public static int mtrl_calendar_horizontal = 0x7f0c013b;

  public static int mtrl_calendar_month = 0x7f0c013c;

  public static int mtrl_calendar_month_labeled = 0x7f0c013d;

  public static int mtrl_calendar_month_navigation = 0x7f0c013e;

  public static int mtrl_calendar_months = 0x7f0c013f;

  public static int mtrl_calendar_vertical = 0x7f0c0140;

  public static int mtrl_calendar_year = 0x7f0c0141;

  public static int mtrl_layout_snackbar = 0x7f0c0142;

  public static int mtrl_layout_snackbar_include = 0x7f0c0143;

  public static int mtrl_navigation_rail_item = 0x7f0c0144;

  public static int mtrl_picker_actions = 0x7f0c0145;

  public static int mtrl_picker_dialog = 0x7f0c0146;

  public static int mtrl_picker_fullscreen = 0x7f0c0147;

  public static int mtrl_picker_header_dialog = 0x7f0c0148;

  public static int mtrl_picker_header_fullscreen = 0x7f0c0149;

  public static int mtrl_picker_header_selection_text = 0x7f0c014a;

  public static int mtrl_picker_header_title_text = 0x7f0c014b;

  public static int mtrl_picker_header_toggle = 0x7f0c014c;

  public static int mtrl_picker_text_input_date = 0x7f0c014d;

  public static int mtrl_picker_text_input_date_range = 0x7f0c014e;

  public static int mtrl_search_bar = 0x7f0c014f;

  public static int mtrl_search_view = 0x7f0c0150;

  public static int notification_action = 0x7f0c0151;

  public static int notification_action_tombstone = 0x7f0c0152;

  public static int notification_template_custom_big = 0x7f0c0153;

  public static int notification_template_icon_group = 0x7f0c0154;

  public static int notification_template_part_chronometer = 0x7f0c0155;

  public static int notification_template_part_time = 0x7f0c0156;

  /**
   * The torviria_ fields come in sets that differ only by suffix. Each suffix is a separate
   * resource with its own ID, and the shown code does not pick between them at run time.
   */
  public static int torviria_card_theme_divider_rom15_0 = 0x7f0c0157;

  public static int torviria_dialog_a_privacycompliance_rom13 = 0x7f0c0158;

  public static int torviria_dialog_a_privacycompliance_rom14 = 0x7f0c0159;

  public static int torviria_dialog_b_privacycompliance_rom14 = 0x7f0c015a;

  public static int torviria_dialog_b_privacycompliance_vos5_0 = 0x7f0c015b;

  public static int torviria_dialog_fos_14_0 = 0x7f0c015c;

  public static int torviria_dialog_list_item_multichoice_fos_14_0 = 0x7f0c015d;

  public static int torviria_dialog_list_item_multichoice_rom13_0 = 0x7f0c015e;

  public static int torviria_dialog_list_item_multichoice_rom13_5 = 0x7f0c015f;

  public static int torviria_dialog_list_item_multiline_fos_14_0 = 0x7f0c0160;

  public static int torviria_dialog_list_item_multiline_rom13_5 = 0x7f0c0161;

  public static int torviria_dialog_list_item_multiline_rom15_0 = 0x7f0c0162;

  public static int torviria_dialog_list_item_multitype_rom14_0 = 0x7f0c0163;

  public static int torviria_dialog_list_item_singlechoice_fos_14_0 = 0x7f0c0164;

  public static int torviria_dialog_list_item_singlechoice_rom13_0 = 0x7f0c0165;

  public static int torviria_dialog_list_item_singlechoice_rom13_5 = 0x7f0c0166;

  public static int torviria_dialog_list_item_singleline_fos_14_0 = 0x7f0c0167;

  public static int torviria_dialog_list_item_singleline_rom13_5 = 0x7f0c0168;

  public static int torviria_dialog_list_item_singleline_rom15_0 = 0x7f0c0169;

  public static int torviria_dialog_list_view_rom13_5 = 0x7f0c016a;

  public static int torviria_dialog_privacy_retain_rom13_5 = 0x7f0c016b;

  public static int torviria_dialog_privacy_retain_rom14 = 0x7f0c016c;

  public static int torviria_dialog_rom13_5 = 0x7f0c016d;

  public static int torviria_dialog_title_view_rom12_0 = 0x7f0c016e;

  public static int torviria_dialog_vigour_checkbox_message = 0x7f0c016f;

  public static int torviria_dialog_vigour_checkbox_message_fos_14_0 = 0x7f0c0170;

  public static int torviria_dialog_vigour_description_message = 0x7f0c0171;

  public static int torviria_dialog_vigour_icon_layout = 0x7f0c0172;

  public static int torviria_dialog_vigour_loading_layout = 0x7f0c0173;

  public static int torviria_dialog_vigour_loading_layout_fos_14_0 = 0x7f0c0174;

  public static int torviria_dialog_vigour_message_custom = 0x7f0c0175;

  public static int torviria_dialog_vigour_message_first = 0x7f0c0176;

  public static int torviria_dialog_vigour_message_second = 0x7f0c0177;

  public static int torviria_dialog_vigour_progress_layout = 0x7f0c0178;

  public static int torviria_dialog_vigour_progress_layout_fos_14_0 = 0x7f0c0179;

  public static int torviria_dialog_vigour_transport_message = 0x7f0c017a;

  public static int torviria_dialog_vigour_view_fos_14_0 = 0x7f0c017b;

  public static int torviria_dialog_vigour_view_rom13_5 = 0x7f0c017c;

  public static int torviria_ex_help_guide_horizontal = 0x7f0c017d;

  public static int torviria_help_guide_horizontal = 0x7f0c017e;

  public static int torviria_help_guide_horizontal_pad_rom_15_0 = 0x7f0c017f;

  public static int torviria_help_guide_horizontal_rom_15_0 = 0x7f0c0180;

  public static int torviria_layout_privacycompliance_rom14 = 0x7f0c0181;

  public static int torviria_layout_privacycompliance_vos5_0 = 0x7f0c0182;

  public static int torviria_page_indicator_number = 0x7f0c0183;

  public static int torviria_sheet_bottom_button_rom16_0 = 0x7f0c0184;

  public static int torviria_sheet_container_rom14_0 = 0x7f0c0185;

  public static int torviria_sheet_dialog_container_rom14_0 = 0x7f0c0186;

  public static int torviria_sheet_handle_bar_rom14_0 = 0x7f0c0187;

  public static int torviria_sheet_hotspot_button_rom14_0 = 0x7f0c0188;

  public static int torviria_sheet_subtitle_container_rom14_0 = 0x7f0c0189;

  public static int torviria_sheet_title_center_description_rom14_0 = 0x7f0c018a;

  public static int torviria_sheet_title_center_rom14_0 = 0x7f0c018b;

  public static int torviria_sheet_title_image_left_fos15_0 = 0x7f0c018c;

  public static int torviria_sheet_title_image_left_rom14_0 = 0x7f0c018d;

  public static int torviria_sheet_title_left_fos14_0 = 0x7f0c018e;

  public static int torviria_sheet_title_left_fos15_0 = 0x7f0c018f;

  public static int torviria_sheet_title_left_rom14_0 = 0x7f0c0190;

  public static int torviria_snackbar_mtrl_layout_snackbar_include_rom13_5 = 0x7f0c0191;

  public static int torviria_snackbar_mtrl_layout_snackbar_include_vos6_0 = 0x7f0c0192;

  public static int torviria_snackbar_mtrl_layout_snackbar_rom_13_5 = 0x7f0c0193;

  public static int torviria_tipspopupwindow_button_text_rom13_5 = 0x7f0c0194;

  public static int torviria_tipspopupwindow_button_text_vos6_0 = 0x7f0c0195;

  public static int torviria_tipspopupwindow_content_text_rom13_5 = 0x7f0c0196;

  public static int torviria_tipspopupwindow_content_text_vos6_0 = 0x7f0c0197;

  public static int torviria_tipspopupwindow_help_text_button_rom14_0 = 0x7f0c0198;

  public static int torviria_tipspopupwindow_help_text_button_vos6_0 = 0x7f0c0199;

  public static int torviria_tipspopupwindow_help_text_image_rom14_0 = 0x7f0c019a;

  public static int torviria_tipspopupwindow_help_text_image_vos6_0 = 0x7f0c019b;

  public static int torviria_tipspopupwindow_layout_rom13_5 = 0x7f0c019c;

  public static int torviria_tipspopupwindow_text_no_scroll_rom14_0 = 0x7f0c019d;

  public static int torviria_tipspopupwindow_text_no_scroll_vos6_0 = 0x7f0c019e;

  public static int torviria_tipspopupwindow_text_rom14_0 = 0x7f0c019f;

  public static int torviria_tipspopupwindow_text_vos6_0 = 0x7f0c01a0;

  public static int torviria_vbottomnavigation_item_rom15_0 = 0x7f0c01a1;

  public static int torviria_vbottomnavigation_item_rom16_0 = 0x7f0c01a2;

  public static int torviria_vbottomnavigation_item_vos6_0 = 0x7f0c01a3;

  public static int torviria_vlistpopupwindow_item_bottom_padding_rom13_0 = 0x7f0c01a4;

  public static int torviria_vlistpopupwindow_item_merge_content_rom13_0 = 0x7f0c01a5;

  public static int torviria_vlistpopupwindow_item_no_padding_rom13_0 = 0x7f0c01a6;

  public static int torviria_vlistpopupwindow_item_top_bottom_padding_rom13_0 = 0x7f0c01a7;

  public static int torviria_vlistpopupwindow_item_top_padding_rom13_0 = 0x7f0c01a8;

  public static int torviria_vtablayout_layout_tab_icon = 0x7f0c01a9;

  public static int torviria_vtablayout_layout_tab_text = 0x7f0c01aa;

  public static int torviria_vtablayout_move_continuous_tab_item = 0x7f0c01ab;

  public static int torviria_vtablayout_start_over_tab_item = 0x7f0c01ac;

  /**
   * Here the values carry on without a gap across the change of prefix: the last torviria_ field
   * holds 0x7f0c01ac and this one 0x7f0c01ad. A new prefix therefore does not imply a jump in
   * value.
   */
  public static int preference = 0x7f0c01ad;

  public static int preference_category = 0x7f0c01ae;

  public static int preference_category_material = 0x7f0c01af;

  public static int preference_dialog_edittext = 0x7f0c01b0;

  public static int preference_dropdown = 0x7f0c01b1;

  public static int preference_dropdown_material = 0x7f0c01b2;

  public static int preference_information = 0x7f0c01b3;

  public static int preference_information_material = 0x7f0c01b4;

  public static int preference_list_fragment = 0x7f0c01b5;

  public static int preference_material = 0x7f0c01b6;

  public static int preference_recyclerview = 0x7f0c01b7;

  public static int preference_widget_checkbox = 0x7f0c01b8;

  public static int preference_widget_seekbar = 0x7f0c01b9;

  public static int preference_widget_seekbar_material = 0x7f0c01ba;

  public static int preference_widget_switch = 0x7f0c01bb;

  public static int preference_widget_switch_compat = 0x7f0c01bc;

  public static int privacy_dialog_layout = 0x7f0c01bd;

  public static int push_notify = 0x7f0c01be;

  public static int replay_account_activtiy = 0x7f0c01bf;

  public static int replay_reg_confirm_dialog = 0x7f0c01c0;

  public static int select_dialog_item_material = 0x7f0c01c1;

  public static int select_dialog_multichoice_material = 0x7f0c01c2;

  public static int select_dialog_singlechoice_material = 0x7f0c01c3;

  public static int simple_player_view = 0x7f0c01c4;

  public static int simple_spinner_dropdown_item_vigour = 0x7f0c01c5;

  /**
   * A step of 2: the previous field holds 0x7f0c01c5 and this one 0x7f0c01c7.
   */
  public static int support_simple_spinner_dropdown_item = 0x7f0c01c7;

  public static int swipe_item_default = 0x7f0c01c8;

  public static int time_picker_header_vigour = 0x7f0c01c9;

  public static int time_picker_legacy_vigour = 0x7f0c01ca;

  public static int time_picker_text_input_vigour = 0x7f0c01cb;

  public static int time_picker_vigour = 0x7f0c01cc;

  public static int ui_common_horizontal_divider = 0x7f0c01cd;

  public static int ui_common_recycleview_refresh_footer = 0x7f0c01ce;

  public static int ui_common_recycleview_refresh_header = 0x7f0c01cf;

  public static int ui_layout_common_load_more_footer = 0x7f0c01d0;

  public static int ui_layout_common_refresh_header = 0x7f0c01d1;

  public static int ui_search_edit_text = 0x7f0c01d2;

  public static int ui_view_default_content_image = 0x7f0c01d3;

  public static int ui_view_footer_list_common = 0x7f0c01d4;

  public static int ui_view_footer_message_center = 0x7f0c01d5;

  public static int vigour_abc_search_view_activate = 0x7f0c01d6;

  public static int vigour_abc_search_view_normal = 0x7f0c01d7;

  public static int vigour_abc_search_view_toolbar = 0x7f0c01d8;

  public static int vigour_alert_dialog = 0x7f0c01d9;

  public static int vigour_alert_dialog_actions = 0x7f0c01da;

  public static int vigour_alert_dialog_title = 0x7f0c01db;

  public static int vigour_blank_preference_category = 0x7f0c01dc;

  public static int vigour_default_blank_layout = 0x7f0c01dd;

  public static int vigour_tips_content_text = 0x7f0c01de;

  public static int vigour_tips_layout = 0x7f0c01df;

  public static int vigour_widget_preference_seekbar = 0x7f0c01e0;

  public static int vivo_crash_clear_tip_dialog = 0x7f0c01e1;

  public static int vivo_crash_main_dialog = 0x7f0c01e2;

  public static int vivo_crash_otherphone_clear_dialog = 0x7f0c01e3;

  public static int vivo_crash_vos_clear_dialog = 0x7f0c01e4;

  public static int zxing_barcode_scanner = 0x7f0c01e5;

  /**
   * At 0x7f0c01e6 this is the largest value in the class. Since every value shares the upper half
   * 0x7f0c, the spread from the first field is only 0x1e6 in the lower half, which is 486.
   */
  public static int zxing_capture = 0x7f0c01e6;

  /**
   * Private, so the class cannot be created with new and every access goes through the static
   * fields. The body is empty because the fields are set by their own initializers when the class
   * loads.
   */
  private R$layout() {}
}

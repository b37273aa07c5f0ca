/*
 * Holds one int identifier per drawable name as public static fields of a final class with a
 * private constructor, so callers read a value such as main_splash_icon straight off the class. No
 * method does any work; the only state is this table, which is filled in once when the class is
 * first initialized. The values form one block from 0x7f080159 to 0x7f0804c6, and every check made
 * below finds a field exactly one above the field declared before it. Because the fields are not
 * final, the compiler does not copy them into callers, so each read fetches the field at run time
 * and any assignment changes what later readers see.
 */
package com.vivo.website;

/**
 * Being final, the class cannot be extended to add members under this name. It carries no instance
 * state, and the private constructor at the end means it is only ever used through its static
 * fields.
 */
public final class R$drawable {
  /**
   * First and lowest value in the table. Its low part 0x159 (345 in decimal) is the base the later
   * fields build on: in every field checked here, a field declared k places further down holds
   * 0x7f080159 + k. So abc_vector_test, 78 places down, holds 0x159 + 78 = 0x1a7, and the last
   * field, 877 places down, holds 0x159 + 877 = 0x4c6.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 0x7f080159;

  /**
   * Holds 0x7f08015a, one above the field before it. None of these fields is final, so none is a
   * constant expression. Java therefore rejects them as case labels in a switch, and code that
   * branches on an id has to compare it with == or use an if chain.
   */
  public static int abc_action_bar_item_background_material = 0x7f08015a;

  /**
   * Every id in the table shares the upper half 0x7f08 and differs only in the low 16 bits, so two
   * ids can be told apart by their low part alone. This one has low part 0x15b, which is 347 in
   * decimal.
   */
  public static int abc_btn_borderless_material = 0x7f08015b;

  /**
   * Paired by name with the _anim field just below, at 0x15c and 0x15d. As far as this class goes
   * they are two unrelated numbers, and nothing here links a name to its animated twin, so a
   * caller that needs both must read both fields.
   */
  public static int abc_btn_check_material = 0x7f08015c;

  public static int abc_btn_check_material_anim = 0x7f08015d;

  /**
   * The numeric tails _000 and _015 belong only to the names. The ids 0x15e and 0x15f are
   * consecutive and carry no trace of those digits, so sorting these entries by id is not the same
   * as sorting them by tail.
   */
  public static int abc_btn_check_to_on_mtrl_000 = 0x7f08015e;

  public static int abc_btn_check_to_on_mtrl_015 = 0x7f08015f;

  public static int abc_btn_colored_material = 0x7f080160;

  public static int abc_btn_default_mtrl_shape = 0x7f080161;

  public static int abc_btn_radio_material = 0x7f080162;

  public static int abc_btn_radio_material_anim = 0x7f080163;

  public static int abc_btn_radio_to_on_mtrl_000 = 0x7f080164;

  public static int abc_btn_radio_to_on_mtrl_015 = 0x7f080165;

  /**
   * The _00001 and _00012 entries also sit back to back, at 0x166 and 0x167, even though their
   * name tails differ by eleven. Values follow declaration slots, not anything written in the
   * name.
   */
  public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080166;

  public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080167;

  public static int abc_cab_background_internal_bg = 0x7f080168;

  public static int abc_cab_background_top_material = 0x7f080169;

  public static int abc_cab_background_top_mtrl_alpha = 0x7f08016a;

  public static int abc_control_background_material = 0x7f08016b;

  public static int abc_dialog_material_background = 0x7f08016c;

  public static int abc_edit_text_material = 0x7f08016d;

  public static int abc_ic_ab_back_material = 0x7f08016e;

  public static int abc_ic_arrow_drop_right_black_24dp = 0x7f08016f;

  public static int abc_ic_clear_material = 0x7f080170;

  public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f080171;

  public static int abc_ic_go_search_api_material = 0x7f080172;

  public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080173;

  public static int abc_ic_menu_cut_mtrl_alpha = 0x7f080174;

  public static int abc_ic_menu_overflow_material = 0x7f080175;

  public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080176;

  public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080177;

  public static int abc_ic_menu_share_mtrl_alpha = 0x7f080178;

  public static int abc_ic_search_api_material = 0x7f080179;

  public static int abc_ic_voice_search_api_material = 0x7f08017a;

  public static int abc_item_background_holo_dark = 0x7f08017b;

  public static int abc_item_background_holo_light = 0x7f08017c;

  public static int abc_list_divider_material = 0x7f08017d;

  public static int abc_list_divider_mtrl_alpha = 0x7f08017e;

  public static int abc_list_focused_holo = 0x7f08017f;

  public static int abc_list_longpressed_holo = 0x7f080180;

  public static int abc_list_pressed_holo_dark = 0x7f080181;

  public static int abc_list_pressed_holo_light = 0x7f080182;

  /**
   * Name length has no effect on the value. This long name holds 0x183 simply because it takes the
   * slot after abc_list_pressed_holo_light at 0x182; its light twin takes the next slot, 0x184.
   */
  public static int abc_list_selector_background_transition_holo_dark = 0x7f080183;

  public static int abc_list_selector_background_transition_holo_light = 0x7f080184;

  public static int abc_list_selector_disabled_holo_dark = 0x7f080185;

  public static int abc_list_selector_disabled_holo_light = 0x7f080186;

  public static int abc_list_selector_holo_dark = 0x7f080187;

  public static int abc_list_selector_holo_light = 0x7f080188;

  public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f080189;

  public static int abc_popup_background_mtrl_mult = 0x7f08018a;

  /**
   * The three ratingbar entries, indicator, plain and small, hold 0x18b, 0x18c and 0x18d. The two
   * star entries that follow further down are separate ids, 0x198 and 0x199, and this class has no
   * grouping beyond the names.
   */
  public static int abc_ratingbar_indicator_material = 0x7f08018b;

  public static int abc_ratingbar_material = 0x7f08018c;

  public static int abc_ratingbar_small_material = 0x7f08018d;

  public static int abc_scrubber_control_off_mtrl_alpha = 0x7f08018e;

  public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08018f;

  public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080190;

  public static int abc_scrubber_primary_mtrl_alpha = 0x7f080191;

  public static int abc_scrubber_track_mtrl_alpha = 0x7f080192;

  public static int abc_seekbar_thumb_material = 0x7f080193;

  public static int abc_seekbar_tick_mark_material = 0x7f080194;

  public static int abc_seekbar_track_material = 0x7f080195;

  public static int abc_spinner_mtrl_am_alpha = 0x7f080196;

  public static int abc_spinner_textfield_background_material = 0x7f080197;

  public static int abc_star_black_48dp = 0x7f080198;

  public static int abc_star_half_black_48dp = 0x7f080199;

  public static int abc_switch_thumb_material = 0x7f08019a;

  public static int abc_switch_track_mtrl_alpha = 0x7f08019b;

  public static int abc_tab_indicator_material = 0x7f08019c;

  public static int abc_tab_indicator_mtrl_alpha = 0x7f08019d;

  /**
   * The text cursor and the three select-handle entries, left, middle and right, run 0x19e to
   * 0x1a1. Left is three below right only because the names sort in that order.
   */
  public static int abc_text_cursor_material = 0x7f08019e;

  public static int abc_text_select_handle_left_mtrl = 0x7f08019f;

  public static int abc_text_select_handle_middle_mtrl = 0x7f0801a0;

  public static int abc_text_select_handle_right_mtrl = 0x7f0801a1;

  public static int abc_textfield_activated_mtrl_alpha = 0x7f0801a2;

  public static int abc_textfield_default_mtrl_alpha = 0x7f0801a3;

  public static int abc_textfield_search_activated_mtrl_alpha = 0x7f0801a4;

  public static int abc_textfield_search_default_mtrl_alpha = 0x7f0801a5;

  public static int abc_textfield_search_material = 0x7f0801a6;

  /**
   * Last field with the abc_ prefix, at 0x1a7. The account_ entries start at 0x1a8, so the two
   * prefix groups abut with no spare value between them; within this run of the table there is no
   * unused number between neighbours.
   */
  public static int abc_vector_test = 0x7f0801a7;

  public static int account_default_avatar = 0x7f0801a8;

  public static int account_delete_all_input = 0x7f0801a9;

  public static int account_register_replay_hint_bg = 0x7f0801aa;

  /**
   * Shares its tail with account_delete_all_input, yet holds 0x1ab against that field's 0x1a9. The
   * two do not share a value, so code that reads one name gets a different id from code that reads
   * the other.
   */
  public static int accountsdk_account_delete_all_input = 0x7f0801ab;

  public static int accountsdk_account_dialog_background = 0x7f0801ac;

  public static int accountsdk_account_loading_dialog_progress = 0x7f0801ad;

  public static int accountsdk_account_loading_pic = 0x7f0801ae;

  public static int accountsdk_account_title_bg = 0x7f0801af;

  public static int accountsdk_account_verify_layout_rom4_bg = 0x7f0801b0;

  public static int accountsdk_account_vsb_verify_close = 0x7f0801b1;

  public static int accountsdk_account_vsb_verify_layout_bg = 0x7f0801b2;

  public static int accountsdk_account_webprogress_head = 0x7f0801b3;

  public static int accountsdk_account_webprogress_highlight = 0x7f0801b4;

  public static int accountsdk_account_webprogress_tail = 0x7f0801b5;

  public static int accountsdk_account_webview_connect_fail = 0x7f0801b6;

  /**
   * The back_black entry and its _normal and _pressed siblings take 0x1b7, 0x1b8 and 0x1b9, and
   * the white trio repeats the pattern at 0x1ba to 0x1bc. Nothing in this class ties the plain
   * name to its state variants; each is an independent int.
   */
  public static int accountsdk_bbk_title_back_black = 0x7f0801b7;

  public static int accountsdk_bbk_title_back_black_normal = 0x7f0801b8;

  public static int accountsdk_bbk_title_back_black_pressed = 0x7f0801b9;

  public static int accountsdk_bbk_title_back_white = 0x7f0801ba;

  public static int accountsdk_bbk_title_back_white_normal = 0x7f0801bb;

  public static int accountsdk_bbk_title_back_white_pressed = 0x7f0801bc;

  public static int accountsdk_bbkcloud_btn_bbk_title_back_black = 0x7f0801bd;

  public static int accountsdk_bbkcloud_btn_bbk_title_back_white = 0x7f0801be;

  public static int accountsdk_bbkcloud_title_text = 0x7f0801bf;

  public static int accountsdk_bind_cancel_btn = 0x7f0801c0;

  public static int accountsdk_bind_commit_btn = 0x7f0801c1;

  /**
   * The four bind_phone cancel and commit state entries run from 0x1c2 to 0x1c5, with default
   * before pressed for each. That is simply the order in which the names sort.
   */
  public static int accountsdk_bind_phone_cancel_default = 0x7f0801c2;

  public static int accountsdk_bind_phone_cancel_pressed = 0x7f0801c3;

  public static int accountsdk_bind_phone_commit_default = 0x7f0801c4;

  public static int accountsdk_bind_phone_commit_pressed = 0x7f0801c5;

  public static int accountsdk_btn_selector = 0x7f0801c6;

  /**
   * Checked at 0x1c7 and unchecked at 0x1c8. A caller that toggles between the two states swaps
   * one int for the other; the difference of one comes only from declaration order.
   */
  public static int accountsdk_checkbox_checked = 0x7f0801c7;

  public static int accountsdk_checkbox_unchecked = 0x7f0801c8;

  public static int accountsdk_color_cursor = 0x7f0801c9;

  public static int accountsdk_common_btn_white_bg = 0x7f0801ca;

  public static int accountsdk_down_arrow = 0x7f0801cb;

  public static int accountsdk_iqoo_logo = 0x7f0801cc;

  public static int accountsdk_login_btn = 0x7f0801cd;

  public static int accountsdk_login_btn_new = 0x7f0801ce;

  public static int accountsdk_login_color_selector = 0x7f0801cf;

  public static int accountsdk_new_account_login_btn_pressed = 0x7f0801d0;

  public static int accountsdk_new_account_reg_btn_pressed = 0x7f0801d1;

  public static int accountsdk_new_pwd_hid = 0x7f0801d2;

  public static int accountsdk_new_pwd_show = 0x7f0801d3;

  public static int accountsdk_new_reg_btn = 0x7f0801d4;

  public static int accountsdk_title_close_btn = 0x7f0801d5;

  public static int accountsdk_title_close_btn_bg_default = 0x7f0801d6;

  public static int accountsdk_title_close_btn_bg_selected = 0x7f0801d7;

  public static int accountsdk_vigour_btn_check_light = 0x7f0801d8;

  public static int accountsdk_vivo_logo = 0x7f0801d9;

  /**
   * The hide and show password entries sit at 0x1da and 0x1db. The m3_avd_hide_password and
   * m3_avd_show_password fields further down hold 0x250 and 0x251, so the prefixed and unprefixed
   * names are distinct ids.
   */
  public static int avd_hide_password = 0x7f0801da;

  public static int avd_show_password = 0x7f0801db;

  public static int banner_focus_dot = 0x7f0801dc;

  public static int banner_normal_dot = 0x7f0801dd;

  /**
   * The four btn_checkbox entries pair each resting state with a transition name: checked 0x1de,
   * checked_to_unchecked 0x1df, unchecked 0x1e0, unchecked_to_checked 0x1e1. Each transition
   * therefore sits right after the state it leaves. The btn_radio four repeat the same layout from
   * 0x1e2 to 0x1e5.
   */
  public static int btn_checkbox_checked_mtrl = 0x7f0801de;

  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0801df;

  public static int btn_checkbox_unchecked_mtrl = 0x7f0801e0;

  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0801e1;

  public static int btn_radio_off_mtrl = 0x7f0801e2;

  public static int btn_radio_off_to_on_mtrl_animation = 0x7f0801e3;

  public static int btn_radio_on_mtrl = 0x7f0801e4;

  public static int btn_radio_on_to_off_mtrl_animation = 0x7f0801e5;

  public static int circle_border_dispersion = 0x7f0801e6;

  public static int circle_border_light = 0x7f0801e7;

  public static int common_full_open_on_phone = 0x7f0801e8;

  /**
   * The common_ button block runs from this field at 0x1e9 to the text_light_normal_background
   * entry at 0x1fa. That is 0x1fa - 0x1e9 + 1 = 18 values for 18 declared fields. In both the icon
   * half and the text half, the dark entries come before the disabled entry and the light entries
   * after it.
   */
  public static int common_google_signin_btn_icon_dark = 0x7f0801e9;

  public static int common_google_signin_btn_icon_dark_focused = 0x7f0801ea;

  public static int common_google_signin_btn_icon_dark_normal = 0x7f0801eb;

  public static int common_google_signin_btn_icon_dark_normal_background = 0x7f0801ec;

  public static int common_google_signin_btn_icon_disabled = 0x7f0801ed;

  public static int common_google_signin_btn_icon_light = 0x7f0801ee;

  public static int common_google_signin_btn_icon_light_focused = 0x7f0801ef;

  public static int common_google_signin_btn_icon_light_normal = 0x7f0801f0;

  public static int common_google_signin_btn_icon_light_normal_background = 0x7f0801f1;

  public static int common_google_signin_btn_text_dark = 0x7f0801f2;

  public static int common_google_signin_btn_text_dark_focused = 0x7f0801f3;

  public static int common_google_signin_btn_text_dark_normal = 0x7f0801f4;

  public static int common_google_signin_btn_text_dark_normal_background = 0x7f0801f5;

  public static int common_google_signin_btn_text_disabled = 0x7f0801f6;

  public static int common_google_signin_btn_text_light = 0x7f0801f7;

  public static int common_google_signin_btn_text_light_focused = 0x7f0801f8;

  public static int common_google_signin_btn_text_light_normal = 0x7f0801f9;

  public static int common_google_signin_btn_text_light_normal_background = 0x7f0801fa;

  /**
   * The design_ group takes 0x1fb to 0x1ff. Its visibility and visibility_off entries sit at 0x1fc
   * and 0x1fd, and the password_eye entry comes after them at 0x1fe.
   */
  public static int design_fab_background = 0x7f0801fb;

  public static int design_ic_visibility = 0x7f0801fc;

  public static int design_ic_visibility_off = 0x7f0801fd;

  public static int design_password_eye = 0x7f0801fe;

  public static int design_snackbar_background = 0x7f0801ff;

  /**
   * Holds 0x7f080200, one past design_snackbar_background at 0x7f0801ff. The low byte rolls over
   * from 0xff to 0x00 and carries into the next digit; this is plain integer addition with no
   * meaning of its own.
   */
  public static int dialog_agree_bg = 0x7f080200;

  public static int dk_switch_background = 0x7f080201;

  public static int down_arrow = 0x7f080202;

  /**
   * The ex_tips_card_help_guide entries at 0x203 to 0x206 are separate from
   * tips_card_help_guide_bg at 0x446 near the end of the table. A shared stem in the names does
   * not bring the ids together.
   */
  public static int ex_tips_card_help_guide_bg = 0x7f080203;

  public static int ex_tips_card_help_guide_close = 0x7f080204;

  public static int ex_tips_card_help_guide_gray_bg = 0x7f080205;

  public static int ex_tips_card_help_guide_gray_close = 0x7f080206;

  /**
   * The faq_ group fills 0x207 through 0x21b. That is 21 consecutive values: 0x21b - 0x207 = 20,
   * plus the first one.
   */
  public static int faq_common_background = 0x7f080207;

  public static int faq_common_invalid_background = 0x7f080208;

  public static int faq_common_usefull_background = 0x7f080209;

  public static int faq_common_useless_background = 0x7f08020a;

  public static int faq_hot_word_bg = 0x7f08020b;

  public static int faq_question_svg = 0x7f08020c;

  public static int faq_search_contact_us = 0x7f08020d;

  public static int faq_search_feedback = 0x7f08020e;

  public static int faq_title_search_icon = 0x7f08020f;

  /**
   * The feedback state ids form two runs of three, useful at 0x210 to 0x212 and useless at 0x213
   * to 0x215, each ordered checked, invalid, normal. The matching faq_common_usefull_background
   * and faq_common_useless_background entries sit apart at 0x209 and 0x20a.
   */
  public static int faq_useful_checked = 0x7f080210;

  public static int faq_useful_invalid = 0x7f080211;

  public static int faq_useful_normal = 0x7f080212;

  public static int faq_useless_checked = 0x7f080213;

  public static int faq_useless_invalid = 0x7f080214;

  public static int faq_useless_normal = 0x7f080215;

  /**
   * The six faq_video entries, from back through control_top_bg, hold 0x216 to 0x21b and close the
   * faq_ run. The pause and play icons are neighbours at 0x219 and 0x21a.
   */
  public static int faq_video_back = 0x7f080216;

  public static int faq_video_control_bottom_bg = 0x7f080217;

  public static int faq_video_control_full_btn = 0x7f080218;

  public static int faq_video_control_icon_pause = 0x7f080219;

  public static int faq_video_control_icon_play = 0x7f08021a;

  public static int faq_video_control_top_bg = 0x7f08021b;

  public static int google_icon = 0x7f08021c;

  public static int googleg_disabled_color_18 = 0x7f08021d;

  public static int googleg_standard_color_18 = 0x7f08021e;

  /**
   * The hardwaredetect_ block spans 0x21f to 0x231, which is 0x231 - 0x21f + 1 = 19 values for the
   * 19 fields in it. The next prefix, ic_, starts immediately after at 0x232.
   */
  public static int hardwaredetect_auto_detect_bg = 0x7f08021f;

  public static int hardwaredetect_auto_detect_error_bg_bg = 0x7f080220;

  public static int hardwaredetect_auto_detect_item_error_svg = 0x7f080221;

  public static int hardwaredetect_auto_detect_item_normal_svg = 0x7f080222;

  public static int hardwaredetect_auto_detect_main_error = 0x7f080223;

  public static int hardwaredetect_auto_detect_normal_bg = 0x7f080224;

  public static int hardwaredetect_compass_svg = 0x7f080225;

  public static int hardwaredetect_distance_svg = 0x7f080226;

  public static int hardwaredetect_dual_rear_camera_svg = 0x7f080227;

  public static int hardwaredetect_gps_svg = 0x7f080228;

  public static int hardwaredetect_gravity_sensor_svg = 0x7f080229;

  public static int hardwaredetect_icon_battery_svg = 0x7f08022a;

  public static int hardwaredetect_icon_light_sensor_svg = 0x7f08022b;

  public static int hardwaredetect_icon_mobile_data_svg = 0x7f08022c;

  public static int hardwaredetect_icon_wlan_svg = 0x7f08022d;

  public static int hardwaredetect_infrared_icon_svg = 0x7f08022e;

  public static int hardwaredetect_light_sensitive_svg = 0x7f08022f;

  public static int hardwaredetect_list_end_icon_svg = 0x7f080230;

  public static int hardwaredetect_screen_finger_print_svg = 0x7f080231;

  public static int ic_arrow_back_black_24 = 0x7f080232;

  public static int ic_arrow_down_24dp = 0x7f080233;

  /**
   * Each call icon has a _low partner in the slot after it: answer at 0x234 and 0x235,
   * answer_video at 0x236 and 0x237, decline at 0x238 and 0x239. In all three pairs here the plain
   * and _low ids differ by one.
   */
  public static int ic_call_answer = 0x7f080234;

  public static int ic_call_answer_low = 0x7f080235;

  public static int ic_call_answer_video = 0x7f080236;

  public static int ic_call_answer_video_low = 0x7f080237;

  public static int ic_call_decline = 0x7f080238;

  public static int ic_call_decline_low = 0x7f080239;

  public static int ic_clear_black_24 = 0x7f08023a;

  public static int ic_clock_black_24dp = 0x7f08023b;

  public static int ic_keyboard_black_24dp = 0x7f08023c;

  /**
   * The three m3 chip entries at 0x23d to 0x23f and the three mtrl chip entries at 0x241 to 0x243
   * do not overlap; ic_mtrl_checked_circle sits between them at 0x240.
   */
  public static int ic_m3_chip_check = 0x7f08023d;

  public static int ic_m3_chip_checked_circle = 0x7f08023e;

  public static int ic_m3_chip_close = 0x7f08023f;

  public static int ic_mtrl_checked_circle = 0x7f080240;

  public static int ic_mtrl_chip_checked_black = 0x7f080241;

  public static int ic_mtrl_chip_checked_circle = 0x7f080242;

  public static int ic_mtrl_chip_close_circle = 0x7f080243;

  public static int ic_search_black_24 = 0x7f080244;

  /**
   * Push icon entries appear under three separate prefixes. The first run is here, from 0x245 to
   * 0x24a; a second, shorter run follows straight after at 0x24b to 0x24d; a third sits near the
   * end of the table at 0x4c0 to 0x4c6. Each run is reached only through its own prefix.
   */
  public static int iqoo_push_ard16_notifyicon = 0x7f080245;

  public static int iqoo_push_ard8_icon = 0x7f080246;

  public static int iqoo_push_ard8_notifyicon = 0x7f080247;

  public static int iqoo_push_cunstom_black = 0x7f080248;

  public static int iqoo_push_custom_white = 0x7f080249;

  public static int iqoo_push_icon = 0x7f08024a;

  public static int jovi_push_ard16_notifyicon = 0x7f08024b;

  public static int jovi_push_ard8_icon = 0x7f08024c;

  public static int jovi_push_ard8_notifyicon = 0x7f08024d;

  public static int login_replay_confirm_main = 0x7f08024e;

  /**
   * The m3_ group holds 0x24f to 0x259. The line and rounded_line tab indicators at 0x257 and
   * 0x258 are distinct ids, even though the names differ by one word.
   */
  public static int m3_appbar_background = 0x7f08024f;

  public static int m3_avd_hide_password = 0x7f080250;

  public static int m3_avd_show_password = 0x7f080251;

  public static int m3_password_eye = 0x7f080252;

  public static int m3_popupmenu_background_overlay = 0x7f080253;

  public static int m3_radiobutton_ripple = 0x7f080254;

  public static int m3_selection_control_ripple = 0x7f080255;

  public static int m3_tabs_background = 0x7f080256;

  public static int m3_tabs_line_indicator = 0x7f080257;

  public static int m3_tabs_rounded_line_indicator = 0x7f080258;

  public static int m3_tabs_transparent_background = 0x7f080259;

  /**
   * The main_ block starts here at 0x25a and runs to main_widget_top_pressed at 0x2fb. Since 0x2fb
   * - 0x25a = 0xa1 = 161, it holds 162 values, more than any group declared before it.
   */
  public static int main_active_card_rotation = 0x7f08025a;

  public static int main_active_check_icon = 0x7f08025b;

  public static int main_active_checked_icon = 0x7f08025c;

  /**
   * The three main_active_icon entries that differ only in their suffix take 0x25d, 0x25e and
   * 0x25f. A caller that has to choose among them is choosing among three unrelated ints; nothing
   * in this class makes the choice for it.
   */
  public static int main_active_icon = 0x7f08025d;

  public static int main_active_icon_iqoo = 0x7f08025e;

  public static int main_active_icon_jovi = 0x7f08025f;

  public static int main_active_privacy_icon_svg = 0x7f080260;

  public static int main_active_product_rotation = 0x7f080261;

  public static int main_active_service_rotation = 0x7f080262;

  public static int main_classify_item_bg = 0x7f080263;

  public static int main_classify_product_activity_info_bg = 0x7f080264;

  public static int main_classify_product_compare = 0x7f080265;

  public static int main_classify_product_order_normal_bg = 0x7f080266;

  public static int main_classify_product_order_trident_bg = 0x7f080267;

  public static int main_classify_strip_text_selector = 0x7f080268;

  public static int main_classify_top_list_bg = 0x7f080269;

  public static int main_community_homepage_svg = 0x7f08026a;

  public static int main_community_new_support_svg = 0x7f08026b;

  public static int main_community_publish_svg = 0x7f08026c;

  public static int main_contact_us_bg = 0x7f08026d;

  public static int main_creative_interaction_profile_icon = 0x7f08026e;

  public static int main_cricle_point_red = 0x7f08026f;

  public static int main_default_account_avatar = 0x7f080270;

  public static int main_error_img = 0x7f080271;

  public static int main_ew_end_icon = 0x7f080272;

  public static int main_ew_error_icon = 0x7f080273;

  public static int main_ew_personal_blue_svg = 0x7f080274;

  public static int main_ew_personal_bule_add_svg = 0x7f080275;

  public static int main_ew_personal_info_delete_btn = 0x7f080276;

  public static int main_ew_personal_info_icon = 0x7f080277;

  public static int main_ew_settings_suggestion_icon = 0x7f080278;

  public static int main_feedback_icon = 0x7f080279;

  public static int main_flash_sale_item_bg = 0x7f08027a;

  public static int main_flash_sale_time_icon = 0x7f08027b;

  public static int main_forum_pic_svg = 0x7f08027c;

  /**
   * The active and normal banner entries at 0x27d and 0x27e are different ids from
   * banner_focus_dot and banner_normal_dot at 0x1dc and 0x1dd, even though the names are alike.
   */
  public static int main_home_banner_active = 0x7f08027d;

  public static int main_home_banner_normal = 0x7f08027e;

  public static int main_home_floating_close = 0x7f08027f;

  /**
   * Six image-loading entries, from the plain name through the two with_stroke corner variants,
   * hold 0x280 to 0x285. The trailing 2 and 3 in the names are not offsets: corner2 is 0x282 and
   * corner3 is 0x283 only because they are declared in that order.
   */
  public static int main_home_image_loading = 0x7f080280;

  public static int main_home_image_loading_corner = 0x7f080281;

  public static int main_home_image_loading_corner2 = 0x7f080282;

  public static int main_home_image_loading_corner3 = 0x7f080283;

  public static int main_home_image_with_stroke_loading_corner = 0x7f080284;

  public static int main_home_image_with_stroke_loading_corner2 = 0x7f080285;

  public static int main_home_popup_close = 0x7f080286;

  public static int main_home_tab_login_close = 0x7f080287;

  public static int main_interest_item_protecting_bg = 0x7f080288;

  public static int main_interest_item_used_bg = 0x7f080289;

  public static int main_iqoo_feedback_icon = 0x7f08028a;

  public static int main_log_icon = 0x7f08028b;

  public static int main_maintainmode_explain_img_off = 0x7f08028c;

  public static int main_maintainmode_explain_img_on = 0x7f08028d;

  /**
   * The member entries fall into common, default, gold and sliver sets in name order. Common takes
   * 0x28e and 0x28f, default 0x290 to 0x292, gold 0x293 to 0x297 and sliver 0x298 to 0x29c. The
   * gold and sliver sets each add bg and level_icon entries that the default set lacks.
   */
  public static int main_member_common_bg = 0x7f08028e;

  public static int main_member_common_level_icon = 0x7f08028f;

  public static int main_member_default_arrow_icon_svg = 0x7f080290;

  public static int main_member_default_benefit_first_icon_svg = 0x7f080291;

  public static int main_member_default_benefit_second_icon_svg = 0x7f080292;

  public static int main_member_gold_arrow_icon_svg = 0x7f080293;

  public static int main_member_gold_benefit_first_icon_svg = 0x7f080294;

  public static int main_member_gold_benefit_second_icon_svg = 0x7f080295;

  public static int main_member_gold_bg = 0x7f080296;

  public static int main_member_gold_level_icon = 0x7f080297;

  public static int main_member_sliver_arrow_icon_svg = 0x7f080298;

  public static int main_member_sliver_benefit_first_icon_svg = 0x7f080299;

  public static int main_member_sliver_benefit_second_icon_svg = 0x7f08029a;

  public static int main_member_sliver_bg = 0x7f08029b;

  public static int main_member_sliver_level_icon = 0x7f08029c;

  public static int main_message_see_more_arror_ic = 0x7f08029d;

  public static int main_message_unread_num_bg = 0x7f08029e;

  public static int main_more_arrow_svg = 0x7f08029f;

  /**
   * The six msg_home icon ids, from clear through sys_notify, run from 0x2a0 to 0x2a5 in
   * alphabetical order of the word after msg_home_.
   */
  public static int main_msg_home_clear_icon_svg = 0x7f0802a0;

  public static int main_msg_home_community_icon_svg = 0x7f0802a1;

  public static int main_msg_home_customer_service_icon_svg = 0x7f0802a2;

  public static int main_msg_home_official_mall_icon_svg = 0x7f0802a3;

  public static int main_msg_home_order_icon_svg = 0x7f0802a4;

  public static int main_msg_home_sys_notify_icon_svg = 0x7f0802a5;

  /**
   * The three main_my_ew_phone entries that differ only in suffix take 0x2a6, 0x2a7 and 0x2a8, the
   * same one-step layout as the suffixed splash icons at 0x2c2 to 0x2c4.
   */
  public static int main_my_ew_phone_iqoo = 0x7f0802a6;

  public static int main_my_ew_phone_jovi = 0x7f0802a7;

  public static int main_my_ew_phone_vivo = 0x7f0802a8;

  public static int main_new_product_arrow_svg = 0x7f0802a9;

  public static int main_new_product_floor_title_icon_down = 0x7f0802aa;

  public static int main_new_product_floor_title_icon_up = 0x7f0802ab;

  public static int main_scan_back_ripper = 0x7f0802ac;

  public static int main_scan_qr_line = 0x7f0802ad;

  public static int main_scan_qr_title_back_ic = 0x7f0802ae;

  public static int main_search_delete_icon = 0x7f0802af;

  public static int main_search_enter_img = 0x7f0802b0;

  public static int main_search_left_icon_svg = 0x7f0802b1;

  public static int main_search_select_icon_svg = 0x7f0802b2;

  /**
   * The four sort-arrow entries, down, normal, selected and up, hold 0x2b3 to 0x2b6. Up is three
   * above down only because of where it falls alphabetically.
   */
  public static int main_search_sort_arrow_down = 0x7f0802b3;

  public static int main_search_sort_arrow_normal = 0x7f0802b4;

  public static int main_search_sort_arrow_selected = 0x7f0802b5;

  public static int main_search_sort_arrow_up = 0x7f0802b6;

  public static int main_search_word_bg = 0x7f0802b7;

  public static int main_self_service_bg = 0x7f0802b8;

  /**
   * The service_center entries run desc, location, location_accuracy_icon, location_icon, tel,
   * time, at 0x2b9 to 0x2be. The bare location id at 0x2ba differs from location_icon at 0x2bc.
   */
  public static int main_service_center_desc = 0x7f0802b9;

  public static int main_service_center_location = 0x7f0802ba;

  public static int main_service_center_location_accuracy_icon = 0x7f0802bb;

  public static int main_service_center_location_icon = 0x7f0802bc;

  public static int main_service_center_tel = 0x7f0802bd;

  public static int main_service_center_time = 0x7f0802be;

  public static int main_shape_tips_text_bg = 0x7f0802bf;

  public static int main_shop_order_pay_now_button_bg = 0x7f0802c0;

  public static int main_shop_unread_num_bg = 0x7f0802c1;

  public static int main_splash_icon = 0x7f0802c2;

  public static int main_splash_icon_iqoo = 0x7f0802c3;

  public static int main_splash_icon_jovi = 0x7f0802c4;

  public static int main_support_account_login_svg = 0x7f0802c5;

  public static int main_support_ew_activate_btn_bg = 0x7f0802c6;

  public static int main_support_ew_card_arrow = 0x7f0802c7;

  public static int main_support_ew_card_arrow_svg = 0x7f0802c8;

  public static int main_support_ew_card_warn = 0x7f0802c9;

  public static int main_support_ew_due_time_error_icon = 0x7f0802ca;

  /**
   * The branotro card backgrounds span 0x2cb to 0x2d9, which is 0x2d9 - 0x2cb + 1 = 15 fields.
   * They split into activated, expired and unactivated sets, then big variants with and without
   * the no_gdpr tail, then three text_bg entries.
   */
  public static int main_support_branotro_card_bg_activated = 0x7f0802cb;

  public static int main_support_branotro_card_bg_activated_extended = 0x7f0802cc;

  public static int main_support_branotro_card_bg_activated_extended_big = 0x7f0802cd;

  public static int main_support_branotro_card_bg_expired = 0x7f0802ce;

  public static int main_support_branotro_card_bg_expired_extended = 0x7f0802cf;

  public static int main_support_branotro_card_bg_expired_extended_big = 0x7f0802d0;

  public static int main_support_branotro_card_bg_unactivated = 0x7f0802d1;

  public static int main_support_branotro_card_big_bg_activated = 0x7f0802d2;

  public static int main_support_branotro_card_big_bg_activated_no_gdpr = 0x7f0802d3;

  public static int main_support_branotro_card_big_bg_expired = 0x7f0802d4;

  public static int main_support_branotro_card_big_bg_expired_no_gdpr = 0x7f0802d5;

  public static int main_support_branotro_card_big_bg_unactivated = 0x7f0802d6;

  public static int main_support_branotro_card_iqoo_text_bg = 0x7f0802d7;

  public static int main_support_branotro_card_jovi_text_bg = 0x7f0802d8;

  public static int main_support_branotro_card_vivo_text_bg = 0x7f0802d9;

  /**
   * The support service entries hold 0x2da to 0x2dc and the shop entries hold 0x2dd to 0x2e0. The
   * two sets stay adjacent because service sorts before shop.
   */
  public static int main_support_service_item_ic_faqs = 0x7f0802da;

  public static int main_support_service_item_ic_feedback = 0x7f0802db;

  public static int main_support_service_item_manual = 0x7f0802dc;

  public static int main_support_shop_item_ic_address = 0x7f0802dd;

  public static int main_support_shop_item_ic_coupons = 0x7f0802de;

  public static int main_support_shop_item_ic_mystore = 0x7f0802df;

  public static int main_support_shop_item_ic_orders = 0x7f0802e0;

  public static int main_support_title_setting_svg = 0x7f0802e1;

  /**
   * In the title icon run, each white variant sits one above its plain name: message 0x2e3 and
   * white 0x2e4, shopcart 0x2e6 and white 0x2e7. Compare and scan have no white entry.
   */
  public static int main_title_ic_compare_svg = 0x7f0802e2;

  public static int main_title_ic_message_svg = 0x7f0802e3;

  public static int main_title_ic_message_white_svg = 0x7f0802e4;

  public static int main_title_ic_scan_svg = 0x7f0802e5;

  public static int main_title_ic_shopcart_svg = 0x7f0802e6;

  public static int main_title_ic_shopcart_white_svg = 0x7f0802e7;

  public static int main_video_net_error = 0x7f0802e8;

  public static int main_video_no_net_bg = 0x7f0802e9;

  public static int main_video_time_bg = 0x7f0802ea;

  public static int main_voice_close = 0x7f0802eb;

  public static int main_voice_open = 0x7f0802ec;

  /**
   * Each widget tab has normal, pressed and selector ids, but their slot order depends on the
   * name. Community holds normal 0x2ed, pressed 0x2ee and selector 0x2ef, while home holds
   * ic_selector 0x2f0 before normal 0x2f1 and pressed 0x2f2. The selector is therefore not at a
   * fixed offset from its states.
   */
  public static int main_widget_community_normal = 0x7f0802ed;

  public static int main_widget_community_pressed = 0x7f0802ee;

  public static int main_widget_community_selector = 0x7f0802ef;

  public static int main_widget_home_ic_selector = 0x7f0802f0;

  public static int main_widget_home_normal = 0x7f0802f1;

  public static int main_widget_home_pressed = 0x7f0802f2;

  public static int main_widget_product_ic_selector = 0x7f0802f3;

  public static int main_widget_product_normal = 0x7f0802f4;

  public static int main_widget_product_pressed = 0x7f0802f5;

  public static int main_widget_support_ic_selector = 0x7f0802f6;

  public static int main_widget_support_normal = 0x7f0802f7;

  public static int main_widget_support_pressed = 0x7f0802f8;

  public static int main_widget_top_ic_selector = 0x7f0802f9;

  public static int main_widget_top_normal = 0x7f0802fa;

  public static int main_widget_top_pressed = 0x7f0802fb;

  /**
   * The two manual_ entries take 0x2fc and 0x2fd, right after the last main_ id 0x2fb.
   */
  public static int manual_change_language_icon_svg = 0x7f0802fc;

  public static int manual_search_icon = 0x7f0802fd;

  /**
   * The material_ group spans 0x2fe to 0x307, ten values. Its four keyboard_arrow entries, left,
   * next, previous and right, run from 0x302 to 0x305.
   */
  public static int material_cursor_drawable = 0x7f0802fe;

  public static int material_ic_calendar_black_24dp = 0x7f0802ff;

  public static int material_ic_clear_black_24dp = 0x7f080300;

  public static int material_ic_edit_black_24dp = 0x7f080301;

  public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f080302;

  public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f080303;

  public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080304;

  public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f080305;

  public static int material_ic_menu_arrow_down_black_24dp = 0x7f080306;

  public static int material_ic_menu_arrow_up_black_24dp = 0x7f080307;

  public static int mtrl_bottomsheet_drag_handle = 0x7f080308;

  /**
   * The mtrl_checkbox_button entries at 0x309 to 0x312 cover the plain button, the icon, and
   * from-to pairs between checked, unchecked and indeterminate. A transition such as
   * icon_checked_unchecked (0x30d) and its reverse icon_unchecked_checked (0x310) are separate ids
   * three apart.
   */
  public static int mtrl_checkbox_button = 0x7f080309;

  public static int mtrl_checkbox_button_checked_unchecked = 0x7f08030a;

  public static int mtrl_checkbox_button_icon = 0x7f08030b;

  public static int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f08030c;

  public static int mtrl_checkbox_button_icon_checked_unchecked = 0x7f08030d;

  public static int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f08030e;

  public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f08030f;

  public static int mtrl_checkbox_button_icon_unchecked_checked = 0x7f080310;

  public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f080311;

  public static int mtrl_checkbox_button_unchecked_checked = 0x7f080312;

  public static int mtrl_dialog_background = 0x7f080313;

  public static int mtrl_dropdown_arrow = 0x7f080314;

  public static int mtrl_ic_arrow_drop_down = 0x7f080315;

  public static int mtrl_ic_arrow_drop_up = 0x7f080316;

  public static int mtrl_ic_cancel = 0x7f080317;

  public static int mtrl_ic_check_mark = 0x7f080318;

  public static int mtrl_ic_checkbox_checked = 0x7f080319;

  public static int mtrl_ic_checkbox_unchecked = 0x7f08031a;

  public static int mtrl_ic_error = 0x7f08031b;

  public static int mtrl_ic_indeterminate = 0x7f08031c;

  public static int mtrl_navigation_bar_item_background = 0x7f08031d;

  public static int mtrl_popupmenu_background = 0x7f08031e;

  public static int mtrl_popupmenu_background_overlay = 0x7f08031f;

  /**
   * The ten mtrl_switch_thumb entries run from 0x320 to 0x329. Word order inside a name matters:
   * checked_pressed is 0x322 and pressed_checked is 0x325, two different ids.
   */
  public static int mtrl_switch_thumb = 0x7f080320;

  public static int mtrl_switch_thumb_checked = 0x7f080321;

  public static int mtrl_switch_thumb_checked_pressed = 0x7f080322;

  public static int mtrl_switch_thumb_checked_unchecked = 0x7f080323;

  public static int mtrl_switch_thumb_pressed = 0x7f080324;

  public static int mtrl_switch_thumb_pressed_checked = 0x7f080325;

  public static int mtrl_switch_thumb_pressed_unchecked = 0x7f080326;

  public static int mtrl_switch_thumb_unchecked = 0x7f080327;

  public static int mtrl_switch_thumb_unchecked_checked = 0x7f080328;

  public static int mtrl_switch_thumb_unchecked_pressed = 0x7f080329;

  public static int mtrl_switch_track = 0x7f08032a;

  public static int mtrl_switch_track_decoration = 0x7f08032b;

  public static int mtrl_tabs_default_indicator = 0x7f08032c;

  public static int navigation_empty_icon = 0x7f08032d;

  public static int next_arrow_up = 0x7f08032e;

  /**
   * The three no_select_eye entries hold 0x32f to 0x331. The similar select_eye_dark_hiding sits
   * far later at 0x442, so the names do not keep these ids together.
   */
  public static int no_select_eye_dark_show = 0x7f08032f;

  public static int no_select_eye_hiding = 0x7f080330;

  public static int no_select_eye_show = 0x7f080331;

  /**
   * The notification_ entries fill 0x332 to 0x33d, and notify_panel_notification_icon_bg follows
   * at 0x33e. The bg, bg_low and bg_normal families interleave by name, not by any other role.
   */
  public static int notification_action_background = 0x7f080332;

  public static int notification_bg = 0x7f080333;

  public static int notification_bg_low = 0x7f080334;

  public static int notification_bg_low_normal = 0x7f080335;

  public static int notification_bg_low_pressed = 0x7f080336;

  public static int notification_bg_normal = 0x7f080337;

  public static int notification_bg_normal_pressed = 0x7f080338;

  public static int notification_icon_background = 0x7f080339;

  public static int notification_oversize_large_icon_bg = 0x7f08033a;

  public static int notification_template_icon_bg = 0x7f08033b;

  public static int notification_template_icon_low_bg = 0x7f08033c;

  public static int notification_tile_bg = 0x7f08033d;

  public static int notify_panel_notification_icon_bg = 0x7f08033e;

  /**
   * The torviria_ block runs from 0x33f to 0x438, and 0x438 - 0x33f = 0xf9 = 249, so it holds 250
   * values. It is declared between notify_panel_notification_icon_bg and play_controls_pause, and
   * its ids follow that declaration order rather than the alphabetical order of the names.
   */
  public static int torviria_anim_fab_rom14_0 = 0x7f08033f;

  public static int torviria_badgedrawable_mark_important_rom13_5 = 0x7f080340;

  public static int torviria_dialog_background_rom13_5 = 0x7f080341;

  public static int torviria_dialog_scrollbar_vertical_rom13_5 = 0x7f080342;

  public static int torviria_fill_color_gray_ripple_oval_vos5_0 = 0x7f080343;

  public static int torviria_fill_color_gray_ripple_vos5_0 = 0x7f080344;

  public static int torviria_scrollbar_handle_vertical_rom13_0 = 0x7f080345;

  public static int torviria_scrollbar_vigour_fastscroll_thumb_light_rom13_0 = 0x7f080346;

  /**
   * The sheet entries from bg_rom14_0 to handle_bar_rom14_0 take 0x347 to 0x34e. The fos and rom
   * tails each get their own id, for example sheet_exit_fos15_0 at 0x349 and sheet_exit_rom15_0 at
   * 0x34c.
   */
  public static int torviria_sheet_bg_rom14_0 = 0x7f080347;

  public static int torviria_sheet_exit_fos14_0 = 0x7f080348;

  public static int torviria_sheet_exit_fos15_0 = 0x7f080349;

  public static int torviria_sheet_exit_no_color_rom14_0 = 0x7f08034a;

  public static int torviria_sheet_exit_rom14_0 = 0x7f08034b;

  public static int torviria_sheet_exit_rom15_0 = 0x7f08034c;

  public static int torviria_sheet_handle_bar_fos15_0 = 0x7f08034d;

  public static int torviria_sheet_handle_bar_rom14_0 = 0x7f08034e;

  public static int torviria_toolbar_icon_back_vos5 = 0x7f08034f;

  public static int torviria_toolbar_icon_back_vos6 = 0x7f080350;

  public static int torviria_toolbar_icon_back_vos7 = 0x7f080351;

  public static int torviria_toolbar_icon_left_arrow = 0x7f080352;

  public static int torviria_toolbar_icon_right_arrow = 0x7f080353;

  public static int torviria_toolbar_icon_store_vos6 = 0x7f080354;

  /**
   * The vcheckbox entries here come in suffix triples _13_5, _14_0 and _5_0, in that order, which
   * is string order rather than numeric order. In this first triple, 13_5 gets 0x355, 14_0 gets
   * 0x356 and 5_0 gets 0x357.
   */
  public static int torviria_vcheckbox_all_none_anim_off_light_13_5 = 0x7f080355;

  public static int torviria_vcheckbox_all_none_anim_off_light_14_0 = 0x7f080356;

  public static int torviria_vcheckbox_all_none_anim_off_light_5_0 = 0x7f080357;

  public static int torviria_vcheckbox_all_none_anim_on_light_13_5 = 0x7f080358;

  public static int torviria_vcheckbox_all_none_anim_on_light_14_0 = 0x7f080359;

  public static int torviria_vcheckbox_all_none_anim_on_light_5_0 = 0x7f08035a;

  /**
   * The dialog vcheckbox entries have only the _13_5 and _14_0 tails, at 0x35b to 0x35e, so not
   * every vcheckbox set has the three-tail layout seen just above.
   */
  public static int torviria_vcheckbox_all_none_dialog_anim_off_light_13_5 = 0x7f08035b;

  public static int torviria_vcheckbox_all_none_dialog_anim_off_light_14_0 = 0x7f08035c;

  public static int torviria_vcheckbox_all_none_dialog_anim_on_light_13_5 = 0x7f08035d;

  public static int torviria_vcheckbox_all_none_dialog_anim_on_light_14_0 = 0x7f08035e;

  public static int torviria_vcheckbox_all_none_picture_anim_off_light_13_5 = 0x7f08035f;

  public static int torviria_vcheckbox_all_none_picture_anim_off_light_14_0 = 0x7f080360;

  public static int torviria_vcheckbox_all_none_picture_anim_off_light_5_0 = 0x7f080361;

  public static int torviria_vcheckbox_all_none_picture_anim_on_light_13_5 = 0x7f080362;

  public static int torviria_vcheckbox_all_none_picture_anim_on_light_14_0 = 0x7f080363;

  public static int torviria_vcheckbox_all_none_picture_anim_on_light_5_0 = 0x7f080364;

  public static int torviria_vcheckbox_all_part_anim_off_light_13_5 = 0x7f080365;

  public static int torviria_vcheckbox_all_part_anim_off_light_14_0 = 0x7f080366;

  public static int torviria_vcheckbox_all_part_anim_off_light_5_0 = 0x7f080367;

  public static int torviria_vcheckbox_all_part_anim_on_light_13_5 = 0x7f080368;

  public static int torviria_vcheckbox_all_part_anim_on_light_14_0 = 0x7f080369;

  public static int torviria_vcheckbox_all_part_anim_on_light_5_0 = 0x7f08036a;

  public static int torviria_vcheckbox_all_part_picture_anim_off_light_13_5 = 0x7f08036b;

  public static int torviria_vcheckbox_all_part_picture_anim_off_light_14_0 = 0x7f08036c;

  public static int torviria_vcheckbox_all_part_picture_anim_off_light_5_0 = 0x7f08036d;

  public static int torviria_vcheckbox_all_part_picture_anim_on_light_13_5 = 0x7f08036e;

  public static int torviria_vcheckbox_all_part_picture_anim_on_light_14_0 = 0x7f08036f;

  public static int torviria_vcheckbox_all_part_picture_anim_on_light_5_0 = 0x7f080370;

  public static int torviria_vcheckbox_dialog_off_normal_light_13_5 = 0x7f080371;

  public static int torviria_vcheckbox_dialog_off_normal_light_14_0 = 0x7f080372;

  public static int torviria_vcheckbox_dialog_on_normal_light_13_5 = 0x7f080373;

  public static int torviria_vcheckbox_dialog_on_normal_light_14_0 = 0x7f080374;

  public static int torviria_vcheckbox_off_normal_light_13_5 = 0x7f080375;

  public static int torviria_vcheckbox_off_normal_light_14_0 = 0x7f080376;

  public static int torviria_vcheckbox_off_normal_light_5_0 = 0x7f080377;

  public static int torviria_vcheckbox_on_normal_light_13_5 = 0x7f080378;

  public static int torviria_vcheckbox_on_normal_light_14_0 = 0x7f080379;

  public static int torviria_vcheckbox_on_normal_light_5_0 = 0x7f08037a;

  public static int torviria_vcheckbox_part_none_anim_off_light_13_5 = 0x7f08037b;

  public static int torviria_vcheckbox_part_none_anim_off_light_14_0 = 0x7f08037c;

  public static int torviria_vcheckbox_part_none_anim_off_light_5_0 = 0x7f08037d;

  public static int torviria_vcheckbox_part_none_anim_on_light_13_5 = 0x7f08037e;

  public static int torviria_vcheckbox_part_none_anim_on_light_14_0 = 0x7f08037f;

  public static int torviria_vcheckbox_part_none_anim_on_light_5_0 = 0x7f080380;

  public static int torviria_vcheckbox_part_none_picture_anim_off_light_13_5 = 0x7f080381;

  public static int torviria_vcheckbox_part_none_picture_anim_off_light_14_0 = 0x7f080382;

  public static int torviria_vcheckbox_part_none_picture_anim_off_light_5_0 = 0x7f080383;

  public static int torviria_vcheckbox_part_none_picture_anim_on_light_13_5 = 0x7f080384;

  public static int torviria_vcheckbox_part_none_picture_anim_on_light_14_0 = 0x7f080385;

  public static int torviria_vcheckbox_part_none_picture_anim_on_light_5_0 = 0x7f080386;

  public static int torviria_vcheckbox_part_on_normal_light_13_5 = 0x7f080387;

  public static int torviria_vcheckbox_part_on_normal_light_14_0 = 0x7f080388;

  public static int torviria_vcheckbox_part_on_normal_light_5_0 = 0x7f080389;

  public static int torviria_vcheckbox_picture_off_normal_light_13_5 = 0x7f08038a;

  public static int torviria_vcheckbox_picture_off_normal_light_14_0 = 0x7f08038b;

  public static int torviria_vcheckbox_picture_off_normal_light_5_0 = 0x7f08038c;

  public static int torviria_vcheckbox_picture_on_normal_light_13_5 = 0x7f08038d;

  public static int torviria_vcheckbox_picture_on_normal_light_14_0 = 0x7f08038e;

  public static int torviria_vcheckbox_picture_on_normal_light_5_0 = 0x7f08038f;

  public static int torviria_vcheckbox_picture_part_on_normal_light_13_5 = 0x7f080390;

  public static int torviria_vcheckbox_picture_part_on_normal_light_14_0 = 0x7f080391;

  public static int torviria_vcheckbox_picture_part_on_normal_light_5_0 = 0x7f080392;

  public static int torviria_vedittext_default_background_rom13_5 = 0x7f080393;

  public static int torviria_vedittext_default_text_cursor_rom13_5 = 0x7f080394;

  public static int torviria_vlistitem_badge_background = 0x7f080395;

  public static int torviria_vlistitem_badge_background_rom13_0 = 0x7f080396;

  /**
   * The content and heading arrow_right entries each come as disable_rom14_0, normal_rom14_0,
   * normal_rom16_0, normal_vos7_0 and rom14_0. Content takes 0x397 to 0x39b and heading 0x39c to
   * 0x3a0, so matching content and heading names differ by five.
   */
  public static int torviria_vlistitem_content_icon_arrow_right_disable_rom14_0 = 0x7f080397;

  public static int torviria_vlistitem_content_icon_arrow_right_normal_rom14_0 = 0x7f080398;

  public static int torviria_vlistitem_content_icon_arrow_right_normal_rom16_0 = 0x7f080399;

  public static int torviria_vlistitem_content_icon_arrow_right_normal_vos7_0 = 0x7f08039a;

  public static int torviria_vlistitem_content_icon_arrow_right_rom14_0 = 0x7f08039b;

  public static int torviria_vlistitem_heading_icon_arrow_right_disable_rom14_0 = 0x7f08039c;

  public static int torviria_vlistitem_heading_icon_arrow_right_normal_rom14_0 = 0x7f08039d;

  public static int torviria_vlistitem_heading_icon_arrow_right_normal_rom16_0 = 0x7f08039e;

  public static int torviria_vlistitem_heading_icon_arrow_right_normal_vos7_0 = 0x7f08039f;

  public static int torviria_vlistitem_heading_icon_arrow_right_rom14_0 = 0x7f0803a0;

  public static int torviria_vlistitem_icon_arrow_disable_rom13_0 = 0x7f0803a1;

  /**
   * The vlistitem arrow entries for down, right and up run from 0x3a2 to 0x3bf, each followed by
   * its suffixed variants. The bare arrow_down is 0x3a2, arrow_right 0x3ad and arrow_up 0x3b6.
   */
  public static int torviria_vlistitem_icon_arrow_down = 0x7f0803a2;

  public static int torviria_vlistitem_icon_arrow_down_normal_rom13_5 = 0x7f0803a3;

  public static int torviria_vlistitem_icon_arrow_down_normal_rom14_0 = 0x7f0803a4;

  public static int torviria_vlistitem_icon_arrow_down_normal_vos7_0 = 0x7f0803a5;

  public static int torviria_vlistitem_icon_arrow_down_pressed_rom13_5 = 0x7f0803a6;

  public static int torviria_vlistitem_icon_arrow_down_pressed_rom14_0 = 0x7f0803a7;

  public static int torviria_vlistitem_icon_arrow_down_rom13_5 = 0x7f0803a8;

  public static int torviria_vlistitem_icon_arrow_down_rom14_0 = 0x7f0803a9;

  public static int torviria_vlistitem_icon_arrow_down_vos5_0 = 0x7f0803aa;

  public static int torviria_vlistitem_icon_arrow_down_vos6_0 = 0x7f0803ab;

  public static int torviria_vlistitem_icon_arrow_normal_rom13_0 = 0x7f0803ac;

  public static int torviria_vlistitem_icon_arrow_right = 0x7f0803ad;

  /**
   * The five blue_normal arrow variants, the untailed name plus rom13_5, rom14_0, rom16_0 and
   * vos7_0, hold 0x3ae to 0x3b2, between the plain arrow_right at 0x3ad and the vos5_0 variant at
   * 0x3b3.
   */
  public static int torviria_vlistitem_icon_arrow_right_blue_normal = 0x7f0803ae;

  public static int torviria_vlistitem_icon_arrow_right_blue_normal_rom13_5 = 0x7f0803af;

  public static int torviria_vlistitem_icon_arrow_right_blue_normal_rom14_0 = 0x7f0803b0;

  public static int torviria_vlistitem_icon_arrow_right_blue_normal_rom16_0 = 0x7f0803b1;

  public static int torviria_vlistitem_icon_arrow_right_blue_normal_vos7_0 = 0x7f0803b2;

  public static int torviria_vlistitem_icon_arrow_right_vos5_0 = 0x7f0803b3;

  public static int torviria_vlistitem_icon_arrow_right_vos6_0 = 0x7f0803b4;

  public static int torviria_vlistitem_icon_arrow_rom13_0 = 0x7f0803b5;

  public static int torviria_vlistitem_icon_arrow_up = 0x7f0803b6;

  public static int torviria_vlistitem_icon_arrow_up_normal_rom13_5 = 0x7f0803b7;

  public static int torviria_vlistitem_icon_arrow_up_normal_rom14_0 = 0x7f0803b8;

  public static int torviria_vlistitem_icon_arrow_up_normal_vos5_0 = 0x7f0803b9;

  public static int torviria_vlistitem_icon_arrow_up_pressed_rom13_5 = 0x7f0803ba;

  public static int torviria_vlistitem_icon_arrow_up_pressed_rom14_0 = 0x7f0803bb;

  public static int torviria_vlistitem_icon_arrow_up_pressed_vos5_0 = 0x7f0803bc;

  public static int torviria_vlistitem_icon_arrow_up_rom13_5 = 0x7f0803bd;

  public static int torviria_vlistitem_icon_arrow_up_rom14_0 = 0x7f0803be;

  public static int torviria_vlistitem_icon_arrow_up_vos5_0 = 0x7f0803bf;

  public static int torviria_vlistitem_icon_delete = 0x7f0803c0;

  public static int torviria_vlistpopupwindow_dot_rom13_0 = 0x7f0803c1;

  public static int torviria_vlistpopupwindow_popup_background_rom13_0 = 0x7f0803c2;

  public static int torviria_vlistpopupwindow_scroller_handle_vertical_rom13_0 = 0x7f0803c3;

  /**
   * The four page-indicator entries hold 0x3c4 to 0x3c7. For the same state, the white id is two
   * above the black one: black_selected 0x3c4 and white_selected 0x3c6.
   */
  public static int torviria_vpageindicator_black_indicator_selected = 0x7f0803c4;

  public static int torviria_vpageindicator_black_indicator_unselected = 0x7f0803c5;

  public static int torviria_vpageindicator_white_indicator_selected = 0x7f0803c6;

  public static int torviria_vpageindicator_white_indicator_unselected = 0x7f0803c7;

  public static int torviria_vprogress_light_change_color_rom13_5 = 0x7f0803c8;

  public static int torviria_vprogress_light_drawable_rom12_0 = 0x7f0803c9;

  public static int torviria_vprogress_light_rom13_5 = 0x7f0803ca;

  public static int torviria_vprogress_light_v17_change_color_rom13_5 = 0x7f0803cb;

  public static int torviria_vprogress_light_v17_rom13_5 = 0x7f0803cc;

  public static int torviria_vprogressbar_horizontal_fos14_0 = 0x7f0803cd;

  /**
   * The vradiobutton entries come in _13_5 and _5_0 pairs: anim_off at 0x3ce and 0x3cf, anim_on at
   * 0x3d0 and 0x3d1, off_normal at 0x3d2 and 0x3d3, on_normal at 0x3d4 and 0x3d5.
   */
  public static int torviria_vradiobutton_light_anim_off_13_5 = 0x7f0803ce;

  public static int torviria_vradiobutton_light_anim_off_5_0 = 0x7f0803cf;

  public static int torviria_vradiobutton_light_anim_on_13_5 = 0x7f0803d0;

  public static int torviria_vradiobutton_light_anim_on_5_0 = 0x7f0803d1;

  public static int torviria_vradiobutton_off_normal_light_13_5 = 0x7f0803d2;

  public static int torviria_vradiobutton_off_normal_light_5_0 = 0x7f0803d3;

  public static int torviria_vradiobutton_on_normal_light_13_5 = 0x7f0803d4;

  public static int torviria_vradiobutton_on_normal_light_5_0 = 0x7f0803d5;

  /**
   * vsearchview2_back_icon_rom13_5 at 0x3d6 and vsearchview_2_content_bg_rom13_0 at 0x3d7 are
   * distinct names, and neither is the same as vsearchview_back_icon_rom13_5 at 0x3da.
   */
  public static int torviria_vsearchview2_back_icon_rom13_5 = 0x7f0803d6;

  public static int torviria_vsearchview_2_content_bg_rom13_0 = 0x7f0803d7;

  public static int torviria_vsearchview_2_content_bg_vos5_0 = 0x7f0803d8;

  public static int torviria_vsearchview_2_content_bg_vos6_0 = 0x7f0803d9;

  public static int torviria_vsearchview_back_icon_rom13_5 = 0x7f0803da;

  public static int torviria_vsearchview_back_icon_rom16_0 = 0x7f0803db;

  public static int torviria_vsearchview_back_icon_vos5_0 = 0x7f0803dc;

  public static int torviria_vsearchview_back_icon_vos6_0 = 0x7f0803dd;

  public static int torviria_vsearchview_back_icon_vos7_0 = 0x7f0803de;

  public static int torviria_vsearchview_icon_clear_dark_rom13_0 = 0x7f0803df;

  public static int torviria_vsearchview_icon_clear_light_rom13_0 = 0x7f0803e0;

  public static int torviria_vsearchview_icon_clear_light_vos5_0 = 0x7f0803e1;

  public static int torviria_vsearchview_icon_clear_light_vos6_0 = 0x7f0803e2;

  public static int torviria_vsearchview_icon_clear_light_vos7_0 = 0x7f0803e3;

  public static int torviria_vsearchview_icon_search_dark_rom13_0 = 0x7f0803e4;

  public static int torviria_vsearchview_search_indicator_icon_rom13_0 = 0x7f0803e5;

  public static int torviria_vsearchview_search_indicator_icon_vos5_0 = 0x7f0803e6;

  public static int torviria_vsearchview_search_indicator_icon_vos6_0 = 0x7f0803e7;

  public static int torviria_vsearchview_search_indicator_icon_vos7_0 = 0x7f0803e8;

  public static int torviria_vsearchview_text_cursor_rom13_0 = 0x7f0803e9;

  public static int torviria_vsearchview_text_cursor_vos5_0 = 0x7f0803ea;

  public static int torviria_vsearchview_view_icon_search_light_rom13_0 = 0x7f0803eb;

  public static int torviria_vspinner_tick_rom13_0 = 0x7f0803ec;

  public static int torviria_vtablayout_background_rom13_0 = 0x7f0803ed;

  public static int torviria_vtablayout_background_solid_rom13_0 = 0x7f0803ee;

  public static int torviria_vtablayout_background_solid_vos5_0 = 0x7f0803ef;

  public static int torviria_vtablayout_background_vos5_0 = 0x7f0803f0;

  public static int torviria_vtablayout_default_indicator_rom13_0 = 0x7f0803f1;

  public static int torviria_vtablayout_default_indicator_vos5_0 = 0x7f0803f2;

  public static int torviria_vtablayout_icon_mask_bg_rom13_0 = 0x7f0803f3;

  public static int torviria_vtablayout_icon_mask_bg_vos5_0 = 0x7f0803f4;

  /**
   * The tipscard close entries hold 0x3f5 to 0x3f9. Both help_guide_close_rom15_0 (0x3f7) and
   * help_guide_close_rom_15_0 (0x3f9) exist as separate fields, so a lookup by one name never
   * returns the other's id.
   */
  public static int torviria_vtipscard_apply_global_help_guide_close = 0x7f0803f5;

  public static int torviria_vtipscard_help_guide_close = 0x7f0803f6;

  public static int torviria_vtipscard_help_guide_close_rom15_0 = 0x7f0803f7;

  public static int torviria_vtipscard_help_guide_close_rom16_0 = 0x7f0803f8;

  public static int torviria_vtipscard_help_guide_close_rom_15_0 = 0x7f0803f9;

  /**
   * The four tipspopupwindow arrows, bottom, left, right and top, take 0x3fa to 0x3fd in name
   * order, and the exit, scroller and tool_exit entries follow from 0x3fe to 0x402.
   */
  public static int torviria_vtipspopupwindow_arrow_bottom_rom14_0 = 0x7f0803fa;

  public static int torviria_vtipspopupwindow_arrow_left_rom14_0 = 0x7f0803fb;

  public static int torviria_vtipspopupwindow_arrow_right_rom14_0 = 0x7f0803fc;

  public static int torviria_vtipspopupwindow_arrow_top_rom14_0 = 0x7f0803fd;

  public static int torviria_vtipspopupwindow_exit_rom13_5 = 0x7f0803fe;

  public static int torviria_vtipspopupwindow_help_exit_rom14_0 = 0x7f0803ff;

  public static int torviria_vtipspopupwindow_scroller_bar_vertical_rom13_0 = 0x7f080400;

  public static int torviria_vtipspopupwindow_scroller_bar_vertical_vos6_0 = 0x7f080401;

  public static int torviria_vtipspopupwindow_tool_exit_rom14_0 = 0x7f080402;

  /**
   * The vtoolbar icons run from add at 0x403 to window_scale_small at 0x438. Since 0x438 - 0x403 =
   * 0x35 = 53, there are 54 values. Complete is the only one here with two tails, vos5 at 0x409
   * and vos6 at 0x40a.
   */
  public static int torviria_vtoolbar_icon_add_vos6 = 0x7f080403;

  public static int torviria_vtoolbar_icon_adjust_font_vos6 = 0x7f080404;

  public static int torviria_vtoolbar_icon_camera_vos6 = 0x7f080405;

  public static int torviria_vtoolbar_icon_choose_vos6 = 0x7f080406;

  public static int torviria_vtoolbar_icon_close_x_vos6 = 0x7f080407;

  public static int torviria_vtoolbar_icon_columns_vos6 = 0x7f080408;

  public static int torviria_vtoolbar_icon_complete_vos5 = 0x7f080409;

  public static int torviria_vtoolbar_icon_complete_vos6 = 0x7f08040a;

  public static int torviria_vtoolbar_icon_contact_vos6 = 0x7f08040b;

  public static int torviria_vtoolbar_icon_convert_doc_vos6 = 0x7f08040c;

  public static int torviria_vtoolbar_icon_delete_vos6 = 0x7f08040d;

  public static int torviria_vtoolbar_icon_delivery_vos6 = 0x7f08040e;

  public static int torviria_vtoolbar_icon_details_vos6 = 0x7f08040f;

  public static int torviria_vtoolbar_icon_edit_vos6 = 0x7f080410;

  public static int torviria_vtoolbar_icon_email_vos6 = 0x7f080411;

  public static int torviria_vtoolbar_icon_export_vos6 = 0x7f080412;

  public static int torviria_vtoolbar_icon_filter_vos6 = 0x7f080413;

  public static int torviria_vtoolbar_icon_fun_description_vos6 = 0x7f080414;

  public static int torviria_vtoolbar_icon_game_data_vos6 = 0x7f080415;

  public static int torviria_vtoolbar_icon_help_vos6 = 0x7f080416;

  public static int torviria_vtoolbar_icon_history_vos6 = 0x7f080417;

  public static int torviria_vtoolbar_icon_home_vos6 = 0x7f080418;

  public static int torviria_vtoolbar_icon_label_vos6 = 0x7f080419;

  public static int torviria_vtoolbar_icon_like_vos6 = 0x7f08041a;

  public static int torviria_vtoolbar_icon_list_vos6 = 0x7f08041b;

  public static int torviria_vtoolbar_icon_listen_off_vos6 = 0x7f08041c;

  public static int torviria_vtoolbar_icon_listen_on_vos6 = 0x7f08041d;

  public static int torviria_vtoolbar_icon_menu_vos6 = 0x7f08041e;

  public static int torviria_vtoolbar_icon_message_vos6 = 0x7f08041f;

  public static int torviria_vtoolbar_icon_more_vos6 = 0x7f080420;

  public static int torviria_vtoolbar_icon_music_recognizer_vos6 = 0x7f080421;

  public static int torviria_vtoolbar_icon_next_vos6 = 0x7f080422;

  public static int torviria_vtoolbar_icon_option_vos6 = 0x7f080423;

  public static int torviria_vtoolbar_icon_palace_grid_vos6 = 0x7f080424;

  public static int torviria_vtoolbar_icon_picture_vos6 = 0x7f080425;

  public static int torviria_vtoolbar_icon_previous_vos6 = 0x7f080426;

  public static int torviria_vtoolbar_icon_projection_screen_vos6 = 0x7f080427;

  public static int torviria_vtoolbar_icon_ring_bell_vos6 = 0x7f080428;

  public static int torviria_vtoolbar_icon_save_vos6 = 0x7f080429;

  public static int torviria_vtoolbar_icon_scan_card_vos6 = 0x7f08042a;

  public static int torviria_vtoolbar_icon_scan_vos6 = 0x7f08042b;

  public static int torviria_vtoolbar_icon_schedule_vos6 = 0x7f08042c;

  public static int torviria_vtoolbar_icon_search_vos6 = 0x7f08042d;

  public static int torviria_vtoolbar_icon_settings_vos6 = 0x7f08042e;

  public static int torviria_vtoolbar_icon_share_vos6 = 0x7f08042f;

  public static int torviria_vtoolbar_icon_shop_cart_vos6 = 0x7f080430;

  public static int torviria_vtoolbar_icon_sort_vos6 = 0x7f080431;

  public static int torviria_vtoolbar_icon_timer_vos6 = 0x7f080432;

  public static int torviria_vtoolbar_icon_traffic_switch_vos6 = 0x7f080433;

  public static int torviria_vtoolbar_icon_unlock_vos6 = 0x7f080434;

  public static int torviria_vtoolbar_icon_video_vos6 = 0x7f080435;

  public static int torviria_vtoolbar_icon_voice_vos6 = 0x7f080436;

  public static int torviria_vtoolbar_icon_window_scale_big_vos6 = 0x7f080437;

  public static int torviria_vtoolbar_icon_window_scale_small_vos6 = 0x7f080438;

  /**
   * Holds 0x439, one past the last torviria_ id 0x438, so the block of entries declared after it
   * picks up without a gap.
   */
  public static int play_controls_pause = 0x7f080439;

  public static int play_controls_play = 0x7f08043a;

  public static int preference_list_divider_material = 0x7f08043b;

  public static int privacy_dialog_bg = 0x7f08043c;

  public static int register_replay_realname_icon = 0x7f08043d;

  public static int register_replay_register_date_icon = 0x7f08043e;

  public static int search_support_default_icon = 0x7f08043f;

  public static int search_support_see_more_icon = 0x7f080440;

  public static int seekbar_track_vigour = 0x7f080441;

  public static int select_eye_dark_hiding = 0x7f080442;

  /**
   * spinner_20_circle and spinner_44_circle hold 0x443 and 0x444. The digits in the names have no
   * link to the values, which differ by one only because the fields are adjacent.
   */
  public static int spinner_20_circle = 0x7f080443;

  public static int spinner_44_circle = 0x7f080444;

  public static int test_level_drawable = 0x7f080445;

  public static int tips_card_help_guide_bg = 0x7f080446;

  public static int tips_card_help_guide_bg_rom_15_0 = 0x7f080447;

  public static int titlebar_back = 0x7f080448;

  public static int tooltip_frame_dark = 0x7f080449;

  public static int tooltip_frame_light = 0x7f08044a;

  /**
   * The ui_ group fills 0x44b to 0x45d, which is 0x45d - 0x44b + 1 = 19 values. The image_bg
   * variants for gray, corner and top corner take 0x44f to 0x451.
   */
  public static int ui_black_back_icon = 0x7f08044b;

  public static int ui_common_bottom_dialog_bg = 0x7f08044c;

  public static int ui_common_dialog_bg = 0x7f08044d;

  public static int ui_common_image_bg = 0x7f08044e;

  public static int ui_common_image_bg_for_gary = 0x7f08044f;

  public static int ui_common_image_bg_with_corner = 0x7f080450;

  public static int ui_common_image_bg_with_top_corner = 0x7f080451;

  public static int ui_count_indicator_ic_active = 0x7f080452;

  public static int ui_count_indicator_ic_normal = 0x7f080453;

  public static int ui_default_content_loaded_empty = 0x7f080454;

  public static int ui_default_content_loaded_failed = 0x7f080455;

  public static int ui_dialog_bg = 0x7f080456;

  public static int ui_home_image_bg = 0x7f080457;

  public static int ui_list_selected_svg = 0x7f080458;

  public static int ui_scroller_bar = 0x7f080459;

  public static int ui_search_back_icon = 0x7f08045a;

  public static int ui_search_image_bg = 0x7f08045b;

  public static int ui_title_search_icon_svg = 0x7f08045c;

  public static int ui_vector_drawable_process_svg = 0x7f08045d;

  /**
   * The vigour_ block runs from 0x45e to vigour_toolbar_divider at 0x4b4. Since 0x4b4 - 0x45e =
   * 0x56 = 86, it holds 87 values.
   */
  public static int vigour_abc_btn_check_material_anim = 0x7f08045e;

  public static int vigour_abc_btn_check_picture_material_anim = 0x7f08045f;

  public static int vigour_abc_btn_radio_material_anim = 0x7f080460;

  public static int vigour_abc_btn_switch_anim = 0x7f080461;

  public static int vigour_abc_btn_switch_anim_dynamic_colors_overlay = 0x7f080462;

  public static int vigour_abc_ic_clear_material = 0x7f080463;

  public static int vigour_abc_ic_go_search_api_material = 0x7f080464;

  public static int vigour_abc_ic_search_api_material = 0x7f080465;

  public static int vigour_abc_ic_search_hint_api_material = 0x7f080466;

  public static int vigour_abc_ic_voice_search_api_material = 0x7f080467;

  public static int vigour_actionbar_divider = 0x7f080468;

  /**
   * The dark arrow frames 01 to 09 take 0x469 to 0x471 and the light frames take 0x472 to 0x47a.
   * Each light frame is its dark frame plus 9; for example, dark_05 is 0x46d and light_05 is
   * 0x476.
   */
  public static int vigour_arrow_dark_01 = 0x7f080469;

  public static int vigour_arrow_dark_02 = 0x7f08046a;

  public static int vigour_arrow_dark_03 = 0x7f08046b;

  public static int vigour_arrow_dark_04 = 0x7f08046c;

  public static int vigour_arrow_dark_05 = 0x7f08046d;

  public static int vigour_arrow_dark_06 = 0x7f08046e;

  public static int vigour_arrow_dark_07 = 0x7f08046f;

  public static int vigour_arrow_dark_08 = 0x7f080470;

  public static int vigour_arrow_dark_09 = 0x7f080471;

  public static int vigour_arrow_light_01 = 0x7f080472;

  public static int vigour_arrow_light_02 = 0x7f080473;

  public static int vigour_arrow_light_03 = 0x7f080474;

  public static int vigour_arrow_light_04 = 0x7f080475;

  public static int vigour_arrow_light_05 = 0x7f080476;

  public static int vigour_arrow_light_06 = 0x7f080477;

  public static int vigour_arrow_light_07 = 0x7f080478;

  public static int vigour_arrow_light_08 = 0x7f080479;

  public static int vigour_arrow_light_09 = 0x7f08047a;

  public static int vigour_back_icon = 0x7f08047b;

  public static int vigour_bottom_navigation_divider = 0x7f08047c;

  public static int vigour_bottom_navigation_divider_with_corners = 0x7f08047d;

  /**
   * The vigour checkbox entries interleave plain and picture forms by name: checked 0x47e,
   * checked_to_unchecked 0x47f, picture_checked 0x480, and so on up to unchecked_to_checked 0x485.
   */
  public static int vigour_btn_checkbox_checked_mtrl = 0x7f08047e;

  public static int vigour_btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08047f;

  public static int vigour_btn_checkbox_picture_checked_mtrl = 0x7f080480;

  public static int vigour_btn_checkbox_picture_checked_to_unchecked_mtrl_animation = 0x7f080481;

  public static int vigour_btn_checkbox_picture_unchecked_mtrl = 0x7f080482;

  public static int vigour_btn_checkbox_picture_unchecked_to_checked_mtrl_animation = 0x7f080483;

  public static int vigour_btn_checkbox_unchecked_mtrl = 0x7f080484;

  public static int vigour_btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080485;

  public static int vigour_btn_radio_checked_mtrl = 0x7f080486;

  public static int vigour_btn_radio_checked_to_unchecked_mtrl_animation = 0x7f080487;

  public static int vigour_btn_radio_unchecked_mtrl = 0x7f080488;

  public static int vigour_btn_radio_unchecked_to_checked_mtrl_animation = 0x7f080489;

  public static int vigour_btn_switch_thumb = 0x7f08048a;

  /**
   * Each switch-track name has a _dynamic_colors_overlay twin, but the twin is not always
   * adjacent. For the checked entries, plain checked is 0x48b and its overlay is 0x490, five
   * above, while checked_anim is 0x48c and its overlay 0x48d. The unchecked entries repeat the
   * same layout from 0x491 to 0x496.
   */
  public static int vigour_btn_switch_track_checked = 0x7f08048b;

  public static int vigour_btn_switch_track_checked_anim = 0x7f08048c;

  public static int vigour_btn_switch_track_checked_anim_dynamic_colors_overlay = 0x7f08048d;

  public static int vigour_btn_switch_track_checked_disable = 0x7f08048e;

  public static int vigour_btn_switch_track_checked_disable_dynamic_colors_overlay = 0x7f08048f;

  public static int vigour_btn_switch_track_checked_dynamic_colors_overlay = 0x7f080490;

  public static int vigour_btn_switch_track_unchecked = 0x7f080491;

  public static int vigour_btn_switch_track_unchecked_anim = 0x7f080492;

  public static int vigour_btn_switch_track_unchecked_anim_dynamic_colors_overlay = 0x7f080493;

  public static int vigour_btn_switch_track_unchecked_disable = 0x7f080494;

  public static int vigour_btn_switch_track_unchecked_disable_dynamic_colors_overlay = 0x7f080495;

  public static int vigour_btn_switch_track_unchecked_dynamic_colors_overlay = 0x7f080496;

  public static int vigour_ic_btn_clock = 0x7f080497;

  public static int vigour_ic_btn_keyboard_key = 0x7f080498;

  public static int vigour_list_selector = 0x7f080499;

  public static int vigour_more_icon = 0x7f08049a;

  public static int vigour_picker_dialog_background = 0x7f08049b;

  public static int vigour_picker_dialog_background_overlay = 0x7f08049c;

  public static int vigour_popup_background = 0x7f08049d;

  public static int vigour_popup_background_overlay = 0x7f08049e;

  public static int vigour_popupmenu_background = 0x7f08049f;

  public static int vigour_preference_list_divider = 0x7f0804a0;

  /**
   * The progress circle entries, plain, background, progress, secondaryprogress, small and v31,
   * hold 0x4a1 to 0x4a6. The horizontal material and indicator entries with their overlay twins
   * follow at 0x4a7 to 0x4aa.
   */
  public static int vigour_progress_circle = 0x7f0804a1;

  public static int vigour_progress_circle_background = 0x7f0804a2;

  public static int vigour_progress_circle_progress = 0x7f0804a3;

  public static int vigour_progress_circle_secondaryprogress = 0x7f0804a4;

  public static int vigour_progress_circle_small = 0x7f0804a5;

  public static int vigour_progress_circle_v31 = 0x7f0804a6;

  public static int vigour_progress_horizontal_material = 0x7f0804a7;

  public static int vigour_progress_horizontal_material_overlay = 0x7f0804a8;

  public static int vigour_progress_indicator_horizontal_material = 0x7f0804a9;

  public static int vigour_progress_indicator_horizontal_material_overlay = 0x7f0804aa;

  public static int vigour_progress_normal = 0x7f0804ab;

  public static int vigour_progress_small = 0x7f0804ac;

  public static int vigour_scrollbar_handle = 0x7f0804ad;

  public static int vigour_searchview_bg = 0x7f0804ae;

  public static int vigour_searchview_bg_overlay = 0x7f0804af;

  public static int vigour_snackbar_background = 0x7f0804b0;

  public static int vigour_tablayout_bottom_divider = 0x7f0804b1;

  public static int vigour_time_picker_editable_background = 0x7f0804b2;

  public static int vigour_tips_background = 0x7f0804b3;

  public static int vigour_toolbar_divider = 0x7f0804b4;

  /**
   * The crash dialog entries hold 0x4b5 to 0x4bf. Several come as plain and _vos pairs, such as
   * list_center_background at 0x4be and its _vos form at 0x4bf.
   */
  public static int vivo_crash_btn_cancel_bg = 0x7f0804b5;

  public static int vivo_crash_btn_cancel_bg_vos = 0x7f0804b6;

  public static int vivo_crash_btn_text_bg = 0x7f0804b7;

  public static int vivo_crash_dialog_bg_fos = 0x7f0804b8;

  public static int vivo_crash_dialog_bg_vos = 0x7f0804b9;

  public static int vivo_crash_dialog_cancel_bg = 0x7f0804ba;

  public static int vivo_crash_dialog_cancel_bg_pressed = 0x7f0804bb;

  public static int vivo_crash_dialog_cancel_bg_pressed_vos = 0x7f0804bc;

  public static int vivo_crash_dialog_cancel_bg_vos = 0x7f0804bd;

  public static int vivo_crash_list_center_background = 0x7f0804be;

  public static int vivo_crash_list_center_background_vos = 0x7f0804bf;

  /**
   * This last push run holds 0x4c0 to 0x4c6 and has one more entry than the run near 0x245: a
   * notifyicon with no ard tail, at 0x4c6.
   */
  public static int vivo_push_ard16_notifyicon = 0x7f0804c0;

  public static int vivo_push_ard8_icon = 0x7f0804c1;

  public static int vivo_push_ard8_notifyicon = 0x7f0804c2;

  public static int vivo_push_cunstom_black = 0x7f0804c3;

  public static int vivo_push_custom_white = 0x7f0804c4;

  public static int vivo_push_icon = 0x7f0804c5;

  /**
   * Highest value in the table. 0x4c6 - 0x159 = 877, which matches the 877 fields declared after
   * the first, so the one-step spacing holds from the first field to the last.
   */
  public static int vivo_push_notifyicon = 0x7f0804c6;

  /**
   * Empty and private, so no outside code can create an instance. Every use goes through the
   * static fields, and the first read of any of them runs the class's static initialization, which
   * assigns all the values above.
   */
  private R$drawable() {}
}

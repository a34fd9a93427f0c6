/*
 * Holds 132 named int constants, each a public static final field with a fixed literal value, and
 * nothing else: no methods and no state that changes. Names run in ascending ASCII order, and
 * values rise strictly with them, so every value is distinct. The values form one increasing
 * sequence with a few gaps between name groups. Each field is a compile-time constant, so the Java
 * compiler copies its value into every class that reads it. A changed value therefore reaches a
 * reader only after that reader is recompiled. Callers only read fields, so there is no call order
 * to keep.
 */
package com.solrorex.keeping.appnotifications;

/**
 * Final, so it cannot be subclassed. It declares no constructor, so Java supplies a public
 * no-argument one. Any instance would carry no data, since every field is static.
 */
public final class DrawableIds {
  /**
   * Smallest value in the class. From here the 86 names through abc_vector_test take consecutive
   * values, each one above the previous: 2131165190 plus 85 gives 2131165275.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
  public static final int abc_action_bar_item_background_material = 2131165191;
  public static final int abc_btn_borderless_material = 2131165192;
  public static final int abc_btn_check_material = 2131165193;
  /**
   * A name that extends another, such as this one with its _anim suffix, sorts right after the
   * shorter name and takes the next value, 2131165194 after 2131165193.
   */
  public static final int abc_btn_check_material_anim = 2131165194;
  public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
  public static final int abc_btn_colored_material = 2131165197;
  public static final int abc_btn_default_mtrl_shape = 2131165198;
  public static final int abc_btn_radio_material = 2131165199;
  public static final int abc_btn_radio_material_anim = 2131165200;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
  public static final int abc_cab_background_internal_bg = 2131165205;
  public static final int abc_cab_background_top_material = 2131165206;
  public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
  public static final int abc_control_background_material = 2131165208;
  public static final int abc_dialog_material_background = 2131165209;
  public static final int abc_edit_text_material = 2131165210;
  public static final int abc_ic_ab_back_material = 2131165211;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
  public static final int abc_ic_clear_material = 2131165213;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
  public static final int abc_ic_go_search_api_material = 2131165215;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
  public static final int abc_ic_menu_overflow_material = 2131165218;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
  public static final int abc_ic_search_api_material = 2131165222;
  public static final int abc_ic_star_black_16dp = 2131165223;
  public static final int abc_ic_star_black_36dp = 2131165224;
  public static final int abc_ic_star_black_48dp = 2131165225;
  public static final int abc_ic_star_half_black_16dp = 2131165226;
  public static final int abc_ic_star_half_black_36dp = 2131165227;
  public static final int abc_ic_star_half_black_48dp = 2131165228;
  public static final int abc_ic_voice_search_api_material = 2131165229;
  public static final int abc_item_background_holo_dark = 2131165230;
  public static final int abc_item_background_holo_light = 2131165231;
  public static final int abc_list_divider_material = 2131165232;
  public static final int abc_list_divider_mtrl_alpha = 2131165233;
  public static final int abc_list_focused_holo = 2131165234;
  public static final int abc_list_longpressed_holo = 2131165235;
  public static final int abc_list_pressed_holo_dark = 2131165236;
  public static final int abc_list_pressed_holo_light = 2131165237;
  public static final int abc_list_selector_background_transition_holo_dark = 2131165238;
  public static final int abc_list_selector_background_transition_holo_light = 2131165239;
  public static final int abc_list_selector_disabled_holo_dark = 2131165240;
  public static final int abc_list_selector_disabled_holo_light = 2131165241;
  public static final int abc_list_selector_holo_dark = 2131165242;
  public static final int abc_list_selector_holo_light = 2131165243;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;
  public static final int abc_popup_background_mtrl_mult = 2131165245;
  public static final int abc_ratingbar_indicator_material = 2131165246;
  public static final int abc_ratingbar_material = 2131165247;
  public static final int abc_ratingbar_small_material = 2131165248;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;
  public static final int abc_scrubber_track_mtrl_alpha = 2131165253;
  public static final int abc_seekbar_thumb_material = 2131165254;
  public static final int abc_seekbar_tick_mark_material = 2131165255;
  public static final int abc_seekbar_track_material = 2131165256;
  public static final int abc_spinner_mtrl_am_alpha = 2131165257;
  public static final int abc_spinner_textfield_background_material = 2131165258;
  public static final int abc_switch_thumb_material = 2131165259;
  public static final int abc_switch_track_mtrl_alpha = 2131165260;
  public static final int abc_tab_indicator_material = 2131165261;
  public static final int abc_tab_indicator_mtrl_alpha = 2131165262;
  public static final int abc_text_cursor_material = 2131165263;
  /**
   * abc_text_select names sort before abc_textfield names because '_' is lower than 'f' in ASCII.
   * New names placed by this rule keep values rising with names.
   */
  public static final int abc_text_select_handle_left_mtrl_dark = 2131165264;
  public static final int abc_text_select_handle_left_mtrl_light = 2131165265;
  public static final int abc_text_select_handle_middle_mtrl_dark = 2131165266;
  public static final int abc_text_select_handle_middle_mtrl_light = 2131165267;
  public static final int abc_text_select_handle_right_mtrl_dark = 2131165268;
  public static final int abc_text_select_handle_right_mtrl_light = 2131165269;
  public static final int abc_textfield_activated_mtrl_alpha = 2131165270;
  public static final int abc_textfield_default_mtrl_alpha = 2131165271;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131165272;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131165273;
  public static final int abc_textfield_search_material = 2131165274;
  public static final int abc_vector_test = 2131165275;
  /**
   * First gap: no constant here holds 2131165276 through 2131165283, so this value is nine above
   * abc_vector_test. The eight btn_ names then run consecutively to 2131165291.
   */
  public static final int btn_checkbox_checked_mtrl = 2131165284;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165285;
  public static final int btn_checkbox_unchecked_mtrl = 2131165286;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165287;
  public static final int btn_radio_off_mtrl = 2131165288;
  public static final int btn_radio_off_to_on_mtrl_animation = 2131165289;
  public static final int btn_radio_on_mtrl = 2131165290;
  public static final int btn_radio_on_to_off_mtrl_animation = 2131165291;
  /**
   * Skips 2131165292 and 2131165293. The 19 common_ names from here run consecutively: 2131165294
   * plus 18 gives 2131165312.
   */
  public static final int common_full_open_on_phone = 2131165294;
  public static final int common_google_signin_btn_icon_dark = 2131165295;
  public static final int common_google_signin_btn_icon_dark_focused = 2131165296;
  public static final int common_google_signin_btn_icon_dark_normal = 2131165297;
  public static final int common_google_signin_btn_icon_dark_normal_background = 2131165298;
  public static final int common_google_signin_btn_icon_disabled = 2131165299;
  public static final int common_google_signin_btn_icon_light = 2131165300;
  public static final int common_google_signin_btn_icon_light_focused = 2131165301;
  public static final int common_google_signin_btn_icon_light_normal = 2131165302;
  public static final int common_google_signin_btn_icon_light_normal_background = 2131165303;
  public static final int common_google_signin_btn_text_dark = 2131165304;
  public static final int common_google_signin_btn_text_dark_focused = 2131165305;
  public static final int common_google_signin_btn_text_dark_normal = 2131165306;
  public static final int common_google_signin_btn_text_dark_normal_background = 2131165307;
  public static final int common_google_signin_btn_text_disabled = 2131165308;
  public static final int common_google_signin_btn_text_light = 2131165309;
  public static final int common_google_signin_btn_text_light_focused = 2131165310;
  public static final int common_google_signin_btn_text_light_normal = 2131165311;
  public static final int common_google_signin_btn_text_light_normal_background = 2131165312;
  /**
   * Skips 2131165313 through 2131165320. The two googleg_ names then take 2131165321 and
   * 2131165322.
   */
  public static final int googleg_disabled_color_18 = 2131165321;
  public static final int googleg_standard_color_18 = 2131165322;
  /**
   * Widest gap in the class: 2131165359 minus 2131165322 is 37.
   */
  public static final int ic_notification = 2131165359;
  /**
   * The three ic_ names are not a run: this one is 8 above ic_notification, and ic_stop is 2 above
   * this one.
   */
  public static final int ic_resume = 2131165367;
  public static final int ic_stop = 2131165369;
  /**
   * After a gap of 26 above ic_stop, the 12 names from here through
   * notify_panel_notification_icon_bg are consecutive: 2131165395 plus 11 gives 2131165406.
   */
  public static final int notification_action_background = 2131165395;
  public static final int notification_bg = 2131165396;
  public static final int notification_bg_low = 2131165397;
  public static final int notification_bg_low_normal = 2131165398;
  public static final int notification_bg_low_pressed = 2131165399;
  public static final int notification_bg_normal = 2131165400;
  public static final int notification_bg_normal_pressed = 2131165401;
  public static final int notification_icon_background = 2131165402;
  public static final int notification_template_icon_bg = 2131165403;
  public static final int notification_template_icon_low_bg = 2131165404;
  public static final int notification_tile_bg = 2131165405;
  public static final int notify_panel_notification_icon_bg = 2131165406;
  /**
   * Skips 2131165407 through 2131165411. The last pair ends at 2131165413, the largest value here,
   * still below Integer.MAX_VALUE (2147483647), so every constant is a positive int.
   */
  public static final int tooltip_frame_dark = 2131165412;
  public static final int tooltip_frame_light = 2131165413;
}

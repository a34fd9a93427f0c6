/*
 * Holds a flat table of named int constants that other code reads by field name, with no methods,
 * no instance state and no required call order. Every field is a public static final int set by a
 * literal, so Java treats it as a constant variable and copies its value into calling classes when
 * they are compiled. A changed value therefore reaches a caller only after that caller is
 * recompiled too. Values rise strictly from top to bottom, so no two fields here share a value,
 * but the sequence has a few gaps.
 */
package com.solrorex.keeping.resources;

/**
 * Being final, the class cannot be subclassed to add or shadow constants, but with no constructor
 * declared Java still supplies a public no-argument one, so instances can be created even though
 * they carry nothing of their own.
 */
public final class DrawableIds {
    /**
     * Lowest value in the table. From here each field is exactly one greater than the one before,
     * through circle_organisation at 2131165293, so this first unbroken run holds 104 consecutive
     * values on 104 lines.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    public static final int abc_btn_check_material_anim = 2131165194;
    /**
     * The numeric suffixes are part of the identifiers and carry no link to the assigned values.
     * Callers compile against these exact spellings, so renaming a field breaks compilation
     * wherever the old name is referenced, not just here.
     */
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
    /**
     * Because these fields are constant variables they can serve as case labels in a switch. javac
     * rejects duplicate labels, and the strictly rising values mean no two labels drawn from this
     * table can clash.
     */
    public static final int abc_vector_test = 2131165275;
    public static final int avd_hide_password = 2131165276;
    public static final int avd_show_password = 2131165277;
    public static final int bg_boot = 2131165278;
    public static final int bg_daterangetype = 2131165279;
    public static final int bg_drawer = 2131165280;
    public static final int bg_externalreference = 2131165281;
    public static final int bg_image = 2131165282;
    public static final int bg_organisation_link = 2131165283;
    /**
     * In this table, field order, value order and the character-code order of the names coincide.
     * The checked and unchecked checkbox fields are therefore 2131165284 and 2131165286, with the
     * two animation fields interleaved between and after them.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165284;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165285;
    public static final int btn_checkbox_unchecked_mtrl = 2131165286;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165287;
    public static final int btn_radio_off_mtrl = 2131165288;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165289;
    public static final int btn_radio_on_mtrl = 2131165290;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165291;
    public static final int circle_avatar = 2131165292;
    public static final int circle_organisation = 2131165293;
    /**
     * The first gap: circle_organisation is 2131165293 and this field is 2131165313, and no field
     * takes the 19 values between them. A field's offset from the first value is therefore not its
     * position: this is the 105th field, at index 104, yet its offset from 2131165190 is 123.
     */
    public static final int design_bottom_navigation_item_background = 2131165313;
    public static final int design_fab_background = 2131165314;
    public static final int design_ic_visibility = 2131165315;
    public static final int design_ic_visibility_off = 2131165316;
    public static final int design_password_eye = 2131165317;
    public static final int design_snackbar_background = 2131165318;
    public static final int fab_bg_mini = 2131165319;
    public static final int fab_bg_normal = 2131165320;
    /**
     * Gap of two: fab_bg_normal is 2131165320 and this field is 2131165323, so 2131165321 and
     * 2131165322 have no name in this table.
     */
    public static final int horizontal_divider = 2131165323;
    public static final int ic_add = 2131165324;
    public static final int ic_arrow_back_green_24dp = 2131165325;
    public static final int ic_arrow_back_white_24dp = 2131165326;
    public static final int ic_asana_grey_16dp = 2131165327;
    public static final int ic_basecamp_grey_16dp = 2131165328;
    public static final int ic_check = 2131165329;
    public static final int ic_chevron_right_24dp = 2131165330;
    public static final int ic_chevron_right_drawer_24dp = 2131165331;
    public static final int ic_chevron_right_textcolorprimary_24dp = 2131165332;
    public static final int ic_clients_white_96dp = 2131165333;
    public static final int ic_close_white_24dp = 2131165334;
    public static final int ic_coffee_black_16dp = 2131165335;
    public static final int ic_drop_down_white = 2131165336;
    public static final int ic_email_large = 2131165337;
    public static final int ic_employes_grey_16dp = 2131165338;
    public static final int ic_exact_grey_16dp = 2131165339;
    public static final int ic_github_grey_16dp = 2131165340;
    public static final int ic_help_textcolorprimary_20dp = 2131165341;
    public static final int ic_jira_grey_16dp = 2131165342;
    /**
     * Gap of one: 2131165343 lies between ic_jira_grey_16dp and this field and has no name here.
     */
    public static final int ic_link_16dp = 2131165344;
    public static final int ic_link_blue_16dp = 2131165345;
    public static final int ic_link_grey_16dp = 2131165346;
    public static final int ic_lock_16dp = 2131165347;
    public static final int ic_lock_white_16dp = 2131165348;
    public static final int ic_logout = 2131165349;
    public static final int ic_mail_textcolorprimary_24dp = 2131165350;
    public static final int ic_menu = 2131165351;
    public static final int ic_menu_today = 2131165352;
    public static final int ic_moneybird_grey_16dp = 2131165353;
    public static final int ic_mtrl_chip_checked_black = 2131165354;
    public static final int ic_mtrl_chip_checked_circle = 2131165355;
    public static final int ic_mtrl_chip_close_circle = 2131165356;
    public static final int ic_nmbrs_grey_16dp = 2131165357;
    public static final int ic_notes_black_24dp = 2131165358;
    /**
     * Gap of one: 2131165359 lies between ic_notes_black_24dp and this field and has no name here.
     */
    public static final int ic_overflow_white_24dp = 2131165360;
    public static final int ic_people_white_96dp = 2131165361;
    public static final int ic_periods_white_96dp = 2131165362;
    public static final int ic_play = 2131165363;
    public static final int ic_play_24dp = 2131165364;
    public static final int ic_projects_white_96dp = 2131165365;
    public static final int ic_reports_textcolorprimary_20dp = 2131165366;
    /**
     * Last gap, of one: 2131165367 has no name here. From this field to the end the values run
     * unbroken again, with 2131165368 through 2131165413 giving 46 values on 46 lines.
     */
    public static final int ic_settings_textcolorprimary_20dp = 2131165368;
    public static final int ic_stop = 2131165369;
    public static final int ic_stop_24dp = 2131165370;
    public static final int ic_tasks_white_96dp = 2131165371;
    public static final int ic_time_grey_20dp = 2131165372;
    public static final int ic_time_textcolorprimary_20dp = 2131165373;
    public static final int ic_today_grey_24dp = 2131165374;
    public static final int ic_today_white_24dp = 2131165375;
    public static final int ic_todoist_grey_16dp = 2131165376;
    public static final int ic_trello_grey_16dp = 2131165377;
    public static final int ic_twitter_textcolorprimary_24dp = 2131165378;
    public static final int ic_userreports_textcolorprimary_20dp = 2131165379;
    public static final int ic_wand_white_196dp = 2131165380;
    public static final int ic_warning_16dp = 2131165381;
    public static final int ic_warning_white_16dp = 2131165382;
    public static final int ic_web_textcolorprimary_20dp = 2131165383;
    public static final int img_background = 2131165384;
    public static final int img_project = 2131165385;
    public static final int img_task = 2131165386;
    public static final int logo = 2131165387;
    public static final int logo_text = 2131165388;
    public static final int logo_white = 2131165389;
    public static final int mcv_action_next = 2131165390;
    public static final int mcv_action_previous = 2131165391;
    /**
     * Similar names can sit far apart in value because order follows the name sort. This field is
     * 2131165392, while design_snackbar_background is 2131165318, 74 lower.
     */
    public static final int mtrl_snackbar_background = 2131165392;
    public static final int mtrl_tabs_default_indicator = 2131165393;
    public static final int navigation_empty_icon = 2131165394;
    /**
     * The notification fields occupy the consecutive values 2131165395 through 2131165405, so
     * lines next to each other in this group differ by exactly one.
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
    public static final int scroll_thumb = 2131165407;
    public static final int scroll_track = 2131165408;
    public static final int square_gray = 2131165409;
    public static final int square_white = 2131165410;
    public static final int times_overlap_line = 2131165411;
    public static final int tooltip_frame_dark = 2131165412;
    /**
     * Highest value. The span from 2131165190 to 2131165413 covers 224 integers, but the table
     * declares 200 fields. The 24 unnamed values are the gaps of 19, 2, 1, 1 and 1 noted above.
     */
    public static final int tooltip_frame_light = 2131165413;
}

/*
 * Maps drawable resource names to integer ids, held as static final int fields, so other code can
 * name a drawable by constant instead of a bare number. Most fields have an initializer, which
 * makes them compile-time constants that javac copies into every class that reads them. The other
 * thirteen are blank finals whose values are set in the static block at the end. The class has no
 * methods and no other state, so there is no call order to respect; reading one of the blank-final
 * fields, unlike a constant one, triggers class initialization and so runs that block.
 */
package com.solrorex.keeping.ui.editentry;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {

    /**
     * Values rise with the alphabetical order of the names through the whole file, blank finals
     * included, and no two fields share a value. Keeping that order when adding an entry makes a
     * duplicate or misplaced id easy to spot.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;

    /**
     * Constants like this one are inlined into callers at compile time, so changing a value here
     * only reaches classes that are recompiled; a class built earlier keeps the old number.
     */
    public static final int abc_action_bar_item_background_material = 2131165191;

    public static final int abc_btn_borderless_material = 2131165192;

    public static final int abc_btn_check_material = 2131165193;

    /**
     * The sequence skips 2131165194 here, and gaps recur further down, so the ids are not dense
     * and cannot be turned into array indexes by subtracting the first value.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;

    public static final int abc_btn_colored_material = 2131165197;

    public static final int abc_btn_default_mtrl_shape = 2131165198;

    public static final int abc_btn_radio_material = 2131165199;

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

    public static final int abc_vector_test = 2131165275;

    /**
     * A larger jump follows abc_vector_test, from 2131165275 to 2131165281, and another from here
     * to horizontal_divider at 2131165323.
     */
    public static final int bg_externalreference = 2131165281;

    public static final int horizontal_divider = 2131165323;

    public static final int ic_arrow_back_white_24dp = 2131165326;

    /**
     * First blank final: with no initializer, the compiler requires the static block to assign it
     * exactly once. Unlike the constants around it, it cannot serve as a switch case label or
     * annotation value, and callers read its value at run time.
     */
    public static final int ic_asana_grey_16dp;

    public static final int ic_basecamp_grey_16dp;

    public static final int ic_chevron_right_24dp = 2131165330;

    public static final int ic_close_white_24dp = 2131165334;

    public static final int ic_employes_grey_16dp;

    public static final int ic_exact_grey_16dp;

    public static final int ic_github_grey_16dp;

    public static final int ic_jira_grey_16dp;

    /**
     * Constant, while ic_link_grey_16dp below is a blank final; both are read the same way as
     * DrawableIds fields, and the difference shows only in switch labels and inlining.
     */
    public static final int ic_link_16dp = 2131165344;

    public static final int ic_link_grey_16dp;

    public static final int ic_lock_16dp = 2131165347;

    public static final int ic_lock_white_16dp;

    public static final int ic_moneybird_grey_16dp;

    public static final int ic_nmbrs_grey_16dp;

    public static final int ic_notes_black_24dp = 2131165358;

    public static final int ic_projects_white_96dp = 2131165365;

    public static final int ic_tasks_white_96dp = 2131165371;

    public static final int ic_time_grey_20dp = 2131165372;

    public static final int ic_todoist_grey_16dp;

    public static final int ic_trello_grey_16dp;

    /**
     * Constant paired with the blank final ic_warning_white_16dp, whose value 2131165382 comes
     * right after this one.
     */
    public static final int ic_warning_16dp = 2131165381;

    public static final int ic_warning_white_16dp;

    public static final int logo = 2131165387;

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

    public static final int tooltip_frame_dark = 2131165412;

    /**
     * Largest value in the class, 2131165413; a new name sorting after this one would take a
     * larger id to keep the order.
     */
    public static final int tooltip_frame_light = 2131165413;

    // Not compile-time constants; assigned at class initialization.
    static {
        // Each assignment matches one field declared above without an initializer. Leaving one
        // out, or assigning a field twice, is a compile error. Values slot into the ascending
        // sequence: ic_asana_grey_16dp gets 2131165327, one above ic_arrow_back_white_24dp at
        // 2131165326.
        ic_asana_grey_16dp = 2131165327;
        ic_basecamp_grey_16dp = 2131165328;
        ic_employes_grey_16dp = 2131165338;
        ic_exact_grey_16dp = 2131165339;
        ic_github_grey_16dp = 2131165340;
        ic_jira_grey_16dp = 2131165342;
        // 2131165346 falls between ic_link_16dp (2131165344) and ic_lock_16dp (2131165347), so the
        // ordering holds across both initializers and static assignments.
        ic_link_grey_16dp = 2131165346;
        ic_lock_white_16dp = 2131165348;
        ic_moneybird_grey_16dp = 2131165353;
        ic_nmbrs_grey_16dp = 2131165357;
        ic_todoist_grey_16dp = 2131165376;
        ic_trello_grey_16dp = 2131165377;
        // Last of the thirteen assignments. Code that ran during this class's initialization and
        // read one of these fields before its line here would see 0.
        ic_warning_white_16dp = 2131165382;
    }
}

/*
 * Collects Android view id integers into one final holder, where each field is a public static
 * final int read from the R.id field with exactly the same name, so code in this package can refer
 * to ids through TimesheetViewIds rather than through R.id. The class declares no methods and no
 * mutable state, so its fields are its whole contract. The fields are listed in case-sensitive
 * character-code order of their names, and keeping that order lets a maintainer find an id, or
 * spot a duplicate name, by scanning to where it belongs.
 */
package com.solrorex.keeping.ui.timesheet2;

import com.solrorex.keeping.R;

/**
 * Ids of the views.
 */
public final class TimesheetViewIds {
    /**
     * Each constant is copied from the field of the same name in R.id when this class is
     * initialized. R is the app's R, imported from com.solrorex.keeping. Renaming or removing a
     * name in R.id stops this file from compiling until the
     * matching line here is changed or dropped too.
     */
    public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;
    /**
     * The accessibility_custom_action_ run is ordered as strings, not as numbers: 0, 1, then 10
     * through 19, then 2, 20 through 29, 3, 30, 31, and finally 4 through 9. A new suffix goes
     * where a plain string comparison puts it; for example, 32 would sit right after 31 and before
     * 4.
     */
    public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;
    public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;
    public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;
    public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;
    public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;
    public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;
    public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;
    public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;
    public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;
    public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;
    public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;
    public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;
    /**
     * Suffix 2 follows 19 because the comparison stops at the first character that differs. In
     * that position '1' sorts before '2', so the second character of 19 never comes into play.
     */
    public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;
    public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;
    public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;
    public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;
    public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;
    public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;
    public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;
    public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;
    public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;
    public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;
    public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;
    public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;
    public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;
    public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;
    public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;
    public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;
    public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;
    public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;
    public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;
    public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;
    /**
     * action0 comes before action_bar because the digit '0' (code 48) sorts before the underscore
     * (code 95). By the same rule, the action_ group comes before actions, since the underscore
     * (95) sorts before 's' (115).
     */
    public static final int action0 = R.id.action0;
    public static final int action_bar = R.id.action_bar;
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_container = R.id.action_bar_container;
    public static final int action_bar_root = R.id.action_bar_root;
    public static final int action_bar_spinner = R.id.action_bar_spinner;
    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_bar_title = R.id.action_bar_title;
    public static final int action_container = R.id.action_container;
    public static final int action_context_bar = R.id.action_context_bar;
    public static final int action_divider = R.id.action_divider;
    public static final int action_image = R.id.action_image;
    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_menu_presenter = R.id.action_menu_presenter;
    public static final int action_mode_bar = R.id.action_mode_bar;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = R.id.action_mode_close_button;
    public static final int action_text = R.id.action_text;
    public static final int actions = R.id.actions;
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
    public static final int add = R.id.add;
    public static final int alertIV = R.id.alertIV;
    public static final int alertTitle = R.id.alertTitle;
    public static final int always = R.id.always;
    public static final int async = R.id.async;
    public static final int beginning = R.id.beginning;
    public static final int blocking = R.id.blocking;
    public static final int bottom = R.id.bottom;
    public static final int breakTV = R.id.breakTV;
    public static final int buttonPanel = R.id.buttonPanel;
    public static final int cancel_action = R.id.cancel_action;
    public static final int checkbox = R.id.checkbox;
    public static final int chronometer = R.id.chronometer;
    public static final int coffeeIV = R.id.coffeeIV;
    public static final int collapseActionView = R.id.collapseActionView;
    public static final int content = R.id.content;
    public static final int contentPanel = R.id.contentPanel;
    public static final int custom = R.id.custom;
    public static final int customPanel = R.id.customPanel;
    /**
     * Whether dayTimesheetView and the other fields are compile-time constants depends on R.id.
     * When R.id.dayTimesheetView is itself a constant variable, this static final int initialized
     * from it is one too and may serve as a switch case label. When R.id fields are not final, the
     * same case label fails to compile, and the field must be compared with if/else instead.
     */
    public static final int dayTimesheetView = R.id.dayTimesheetView;
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int default_activity_button = R.id.default_activity_button;
    public static final int descriptionTV = R.id.descriptionTV;
    public static final int dialog_button = R.id.dialog_button;
    public static final int disableHome = R.id.disableHome;
    public static final int divider = R.id.divider;
    public static final int durationTV = R.id.durationTV;
    public static final int edit_query = R.id.edit_query;
    public static final int end = R.id.end;
    /**
     * endTimeTV comes before end_padder because uppercase 'T' (code 84) sorts before the
     * underscore (95). This shows the ordering is by raw character code: a case-insensitive sort
     * would compare lowercase 't' (116) with the underscore and put end_padder first.
     */
    public static final int endTimeTV = R.id.endTimeTV;
    public static final int end_padder = R.id.end_padder;
    /**
     * Each field holds only an int, so nothing in this class ties an id to a particular layout.
     * Passing entriesRV to findViewById on a view whose hierarchy has no view with that id returns
     * null at the call site; nothing fails here.
     */
    public static final int entriesRV = R.id.entriesRV;
    public static final int expand_activities_button = R.id.expand_activities_button;
    public static final int expanded_menu = R.id.expanded_menu;
    public static final int firstTV = R.id.firstTV;
    public static final int forever = R.id.forever;
    public static final int gone = R.id.gone;
    public static final int group_divider = R.id.group_divider;
    public static final int home = R.id.home;
    public static final int homeAsUp = R.id.homeAsUp;
    public static final int icon = R.id.icon;
    public static final int icon_group = R.id.icon_group;
    public static final int ifRoom = R.id.ifRoom;
    public static final int image = R.id.image;
    public static final int info = R.id.info;
    public static final int internalOverlapView = R.id.internalOverlapView;
    public static final int invisible = R.id.invisible;
    public static final int italic = R.id.italic;
    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
    public static final int left = R.id.left;
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    public static final int linkIV = R.id.linkIV;
    /**
     * listMode precedes list_item because 'M' (77) sorts before the underscore (95), the same
     * case-sensitive rule that placed endTimeTV before end_padder.
     */
    public static final int listMode = R.id.listMode;
    public static final int list_item = R.id.list_item;
    public static final int lockedIV = R.id.lockedIV;
    public static final int logoIV = R.id.logoIV;
    public static final int media_actions = R.id.media_actions;
    public static final int message = R.id.message;
    public static final int middle = R.id.middle;
    public static final int multiply = R.id.multiply;
    public static final int never = R.id.never;
    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    public static final int notification_background = R.id.notification_background;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
    public static final int packed = R.id.packed;
    public static final int parent = R.id.parent;
    public static final int parentPanel = R.id.parentPanel;
    public static final int percent = R.id.percent;
    public static final int progress_circular = R.id.progress_circular;
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int projectTaskBarrier = R.id.projectTaskBarrier;
    public static final int projectTaskDescriptionView = R.id.projectTaskDescriptionView;
    public static final int radio = R.id.radio;
    public static final int retryButton = R.id.retryButton;
    public static final int right = R.id.right;
    public static final int right_icon = R.id.right_icon;
    public static final int right_side = R.id.right_side;
    public static final int screen = R.id.screen;
    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
    public static final int scrollView = R.id.scrollView;
    public static final int search_badge = R.id.search_badge;
    public static final int search_bar = R.id.search_bar;
    public static final int search_button = R.id.search_button;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_plate = R.id.search_plate;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_voice_btn = R.id.search_voice_btn;
    public static final int secondTV = R.id.secondTV;
    public static final int select_dialog_listview = R.id.select_dialog_listview;
    public static final int shortcut = R.id.shortcut;
    public static final int showCustom = R.id.showCustom;
    public static final int showHome = R.id.showHome;
    public static final int showTitle = R.id.showTitle;
    public static final int spacer = R.id.spacer;
    public static final int split_action_bar = R.id.split_action_bar;
    public static final int spread = R.id.spread;
    public static final int spread_inside = R.id.spread_inside;
    public static final int src_atop = R.id.src_atop;
    public static final int src_in = R.id.src_in;
    public static final int src_over = R.id.src_over;
    /**
     * A name that is a prefix of another comes first, so start precedes startMargin, which
     * precedes startMarginBarrier. startTimeTV comes after both of those, since at the first
     * differing position 'M' (77) sorts before 'T' (84).
     */
    public static final int start = R.id.start;
    public static final int startMargin = R.id.startMargin;
    public static final int startMarginBarrier = R.id.startMarginBarrier;
    public static final int startTimeTV = R.id.startTimeTV;
    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
    public static final int stopResumeButton = R.id.stopResumeButton;
    public static final int submenuarrow = R.id.submenuarrow;
    public static final int submit_area = R.id.submit_area;
    /**
     * Because these are static final primitives, none of the fields can be reassigned. Every
     * reader sees one fixed value per name, and a field can be read from any thread without extra
     * coordination.
     */
    public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;
    public static final int tabMode = R.id.tabMode;
    public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;
    public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;
    public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;
    public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;
    public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    public static final int text = R.id.text;
    /**
     * text2 comes before textSpacerNoButtons because the digit '2' (50) sorts before uppercase 'S'
     * (83). Plain text comes before both, as the shorter prefix.
     */
    public static final int text2 = R.id.text2;
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
    public static final int thirdTV = R.id.thirdTV;
    public static final int time = R.id.time;
    public static final int timeLayout = R.id.timeLayout;
    public static final int title = R.id.title;
    /**
     * titleDividerNoCustom comes before title_template because 'D' (68) sorts before the
     * underscore (95). Both come after plain title, which is their common prefix.
     */
    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
    public static final int title_template = R.id.title_template;
    public static final int top = R.id.top;
    public static final int topPanel = R.id.topPanel;
    public static final int totalTV = R.id.totalTV;
    public static final int uniform = R.id.uniform;
    /**
     * up comes before useLogo because at the second character 'p' (112) sorts before 's' (115).
     */
    public static final int up = R.id.up;
    public static final int useLogo = R.id.useLogo;
    public static final int warningIV = R.id.warningIV;
    /**
     * warningsBarrier and the other warnings names follow warningIV because 'I' (73) sorts before
     * lowercase 's' (115). Among themselves they are ordered Barrier, Stub, View by their first
     * letters B, S and V.
     */
    public static final int warningsBarrier = R.id.warningsBarrier;
    public static final int warningsStub = R.id.warningsStub;
    public static final int warningsView = R.id.warningsView;
    public static final int withText = R.id.withText;
    public static final int wrap = R.id.wrap;
    /**
     * wrap_content closes the list and follows wrap, its prefix. An id added with a name that
     * sorts later in character order, for example one starting with x, belongs after this line.
     * Adding such a field also needs a matching R.id entry, or this class stops compiling.
     */
    public static final int wrap_content = R.id.wrap_content;
}

/*
 * Holds named int IDs as static final fields and has no behavior, so other code only reads these
 * fields. The fields come in two groups. In the first, each value is given in its declaration,
 * which makes it a compile-time constant that the Java compiler copies into every class that reads
 * it. In the second, the fields are blank finals set once in the static initializer when the class
 * is initialized, so readers fetch them from this class at run time. Both groups draw from one
 * ascending number range, and the second group's values fill gaps left in the first, so a new or
 * changed value has to be checked against both groups to avoid two names sharing a number.
 */
package com.solrorex.keeping.ui.editentry;

/**
 * Declared final so it cannot be subclassed. It declares no constructor, so the compiler supplies
 * a public no-argument one, but an instance carries no state because every field is static.
 */
public final class EditEntryResourceIds {
    /**
     * Each initializer in this block is a literal, so any class compiled against this one holds
     * its own copy of the number. Changing a value here only takes effect in such callers once
     * they are recompiled as well.
     */
    public static final int accessibility_action_clickable_span = 2131296264;
    /**
     * The numbered custom actions run in the text order of their names, not numeric order: _0, _1,
     * _10 through _19, then _2, and so on. Their values climb by one along that order, e.g. _1 is
     * 2131296266 and _10 is 2131296267.
     */
    public static final int accessibility_custom_action_0 = 2131296265;
    public static final int accessibility_custom_action_1 = 2131296266;
    public static final int accessibility_custom_action_10 = 2131296267;
    public static final int accessibility_custom_action_11 = 2131296268;
    public static final int accessibility_custom_action_12 = 2131296269;
    public static final int accessibility_custom_action_13 = 2131296270;
    public static final int accessibility_custom_action_14 = 2131296271;
    public static final int accessibility_custom_action_15 = 2131296272;
    public static final int accessibility_custom_action_16 = 2131296273;
    public static final int accessibility_custom_action_17 = 2131296274;
    public static final int accessibility_custom_action_18 = 2131296275;
    public static final int accessibility_custom_action_19 = 2131296276;
    public static final int accessibility_custom_action_2 = 2131296277;
    public static final int accessibility_custom_action_20 = 2131296278;
    public static final int accessibility_custom_action_21 = 2131296279;
    public static final int accessibility_custom_action_22 = 2131296280;
    public static final int accessibility_custom_action_23 = 2131296281;
    public static final int accessibility_custom_action_24 = 2131296282;
    public static final int accessibility_custom_action_25 = 2131296283;
    public static final int accessibility_custom_action_26 = 2131296284;
    public static final int accessibility_custom_action_27 = 2131296285;
    public static final int accessibility_custom_action_28 = 2131296286;
    public static final int accessibility_custom_action_29 = 2131296287;
    public static final int accessibility_custom_action_3 = 2131296288;
    public static final int accessibility_custom_action_30 = 2131296289;
    public static final int accessibility_custom_action_31 = 2131296290;
    public static final int accessibility_custom_action_4 = 2131296291;
    public static final int accessibility_custom_action_5 = 2131296292;
    public static final int accessibility_custom_action_6 = 2131296293;
    public static final int accessibility_custom_action_7 = 2131296294;
    public static final int accessibility_custom_action_8 = 2131296295;
    public static final int accessibility_custom_action_9 = 2131296296;
    /**
     * From here the values still rise with the name order but skip numbers, e.g. add is 2131296317
     * and the next field, alertTitle, is 2131296322. Several of the skipped numbers are taken by
     * the static initializer below.
     */
    public static final int action0 = 2131296297;
    public static final int action_bar = 2131296298;
    public static final int action_bar_activity_content = 2131296299;
    public static final int action_bar_container = 2131296300;
    public static final int action_bar_root = 2131296301;
    public static final int action_bar_spinner = 2131296302;
    public static final int action_bar_subtitle = 2131296303;
    public static final int action_bar_title = 2131296304;
    public static final int action_container = 2131296305;
    public static final int action_context_bar = 2131296306;
    public static final int action_divider = 2131296307;
    public static final int action_image = 2131296308;
    public static final int action_menu_divider = 2131296309;
    public static final int action_menu_presenter = 2131296310;
    public static final int action_mode_bar = 2131296311;
    public static final int action_mode_bar_stub = 2131296312;
    public static final int action_mode_close_button = 2131296313;
    public static final int action_text = 2131296314;
    public static final int actions = 2131296315;
    public static final int activity_chooser_view_content = 2131296316;
    public static final int add = 2131296317;
    /**
     * alertTitle (2131296322) is one above alertTV's 2131296321, which is set in the static block,
     * so the two groups interleave in the same range.
     */
    public static final int alertTitle = 2131296322;
    public static final int always = 2131296324;
    public static final int async = 2131296328;
    public static final int beginning = 2131296336;
    public static final int blocking = 2131296338;
    public static final int bottom = 2131296339;
    public static final int buttonPanel = 2131296341;
    public static final int cancel_action = 2131296347;
    public static final int checkbox = 2131296354;
    public static final int chronometer = 2131296356;
    public static final int collapseActionView = 2131296367;
    public static final int content = 2131296372;
    public static final int contentHolder = 2131296373;
    public static final int contentPanel = 2131296374;
    public static final int custom = 2131296386;
    public static final int customPanel = 2131296388;
    public static final int decor_content_parent = 2131296399;
    public static final int default_activity_button = 2131296402;
    public static final int dialog_button = 2131296413;
    public static final int disableHome = 2131296416;
    public static final int edit_query = 2131296424;
    public static final int end = 2131296428;
    /**
     * endTimeLabel and startTimeLabel are inline constants here, while endTimeLayout and endTimeTV
     * (2131296430, 2131296431) and startTimeLayout and startTimeTV (2131296661, 2131296662) get
     * their numbers in the static block, one and two above the matching label.
     */
    public static final int endTimeLabel = 2131296429;
    public static final int end_padder = 2131296432;
    public static final int expand_activities_button = 2131296446;
    public static final int expanded_menu = 2131296447;
    public static final int forever = 2131296462;
    public static final int gone = 2131296466;
    public static final int group_divider = 2131296467;
    public static final int home = 2131296472;
    public static final int homeAsUp = 2131296473;
    public static final int icon = 2131296477;
    public static final int icon_group = 2131296479;
    public static final int ifRoom = 2131296481;
    public static final int image = 2131296482;
    public static final int info = 2131296484;
    public static final int invisible = 2131296487;
    public static final int italic = 2131296488;
    public static final int item_touch_helper_previous_elevation = 2131296489;
    public static final int left = 2131296493;
    public static final int line1 = 2131296498;
    public static final int line3 = 2131296499;
    public static final int listMode = 2131296502;
    public static final int list_item = 2131296503;
    public static final int media_actions = 2131296517;
    public static final int message = 2131296518;
    public static final int middle = 2131296520;
    public static final int multiply = 2131296527;
    public static final int never = 2131296530;
    public static final int none = 2131296532;
    public static final int normal = 2131296533;
    public static final int notification_background = 2131296536;
    public static final int notification_main_column = 2131296537;
    public static final int notification_main_column_container = 2131296538;
    public static final int packed = 2131296554;
    public static final int parent = 2131296556;
    public static final int parentPanel = 2131296557;
    public static final int percent = 2131296565;
    public static final int progress_circular = 2131296570;
    public static final int progress_horizontal = 2131296571;
    /**
     * projectIV, projectsChevronIV and projectsLabelTV are inline constants, whereas
     * projectDivider, projectTV and projectView, which sit between them in the numbering, are read
     * at run time from the static block.
     */
    public static final int projectIV = 2131296573;
    public static final int projectTaskView = 2131296579;
    public static final int projectsChevronIV = 2131296582;
    public static final int projectsLabelTV = 2131296583;
    public static final int radio = 2131296587;
    public static final int right = 2131296604;
    public static final int right_icon = 2131296605;
    public static final int right_side = 2131296606;
    public static final int screen = 2131296611;
    public static final int scrollIndicatorDown = 2131296613;
    public static final int scrollIndicatorUp = 2131296614;
    public static final int search_badge = 2131296618;
    public static final int search_bar = 2131296619;
    public static final int search_button = 2131296620;
    public static final int search_close_btn = 2131296621;
    public static final int search_edit_frame = 2131296622;
    public static final int search_go_btn = 2131296623;
    public static final int search_mag_icon = 2131296624;
    public static final int search_plate = 2131296625;
    public static final int search_src_text = 2131296626;
    public static final int search_voice_btn = 2131296627;
    public static final int select_dialog_listview = 2131296632;
    public static final int shortcut = 2131296638;
    public static final int showCustom = 2131296639;
    public static final int showHome = 2131296640;
    public static final int showTitle = 2131296642;
    public static final int spacer = 2131296649;
    public static final int split_action_bar = 2131296650;
    public static final int spread = 2131296651;
    public static final int spread_inside = 2131296652;
    public static final int src_atop = 2131296653;
    public static final int src_in = 2131296654;
    public static final int src_over = 2131296655;
    public static final int start = 2131296657;
    public static final int startTimeLabel = 2131296660;
    public static final int status_bar_latest_event_content = 2131296664;
    public static final int submenuarrow = 2131296667;
    public static final int submit_area = 2131296668;
    public static final int tabMode = 2131296675;
    public static final int tag_accessibility_actions = 2131296677;
    public static final int tag_accessibility_clickable_spans = 2131296678;
    public static final int tag_accessibility_heading = 2131296679;
    public static final int tag_accessibility_pane_title = 2131296680;
    public static final int tag_screen_reader_focusable = 2131296681;
    public static final int tag_transition_group = 2131296682;
    public static final int tag_unhandled_key_event_manager = 2131296683;
    public static final int tag_unhandled_key_listeners = 2131296684;
    /**
     * The same split holds for the task fields: taskIV, tasksChevronIV and tasksLabelTV are
     * inline, while taskDivider (2131296685), taskTV and taskView are assigned in the static
     * block.
     */
    public static final int taskIV = 2131296686;
    public static final int tasksChevronIV = 2131296692;
    public static final int tasksLabelTV = 2131296693;
    public static final int text = 2131296696;
    public static final int text2 = 2131296697;
    public static final int textSpacerNoButtons = 2131296698;
    public static final int textSpacerNoTitle = 2131296699;
    public static final int time = 2131296708;
    /**
     * timesIV and timesLabel are inline constants; timesStub and timesView follow timesLabel
     * directly as 2131296713 and 2131296714 but are assigned in the static block.
     */
    public static final int timesIV = 2131296711;
    public static final int timesLabel = 2131296712;
    public static final int title = 2131296719;
    public static final int titleDividerNoCustom = 2131296720;
    public static final int title_template = 2131296722;
    public static final int top = 2131296726;
    public static final int topPanel = 2131296727;
    public static final int uniform = 2131296738;
    public static final int up = 2131296740;
    public static final int useLogo = 2131296741;
    public static final int withText = 2131296758;
    public static final int wrap = 2131296759;
    /**
     * wrap_content, at 2131296760, is the highest value in the class, since the static block's
     * largest is 2131296724. Any number above 2131296760 therefore cannot clash with an existing
     * field.
     */
    public static final int wrap_content = 2131296760;

    /**
     * From here each field is a blank final with no initializer. Java requires exactly one
     * assignment to each in the static block before class initialization completes, and code that
     * reads one is not given a compile-time copy.
     */
    public static final int alertTV;

    public static final int buttonsHolder;

    public static final int cancelButton;

    public static final int commitButton;

    public static final int deleteButton;

    public static final int deleteIV;

    public static final int descriptionET;

    public static final int descriptionTV;

    public static final int durationTV;

    public static final int endTimeLayout;

    public static final int endTimeTV;

    public static final int entryView;

    public static final int externalReferencesView;

    public static final int hoursET;

    public static final int hoursView;

    public static final int iconIV;

    /**
     * notesIV is the only field in this second group with an inline value. Unlike notesView just
     * below it, its number 2131296534 is copied into callers at compile time, so it behaves like
     * the first block's fields.
     */
    public static final int notesIV = 2131296534;

    public static final int notesView;

    public static final int parsedHoursTV;

    public static final int projectDivider;

    public static final int projectTV;

    public static final int projectView;

    public static final int scrollView;

    public static final int startTimeLayout;

    public static final int startTimeTV;

    public static final int taskDivider;

    public static final int taskTV;

    public static final int taskView;

    public static final int timesStub;

    public static final int timesView;

    /**
     * toolbar is the last blank final. Adding another field here without a matching assignment in
     * the static block fails compilation, and so does assigning any of these fields twice.
     */
    public static final int toolbar;

    // Assigned here rather than inline so other classes read them at run time instead of inlining them
    static {
        // These assignments run once, in this order, when the class is first initialized. Each
        // fills one blank final declared above, and none reads another, so their order does not
        // change the results.
        alertTV = 2131296321;
        buttonsHolder = 2131296342;
        cancelButton = 2131296346;
        commitButton = 2131296368;
        deleteButton = 2131296404;
        deleteIV = 2131296405;
        descriptionET = 2131296406;
        descriptionTV = 2131296407;
        durationTV = 2131296423;
        endTimeLayout = 2131296430;
        endTimeTV = 2131296431;
        entryView = 2131296440;
        externalReferencesView = 2131296448;
        hoursET = 2131296475;
        hoursView = 2131296476;
        iconIV = 2131296478;
        // notesView's 2131296535 is one above the inline notesIV, which keeps the pair adjacent in
        // the numbering even though they are different kinds of field.
        notesView = 2131296535;
        parsedHoursTV = 2131296559;
        projectDivider = 2131296572;
        projectTV = 2131296576;
        projectView = 2131296580;
        scrollView = 2131296615;
        startTimeLayout = 2131296661;
        startTimeTV = 2131296662;
        taskDivider = 2131296685;
        taskTV = 2131296689;
        taskView = 2131296690;
        timesStub = 2131296713;
        timesView = 2131296714;
        // toolbar's 2131296724 is the highest value assigned here. It falls between
        // title_template's 2131296722 and top's 2131296726 in the first block.
        toolbar = 2131296724;
    }
}

/*
 * Holds a flat table of named int constants in one final class with no methods, so the only way to
 * use it is to read its static fields. Each field is static, final and set from an int literal, so
 * Java treats it as a compile-time constant: the compiler copies the number into every class that
 * reads it, and a changed value here only reaches callers that are recompiled. Field names run in
 * Java string order, and the values rise strictly from top to bottom, so no two fields share a
 * value. The values are not contiguous, so callers must name each field rather than compute one
 * value from another.
 */
package com.solrorex.keeping.resources;

/**
 * A final class with only constant fields. Any switch over these fields compiles, because every
 * value is a distinct compile-time constant and case labels must be distinct constants. A map
 * keyed by value has no collisions for the same reason. Adding a field means choosing a value
 * unused elsewhere in the list, or the distinctness that a switch relies on is lost.
 */
public final class ViewIds {
    /**
     * Uppercase names come first because Java compares strings by UTF-16 code unit, and 'A' to 'Z'
     * (65 to 90) sort before '_' (95) and 'a' to 'z' (97 to 122). So ALT to SYM take the six
     * lowest values, 2131296256 to 2131296261, ahead of every lowercase name.
     */
    public static final int ALT = 2131296256;
    public static final int CTRL = 2131296257;
    public static final int FUNCTION = 2131296258;
    public static final int META = 2131296259;
    public static final int SHIFT = 2131296260;
    public static final int SYM = 2131296261;
    /**
     * Each value is one more than the one above for much of the list, but that is not a rule the
     * class keeps. Code must use the field name and never assume that a field holds some neighbour
     * plus an offset.
     */
    public static final int about = 2131296262;
    public static final int aboutView = 2131296263;
    public static final int accessibility_action_clickable_span = 2131296264;
    /**
     * The numbered series sorts as text, not by number, so its values do not follow the suffix.
     * Suffix _0 gets 2131296265, _1 gets 2131296266, then _10 through _19 follow at 2131296267 to
     * 2131296276. The suffix cannot be turned into a value by adding it to a base.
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
    /**
     * Worked example of text order: suffix _2 comes after _19 because "2" sorts after "19" once
     * the first characters differ. It gets 2131296277, eleven above _1 (2131296266). Adding 2 to
     * the _0 value (2131296265) would give 2131296267, which belongs to _10.
     */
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
    /**
     * Suffix _3 sits at 2131296288, after _29 (2131296287), for the same text-order reason.
     * Single-digit suffixes from _4 to _9 follow _31 at 2131296291 to 2131296296.
     */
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
     * This name sorts before action_bar because '0' (48) is below '_' (95), so it sits between the
     * last accessibility field (2131296296) and action_bar (2131296298).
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
     * The values jump here. add holds 2131296317 and this field holds 2131296320, and no field in
     * the class holds 2131296318 or 2131296319. A loop stepping by one from one field's value
     * would reach numbers that match no field.
     */
    public static final int alertIV = 2131296320;
    public static final int alertTV = 2131296321;
    /**
     * "alertTV" sorts before "alertTitle" because after the shared "alertT" the next characters
     * are 'V' (86) and 'i' (105). That is why the field with the longer name has the higher value.
     */
    public static final int alertTitle = 2131296322;
    public static final int all = 2131296323;
    public static final int always = 2131296324;
    public static final int appSettings = 2131296325;
    public static final int appTitleTV = 2131296326;
    public static final int archivedTV = 2131296327;
    public static final int async = 2131296328;
    public static final int auto = 2131296329;
    public static final int avatarIV = 2131296330;
    public static final int backButton = 2131296331;
    public static final int background1 = 2131296332;
    public static final int background2 = 2131296333;
    /**
     * Another jump: background2 holds 2131296333 and barrier holds 2131296335. No field holds
     * 2131296334.
     */
    public static final int barrier = 2131296335;
    public static final int beginning = 2131296336;
    public static final int bg_logo = 2131296337;
    public static final int blocking = 2131296338;
    public static final int bottom = 2131296339;
    public static final int breakTV = 2131296340;
    public static final int buttonPanel = 2131296341;
    public static final int buttonsHolder = 2131296342;
    public static final int calendarPullDownLayout = 2131296343;
    public static final int calendarView = 2131296344;
    public static final int calendarViewStub = 2131296345;
    public static final int cancelButton = 2131296346;
    public static final int cancel_action = 2131296347;
    public static final int cardView = 2131296348;
    public static final int center = 2131296349;
    /**
     * The values skip from center (2131296349) to this field (2131296353). No field holds
     * 2131296350 to 2131296352.
     */
    public static final int checkIV = 2131296353;
    public static final int checkbox = 2131296354;
    public static final int checked = 2131296355;
    public static final int chronometer = 2131296356;
    /**
     * Within this prefix group the order is clientLabelTV, clientNameET, clientNameTIL, clientTV,
     * clients, clientsListView. Capitals sort before lowercase, so clientTV (2131296360) comes
     * before clients (2131296361).
     */
    public static final int clientLabelTV = 2131296357;
    public static final int clientNameET = 2131296358;
    public static final int clientNameTIL = 2131296359;
    public static final int clientTV = 2131296360;
    public static final int clients = 2131296361;
    public static final int clientsListView = 2131296362;
    /**
     * The values jump from clientsListView (2131296362) to this field (2131296365), skipping two
     * numbers.
     */
    public static final int closeButton = 2131296365;
    public static final int coffeeIV = 2131296366;
    public static final int collapseActionView = 2131296367;
    public static final int commitButton = 2131296368;
    public static final int connectivityView = 2131296369;
    public static final int constraintLayout = 2131296370;
    public static final int container = 2131296371;
    public static final int content = 2131296372;
    public static final int contentHolder = 2131296373;
    public static final int contentPanel = 2131296374;
    public static final int continueButton = 2131296375;
    public static final int coordinator = 2131296376;
    public static final int createBreakButton = 2131296377;
    public static final int createButton = 2131296378;
    public static final int createClientButton = 2131296379;
    public static final int createClientView = 2131296380;
    public static final int createEntryButton = 2131296381;
    public static final int createProjectButton = 2131296382;
    public static final int createProjectView = 2131296383;
    public static final int createTaskButton = 2131296384;
    public static final int createTaskView = 2131296385;
    public static final int custom = 2131296386;
    public static final int customButton = 2131296387;
    public static final int customPanel = 2131296388;
    /**
     * The values jump from customPanel (2131296388) to this field (2131296390).
     */
    public static final int dateRangeTypeSelectorView = 2131296390;
    /**
     * These four date fields happen to hold consecutive values, 2131296391 to 2131296394, in the
     * order Left1, Left2, Right1, Right2. That order comes from string sorting, not from a layout
     * rule, so a new field whose name sorted between them would shift the pattern.
     */
    public static final int dateTVLeft1 = 2131296391;
    public static final int dateTVLeft2 = 2131296392;
    public static final int dateTVRight1 = 2131296393;
    public static final int dateTVRight2 = 2131296394;
    public static final int datesBar = 2131296395;
    public static final int dayIV = 2131296396;
    public static final int dayTV = 2131296397;
    public static final int dayTimesheetView = 2131296398;
    public static final int decor_content_parent = 2131296399;
    /**
     * "decor_content_parent" sorts before "decorated_disabled" because '_' (95) is below 'a' (97),
     * even though the second name looks like a longer form of the first.
     */
    public static final int decorated_disabled = 2131296400;
    public static final int defaultCheckBox = 2131296401;
    /**
     * "default_activity_button" comes after "defaultCheckBox" ('C' 67 is below '_' 95) and before
     * "defaults" ('_' 95 is below 's' 115). So the values run 2131296401, 2131296402, 2131296403.
     */
    public static final int default_activity_button = 2131296402;
    public static final int defaults = 2131296403;
    public static final int deleteButton = 2131296404;
    public static final int deleteIV = 2131296405;
    public static final int descriptionET = 2131296406;
    public static final int descriptionTV = 2131296407;
    public static final int design_bottom_sheet = 2131296408;
    public static final int design_menu_item_action_area = 2131296409;
    public static final int design_menu_item_action_area_stub = 2131296410;
    public static final int design_menu_item_text = 2131296411;
    public static final int design_navigation_view = 2131296412;
    public static final int dialog_button = 2131296413;
    /**
     * The values jump from dialog_button (2131296413) to this field (2131296416).
     */
    public static final int disableHome = 2131296416;
    public static final int divider = 2131296417;
    public static final int down = 2131296418;
    public static final int drawer = 2131296419;
    public static final int drawerHeader = 2131296420;
    public static final int drawerHeaderView = 2131296421;
    public static final int drawerView = 2131296422;
    public static final int durationTV = 2131296423;
    public static final int edit_query = 2131296424;
    public static final int emailET = 2131296425;
    public static final int emailETHolder = 2131296426;
    public static final int emailView = 2131296427;
    /**
     * The end group runs end, endTimeLabel, endTimeLayout, endTimeTV, end_padder. The underscore
     * form sorts after all the capital-letter forms, so end_padder has the highest value in the
     * group, 2131296432.
     */
    public static final int end = 2131296428;
    public static final int endTimeLabel = 2131296429;
    public static final int endTimeLayout = 2131296430;
    public static final int endTimeTV = 2131296431;
    public static final int end_padder = 2131296432;
    public static final int enjoyHolder = 2131296433;
    public static final int enjoyNegativeButton = 2131296434;
    public static final int enjoyPositiveButton = 2131296435;
    public static final int enjoyTV = 2131296436;
    /**
     * The values jump from enjoyTV (2131296436) to this field (2131296439).
     */
    public static final int entriesRV = 2131296439;
    public static final int entryView = 2131296440;
    public static final int errorHolder = 2131296441;
    public static final int errorLayout = 2131296442;
    public static final int errorSnackbarTV = 2131296443;
    public static final int errorTV = 2131296444;
    /**
     * The values jump from errorTV (2131296444) to this field (2131296446).
     */
    public static final int expand_activities_button = 2131296446;
    public static final int expanded_menu = 2131296447;
    public static final int externalReferencesView = 2131296448;
    public static final int fab_expand_menu_button = 2131296449;
    public static final int fab_label = 2131296450;
    public static final int feedbackHolder = 2131296451;
    public static final int feedbackNegativeButton = 2131296452;
    public static final int feedbackPositiveButton = 2131296453;
    public static final int feedbackTV = 2131296454;
    public static final int feedbackView = 2131296455;
    public static final int fill = 2131296456;
    /**
     * The values jump from fill (2131296456) to this field (2131296459). No field holds 2131296457
     * or 2131296458.
     */
    public static final int filled = 2131296459;
    public static final int firstTV = 2131296460;
    public static final int fixed = 2131296461;
    public static final int forever = 2131296462;
    /**
     * The weekday fields are spread across the list by name, not grouped in calendar order. friday
     * holds 2131296463, monday 2131296522, saturday 2131296607, sunday 2131296671, thursday
     * 2131296707, tuesday 2131296735 and wednesday 2131296753. Code that maps a day to a field
     * needs an explicit lookup, because the distance between neighbouring days varies.
     */
    public static final int friday = 2131296463;
    public static final int generalTV = 2131296464;
    public static final int ghost_view = 2131296465;
    public static final int gone = 2131296466;
    public static final int group_divider = 2131296467;
    /**
     * The values jump from group_divider (2131296467) to this field (2131296469).
     */
    public static final int headerTV = 2131296469;
    public static final int help = 2131296470;
    public static final int helpView = 2131296471;
    public static final int home = 2131296472;
    public static final int homeAsUp = 2131296473;
    public static final int horizontal = 2131296474;
    public static final int hoursET = 2131296475;
    public static final int hoursView = 2131296476;
    public static final int icon = 2131296477;
    public static final int iconIV = 2131296478;
    public static final int icon_group = 2131296479;
    /**
     * The values jump from icon_group (2131296479) to this field (2131296481).
     */
    public static final int ifRoom = 2131296481;
    public static final int image = 2131296482;
    public static final int imageView = 2131296483;
    public static final int info = 2131296484;
    public static final int initialsTV = 2131296485;
    public static final int internalOverlapView = 2131296486;
    public static final int invisible = 2131296487;
    public static final int italic = 2131296488;
    public static final int item_touch_helper_previous_elevation = 2131296489;
    public static final int konfettiView = 2131296490;
    public static final int labeled = 2131296491;
    public static final int largeLabel = 2131296492;
    public static final int left = 2131296493;
    public static final int librariesButton = 2131296494;
    public static final int librariesView = 2131296495;
    public static final int licenseTV = 2131296496;
    /**
     * Despite the names, line1 and line3 hold consecutive values, 2131296498 and 2131296499,
     * because no field here is named line2. The value of this field also jumps from licenseTV
     * (2131296496), skipping 2131296497.
     */
    public static final int line1 = 2131296498;
    public static final int line3 = 2131296499;
    public static final int linkIV = 2131296500;
    public static final int linkTV = 2131296501;
    public static final int listMode = 2131296502;
    public static final int list_item = 2131296503;
    public static final int loadingFailedHolder = 2131296504;
    public static final int loadingFailedTV = 2131296505;
    public static final int lockedIV = 2131296506;
    public static final int loginButton = 2131296507;
    public static final int logoIV = 2131296508;
    public static final int logout = 2131296509;
    public static final int magicLinkSentView = 2131296510;
    public static final int magicLinkView = 2131296511;
    public static final int marginView1 = 2131296512;
    public static final int marginView2 = 2131296513;
    public static final int masked = 2131296514;
    public static final int match_parent = 2131296515;
    /**
     * "mcv_pager" sorts before "media_actions" because 'c' is below 'e', so underscores inside a
     * name only matter where they meet a differing character.
     */
    public static final int mcv_pager = 2131296516;
    public static final int media_actions = 2131296517;
    public static final int message = 2131296518;
    public static final int messageTV = 2131296519;
    public static final int middle = 2131296520;
    public static final int mini = 2131296521;
    /**
     * monday holds 2131296522. The next weekday by calendar, tuesday, holds 2131296735, which is
     * 213 higher, so day values cannot be stepped through by a fixed offset.
     */
    public static final int monday = 2131296522;
    /**
     * month and monthButton are adjacent at 2131296523 and 2131296524 because the shorter name
     * sorts first. The same holds for week and weekButton further down.
     */
    public static final int month = 2131296523;
    public static final int monthButton = 2131296524;
    public static final int mtrl_child_content_container = 2131296525;
    public static final int mtrl_internal_children_alpha_tag = 2131296526;
    public static final int multiply = 2131296527;
    public static final int nameTV = 2131296528;
    public static final int navigation_header_container = 2131296529;
    public static final int never = 2131296530;
    public static final int noDataView = 2131296531;
    public static final int none = 2131296532;
    public static final int normal = 2131296533;
    public static final int notesIV = 2131296534;
    public static final int notesView = 2131296535;
    public static final int notification_background = 2131296536;
    public static final int notification_main_column = 2131296537;
    public static final int notification_main_column_container = 2131296538;
    public static final int off = 2131296539;
    public static final int okButton = 2131296540;
    public static final int on = 2131296541;
    public static final int oneTimePasswordET = 2131296542;
    public static final int oneTimePasswordHintTV = 2131296543;
    public static final int oneTimePasswordView = 2131296544;
    /**
     * "organisationInitialTV" sorts before "organisationIssueView" because after "organisationI"
     * the next characters are 'n' and 's'.
     */
    public static final int organisationInitialTV = 2131296545;
    public static final int organisationIssueView = 2131296546;
    public static final int organisationListView = 2131296547;
    public static final int organisationReports = 2131296548;
    public static final int organisationSpinner = 2131296549;
    public static final int organisationTV = 2131296550;
    public static final int other_months = 2131296551;
    public static final int out_of_range = 2131296552;
    public static final int outline = 2131296553;
    public static final int packed = 2131296554;
    public static final int parallax = 2131296555;
    public static final int parent = 2131296556;
    public static final int parentPanel = 2131296557;
    public static final int parent_matrix = 2131296558;
    public static final int parsedHoursTV = 2131296559;
    public static final int passwordButton = 2131296560;
    public static final int passwordET = 2131296561;
    public static final int passwordETHolder = 2131296562;
    public static final int passwordHintTV = 2131296563;
    public static final int passwordView = 2131296564;
    public static final int percent = 2131296565;
    public static final int periods = 2131296566;
    public static final int pin = 2131296567;
    public static final int privacyButton = 2131296568;
    public static final int progressBar = 2131296569;
    public static final int progress_circular = 2131296570;
    public static final int progress_horizontal = 2131296571;
    public static final int projectDivider = 2131296572;
    public static final int projectIV = 2131296573;
    public static final int projectNameET = 2131296574;
    public static final int projectNameTIL = 2131296575;
    /**
     * "projectTV" (2131296576) sorts before "projectTaskBarrier" (2131296577) because 'V' (86) is
     * below 'a' (97). So a capital letter in a suffix can place a name before one that shares a
     * longer prefix.
     */
    public static final int projectTV = 2131296576;
    public static final int projectTaskBarrier = 2131296577;
    public static final int projectTaskDescriptionView = 2131296578;
    public static final int projectTaskView = 2131296579;
    public static final int projectView = 2131296580;
    public static final int projects = 2131296581;
    public static final int projectsChevronIV = 2131296582;
    public static final int projectsLabelTV = 2131296583;
    public static final int projectsListView = 2131296584;
    public static final int projectsReportView = 2131296585;
    public static final int pullDownLayout = 2131296586;
    public static final int radio = 2131296587;
    public static final int rateHolder = 2131296588;
    public static final int rateNegativeButton = 2131296589;
    public static final int ratePositiveButton = 2131296590;
    public static final int rateTV = 2131296591;
    public static final int ratioView = 2131296592;
    public static final int recyclerView = 2131296593;
    public static final int registerTV = 2131296594;
    public static final int reportRecyclerView = 2131296595;
    public static final int reportTypeView = 2131296596;
    public static final int reports = 2131296597;
    public static final int reportsView = 2131296598;
    /**
     * The reports_ fields come after reportsView because '_' (95) is above 'V' (86). So reports
     * holds 2131296597, reportsView 2131296598, and the four reports_ fields 2131296599 to
     * 2131296602.
     */
    public static final int reports_downloadPdf = 2131296599;
    public static final int reports_downloadXls = 2131296600;
    public static final int reports_selectPeriod = 2131296601;
    public static final int reports_viewOnWeb = 2131296602;
    public static final int retryButton = 2131296603;
    public static final int right = 2131296604;
    public static final int right_icon = 2131296605;
    public static final int right_side = 2131296606;
    public static final int saturday = 2131296607;
    public static final int save_image_matrix = 2131296608;
    public static final int save_non_transition_alpha = 2131296609;
    public static final int save_scale_type = 2131296610;
    public static final int screen = 2131296611;
    /**
     * The values jump from screen (2131296611) to this field (2131296613).
     */
    public static final int scrollIndicatorDown = 2131296613;
    public static final int scrollIndicatorUp = 2131296614;
    public static final int scrollView = 2131296615;
    public static final int scrollable = 2131296616;
    /**
     * searchET (2131296617) comes before every search_ field, because 'E' (69) is below '_' (95).
     */
    public static final int searchET = 2131296617;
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
    public static final int secondTV = 2131296628;
    public static final int selectClientView = 2131296629;
    public static final int selectProjectView = 2131296630;
    public static final int selectTaskView = 2131296631;
    /**
     * "select_dialog_listview" comes after the selectXxxView fields and before "selected", because
     * '_' (95) is above capitals and below 'e' (101).
     */
    public static final int select_dialog_listview = 2131296632;
    public static final int selected = 2131296633;
    public static final int selectedDateTV = 2131296634;
    public static final int sendButton = 2131296635;
    public static final int sentTV = 2131296636;
    public static final int settingsView = 2131296637;
    public static final int shortcut = 2131296638;
    public static final int showCustom = 2131296639;
    public static final int showHome = 2131296640;
    public static final int showOngoingNotificationSwitch = 2131296641;
    public static final int showTitle = 2131296642;
    public static final int smallLabel = 2131296643;
    public static final int snackbar_action = 2131296644;
    public static final int snackbar_text = 2131296645;
    /**
     * The values jump from snackbar_text (2131296645) to this field (2131296648), skipping two
     * numbers.
     */
    public static final int space = 2131296648;
    public static final int spacer = 2131296649;
    public static final int split_action_bar = 2131296650;
    public static final int spread = 2131296651;
    public static final int spread_inside = 2131296652;
    public static final int src_atop = 2131296653;
    public static final int src_in = 2131296654;
    public static final int src_over = 2131296655;
    /**
     * The values jump from src_over (2131296655) to this field (2131296657).
     */
    public static final int start = 2131296657;
    public static final int startMargin = 2131296658;
    public static final int startMarginBarrier = 2131296659;
    public static final int startTimeLabel = 2131296660;
    public static final int startTimeLayout = 2131296661;
    public static final int startTimeTV = 2131296662;
    public static final int statusTV = 2131296663;
    /**
     * status_bar_latest_event_content sorts after statusTV because '_' is above 'T'. It holds
     * 2131296664, one above statusTV's 2131296663.
     */
    public static final int status_bar_latest_event_content = 2131296664;
    public static final int stopResumeButton = 2131296665;
    public static final int stretch = 2131296666;
    public static final int submenuarrow = 2131296667;
    public static final int submit_area = 2131296668;
    public static final int subtitleTV = 2131296669;
    public static final int suggestionET = 2131296670;
    public static final int sunday = 2131296671;
    public static final int supportMailTV = 2131296672;
    public static final int swipeRefreshLayout = 2131296673;
    public static final int tabLayout = 2131296674;
    public static final int tabMode = 2131296675;
    public static final int tabbar = 2131296676;
    /**
     * The tag_ fields sort before taskDivider because "tag" and "tas" differ at 'g' (103) versus
     * 's' (115). The eight tag_ fields hold 2131296677 to 2131296684.
     */
    public static final int tag_accessibility_actions = 2131296677;
    public static final int tag_accessibility_clickable_spans = 2131296678;
    public static final int tag_accessibility_heading = 2131296679;
    public static final int tag_accessibility_pane_title = 2131296680;
    public static final int tag_screen_reader_focusable = 2131296681;
    public static final int tag_transition_group = 2131296682;
    public static final int tag_unhandled_key_event_manager = 2131296683;
    public static final int tag_unhandled_key_listeners = 2131296684;
    public static final int taskDivider = 2131296685;
    public static final int taskIV = 2131296686;
    public static final int taskNameET = 2131296687;
    public static final int taskNameTIL = 2131296688;
    public static final int taskTV = 2131296689;
    public static final int taskView = 2131296690;
    public static final int tasks = 2131296691;
    public static final int tasksChevronIV = 2131296692;
    public static final int tasksLabelTV = 2131296693;
    public static final int tasksListView = 2131296694;
    public static final int team = 2131296695;
    /**
     * text holds 2131296696 and text2 2131296697. The next names, textSpacerNoButtons and
     * textSpacerNoTitle, follow because '2' (50) sorts before 'S' (83).
     */
    public static final int text = 2131296696;
    public static final int text2 = 2131296697;
    public static final int textSpacerNoButtons = 2131296698;
    public static final int textSpacerNoTitle = 2131296699;
    /**
     * The values jump from textSpacerNoTitle (2131296699) to this field (2131296701). The text_
     * fields then follow textView because '_' is above 'V'.
     */
    public static final int textView = 2131296701;
    public static final int text_input_password_toggle = 2131296702;
    public static final int textinput_counter = 2131296703;
    public static final int textinput_error = 2131296704;
    public static final int textinput_helper_text = 2131296705;
    public static final int thirdTV = 2131296706;
    public static final int thursday = 2131296707;
    public static final int time = 2131296708;
    public static final int timeLayout = 2131296709;
    public static final int timeTV = 2131296710;
    public static final int timesIV = 2131296711;
    public static final int timesLabel = 2131296712;
    public static final int timesStub = 2131296713;
    public static final int timesView = 2131296714;
    public static final int timesheet = 2131296715;
    public static final int timesheetViewPager = 2131296716;
    public static final int timesheetsView = 2131296717;
    public static final int timesheetsViewPager = 2131296718;
    /**
     * The title group runs title, titleDividerNoCustom, titleTV, title_template, holding
     * 2131296719 to 2131296722. The suffixes sort by 'D' (68), 'T' (84) and '_' (95).
     */
    public static final int title = 2131296719;
    public static final int titleDividerNoCustom = 2131296720;
    public static final int titleTV = 2131296721;
    public static final int title_template = 2131296722;
    public static final int today = 2131296723;
    public static final int toolbar = 2131296724;
    public static final int toolbarAnchor = 2131296725;
    public static final int top = 2131296726;
    public static final int topPanel = 2131296727;
    public static final int totalTV = 2131296728;
    public static final int touch_outside = 2131296729;
    public static final int transition_current_scene = 2131296730;
    public static final int transition_layout_save = 2131296731;
    public static final int transition_position = 2131296732;
    public static final int transition_scene_layoutid_cache = 2131296733;
    public static final int transition_transform = 2131296734;
    public static final int tuesday = 2131296735;
    public static final int twitterTV = 2131296736;
    public static final int unchecked = 2131296737;
    public static final int uniform = 2131296738;
    public static final int unlabeled = 2131296739;
    public static final int up = 2131296740;
    public static final int useLogo = 2131296741;
    public static final int userTV = 2131296742;
    public static final int versionTV = 2131296743;
    public static final int vertical = 2131296744;
    public static final int viewPager = 2131296745;
    public static final int view_offset_helper = 2131296746;
    public static final int visible = 2131296747;
    public static final int visitWeb = 2131296748;
    public static final int warningIV = 2131296749;
    public static final int warningsBarrier = 2131296750;
    public static final int warningsStub = 2131296751;
    public static final int warningsView = 2131296752;
    public static final int wednesday = 2131296753;
    public static final int week = 2131296754;
    public static final int weekButton = 2131296755;
    public static final int weekView = 2131296756;
    /**
     * The values jump from weekView (2131296756) to this field (2131296758). No field holds
     * 2131296757.
     */
    public static final int withText = 2131296758;
    public static final int wrap = 2131296759;
    public static final int wrap_content = 2131296760;
    /**
     * The last and largest value, 2131296761. Every value in the class is positive and below
     * Integer.MAX_VALUE (2147483647), leaving about 16.2 million of headroom. Because the values
     * rise with name order, a field whose name sorts after "yearButton" would need a larger value
     * to keep the list increasing.
     */
    public static final int yearButton = 2131296761;
}

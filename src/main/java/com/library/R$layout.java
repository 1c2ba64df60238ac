/*
 * Holds a fixed table of public int constants, one per name, in a final class that cannot be
 * instantiated, so callers only read the values through the class name. Every initializer is a
 * literal, which makes each field a compile-time constant that Java copies into any class
 * referring to it. Changing a number here therefore has no effect on already compiled callers
 * until they are rebuilt. All values are distinct and positive, and from _xpopup_adapter_text
 * onward they are declared in strictly ascending order.
 */
package com.library;

/**
 * The dollar sign is a legal identifier character, so this is an ordinary top-level class referred
 * to as R$layout. Being final, it cannot be extended to add or shadow constants.
 */
public final class R$layout {
    /**
     * These first three fields break the ascending order that the rest of the class follows.
     * 2131493261 sits between include_pickerview_topbar (2131493155) and layout_basepickerview
     * (2131493276), and the next two fall between pager_navigator_layout_no_scroll and
     * plugin_location_option, so none of them duplicates another value.
     */
    public static final int item_veiled_layout_androidveil_skydoves = 2131493261;
    public static final int pickerview_options = 2131493455;
    public static final int pickerview_time = 2131493456;
    /**
     * From here to abc_tooltip the values run without gaps, from 2131492864 up to 2131492908. That
     * is forty-five fields, each one above the previous value, and 2131492864 is the lowest number
     * in the class.
     */
    public static final int _xpopup_adapter_text = 2131492864;
    public static final int _xpopup_adapter_text_match = 2131492865;
    public static final int _xpopup_attach_impl_list = 2131492866;
    public static final int _xpopup_attach_popup_view = 2131492867;
    public static final int _xpopup_bottom_impl_list = 2131492868;
    public static final int _xpopup_bottom_popup_view = 2131492869;
    public static final int _xpopup_bubble_attach_popup_view = 2131492870;
    public static final int _xpopup_center_impl_confirm = 2131492871;
    public static final int _xpopup_center_impl_list = 2131492872;
    public static final int _xpopup_center_impl_loading = 2131492873;
    public static final int _xpopup_center_popup_view = 2131492874;
    public static final int _xpopup_divider = 2131492875;
    public static final int _xpopup_drawer_popup_view = 2131492876;
    public static final int _xpopup_fullscreen_popup_view = 2131492877;
    public static final int _xpopup_image_viewer_popup_view = 2131492878;
    public static final int _xpopup_partshadow_popup_view = 2131492879;
    public static final int _xpopup_position_popup_view = 2131492880;
    /**
     * Values keep stepping by one through this group; for example, abc_action_bar_title_item is
     * 2131492881 and abc_action_bar_up_container is 2131492882. The alphabetical order of these
     * names therefore matches their numeric order.
     */
    public static final int abc_action_bar_title_item = 2131492881;
    public static final int abc_action_bar_up_container = 2131492882;
    public static final int abc_action_menu_item_layout = 2131492883;
    public static final int abc_action_menu_layout = 2131492884;
    public static final int abc_action_mode_bar = 2131492885;
    public static final int abc_action_mode_close_item_material = 2131492886;
    public static final int abc_activity_chooser_view = 2131492887;
    public static final int abc_activity_chooser_view_list_item = 2131492888;
    public static final int abc_alert_dialog_button_bar_material = 2131492889;
    public static final int abc_alert_dialog_material = 2131492890;
    public static final int abc_alert_dialog_title_material = 2131492891;
    public static final int abc_cascading_menu_item_layout = 2131492892;
    public static final int abc_dialog_title_material = 2131492893;
    public static final int abc_expanded_menu_layout = 2131492894;
    public static final int abc_list_menu_item_checkbox = 2131492895;
    public static final int abc_list_menu_item_icon = 2131492896;
    public static final int abc_list_menu_item_layout = 2131492897;
    public static final int abc_list_menu_item_radio = 2131492898;
    public static final int abc_popup_menu_header_item_layout = 2131492899;
    public static final int abc_popup_menu_item_layout = 2131492900;
    public static final int abc_screen_content_include = 2131492901;
    public static final int abc_screen_simple = 2131492902;
    public static final int abc_screen_simple_overlay_action_mode = 2131492903;
    public static final int abc_screen_toolbar = 2131492904;
    public static final int abc_search_dropdown_item_icons_2line = 2131492905;
    public static final int abc_search_view = 2131492906;
    public static final int abc_select_dialog_material = 2131492907;
    public static final int abc_tooltip = 2131492908;
    /**
     * The sequence jumps here, from 2131492908 to 2131492933 and then to 2131492991, so
     * neighbouring fields are not always one apart. No code should derive one constant from
     * another by adding an offset.
     */
    public static final int activity_beta_active_alert = 2131492933;
    public static final int activity_location = 2131492991;
    public static final int activity_show_document = 2131493042;
    /**
     * base_common_titlebar through brvah_quick_view_load_more are again consecutive, 2131493075 to
     * 2131493079.
     */
    public static final int base_common_titlebar = 2131493075;
    public static final int base_loading_view = 2131493076;
    public static final int base_no_network_view = 2131493077;
    public static final int base_status_view_empty = 2131493078;
    public static final int brvah_quick_view_load_more = 2131493079;
    public static final int custom_dialog = 2131493093;
    /**
     * cv_layout_calendar_view is 2131493095 while custom_dialog above it is 2131493093, a step of
     * two; no field here uses 2131493094.
     */
    public static final int cv_layout_calendar_view = 2131493095;
    public static final int cv_week_bar = 2131493096;
    /**
     * The fifteen design_ fields run from 2131493097 to 2131493111 in steps of one, continuing
     * directly after cv_week_bar at 2131493096.
     */
    public static final int design_bottom_navigation_item = 2131493097;
    public static final int design_bottom_sheet_dialog = 2131493098;
    public static final int design_layout_snackbar = 2131493099;
    public static final int design_layout_snackbar_include = 2131493100;
    public static final int design_layout_tab_icon = 2131493101;
    public static final int design_layout_tab_text = 2131493102;
    public static final int design_menu_item_action_area = 2131493103;
    public static final int design_navigation_item = 2131493104;
    public static final int design_navigation_item_header = 2131493105;
    public static final int design_navigation_item_separator = 2131493106;
    public static final int design_navigation_item_subheader = 2131493107;
    public static final int design_navigation_menu = 2131493108;
    public static final int design_navigation_menu_item = 2131493109;
    public static final int design_text_input_end_icon = 2131493110;
    public static final int design_text_input_start_icon = 2131493111;
    /**
     * dialog_common and dialog_common_input hold adjacent values (2131493117, 2131493118), while
     * dialog_select_media jumps to 2131493134.
     */
    public static final int dialog_common = 2131493117;
    public static final int dialog_common_input = 2131493118;
    public static final int dialog_select_media = 2131493134;
    public static final int dialog_sub_loading = 2131493135;
    /**
     * The six exo_ fields occupy 2131493139 to 2131493144 without gaps.
     */
    public static final int exo_list_divider = 2131493139;
    public static final int exo_playback_control_view = 2131493140;
    public static final int exo_player_control_view = 2131493141;
    public static final int exo_player_view = 2131493142;
    public static final int exo_simple_player_view = 2131493143;
    public static final int exo_track_selection_dialog = 2131493144;
    public static final int include_pickerview_topbar = 2131493155;
    public static final int layout_basepickerview = 2131493276;
    public static final int layout_empty = 2131493299;
    public static final int layout_error = 2131493300;
    public static final int layout_error_top = 2131493301;
    /**
     * Pairs such as layout_loading and layout_loading_top, or layout_no_data and
     * layout_no_data_top, hold adjacent values: 2131493316 and 2131493317, and 2131493323 and
     * 2131493324.
     */
    public static final int layout_loading = 2131493316;
    public static final int layout_loading_top = 2131493317;
    public static final int layout_my_itemview = 2131493321;
    public static final int layout_no_data = 2131493323;
    public static final int layout_no_data_top = 2131493324;
    /**
     * The three layout_status_layout_manager_ fields take 2131493365 to 2131493367, in the same
     * ascending order as their name endings empty, error and loading.
     */
    public static final int layout_status_layout_manager_empty = 2131493365;
    public static final int layout_status_layout_manager_error = 2131493366;
    public static final int layout_status_layout_manager_loading = 2131493367;
    public static final int layout_toast = 2131493375;
    public static final int layout_webview = 2131493388;
    /**
     * lib_dialog_base_picker at 2131493389 starts a gapless run of fifteen values, ending with
     * material_timepicker_textinput_display at 2131493403.
     */
    public static final int lib_dialog_base_picker = 2131493389;
    public static final int material_chip_input_combo = 2131493390;
    public static final int material_clock_display = 2131493391;
    public static final int material_clock_display_divider = 2131493392;
    public static final int material_clock_period_toggle = 2131493393;
    public static final int material_clock_period_toggle_land = 2131493394;
    public static final int material_clockface_textview = 2131493395;
    public static final int material_clockface_view = 2131493396;
    public static final int material_radial_view_group = 2131493397;
    public static final int material_textinput_timepicker = 2131493398;
    public static final int material_time_chip = 2131493399;
    public static final int material_time_input = 2131493400;
    public static final int material_timepicker = 2131493401;
    public static final int material_timepicker_dialog = 2131493402;
    public static final int material_timepicker_textinput_display = 2131493403;
    /**
     * The mtrl_ fields begin after one value, 2131493404, that no field here uses. They then run
     * gaplessly from 2131493405 to 2131493433, twenty-nine fields in all.
     */
    public static final int mtrl_alert_dialog = 2131493405;
    public static final int mtrl_alert_dialog_actions = 2131493406;
    public static final int mtrl_alert_dialog_title = 2131493407;
    public static final int mtrl_alert_select_dialog_item = 2131493408;
    public static final int mtrl_alert_select_dialog_multichoice = 2131493409;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131493410;
    public static final int mtrl_calendar_day = 2131493411;
    public static final int mtrl_calendar_day_of_week = 2131493412;
    public static final int mtrl_calendar_days_of_week = 2131493413;
    public static final int mtrl_calendar_horizontal = 2131493414;
    public static final int mtrl_calendar_month = 2131493415;
    public static final int mtrl_calendar_month_labeled = 2131493416;
    public static final int mtrl_calendar_month_navigation = 2131493417;
    public static final int mtrl_calendar_months = 2131493418;
    public static final int mtrl_calendar_vertical = 2131493419;
    public static final int mtrl_calendar_year = 2131493420;
    public static final int mtrl_layout_snackbar = 2131493421;
    public static final int mtrl_layout_snackbar_include = 2131493422;
    public static final int mtrl_navigation_rail_item = 2131493423;
    public static final int mtrl_picker_actions = 2131493424;
    public static final int mtrl_picker_dialog = 2131493425;
    public static final int mtrl_picker_fullscreen = 2131493426;
    public static final int mtrl_picker_header_dialog = 2131493427;
    public static final int mtrl_picker_header_fullscreen = 2131493428;
    public static final int mtrl_picker_header_selection_text = 2131493429;
    public static final int mtrl_picker_header_title_text = 2131493430;
    public static final int mtrl_picker_header_toggle = 2131493431;
    public static final int mtrl_picker_text_input_date = 2131493432;
    public static final int mtrl_picker_text_input_date_range = 2131493433;
    /**
     * notification_media_cancel_action is 2131493439 and notification_template_big_media is
     * 2131493441, so this group has one internal gap. The remaining notification_ values climb by
     * one up to 2131493451.
     */
    public static final int notification_action = 2131493436;
    public static final int notification_action_tombstone = 2131493437;
    public static final int notification_media_action = 2131493438;
    public static final int notification_media_cancel_action = 2131493439;
    public static final int notification_template_big_media = 2131493441;
    public static final int notification_template_big_media_custom = 2131493442;
    public static final int notification_template_big_media_narrow = 2131493443;
    public static final int notification_template_big_media_narrow_custom = 2131493444;
    public static final int notification_template_custom_big = 2131493445;
    public static final int notification_template_icon_group = 2131493446;
    public static final int notification_template_lines_media = 2131493447;
    public static final int notification_template_media = 2131493448;
    public static final int notification_template_media_custom = 2131493449;
    public static final int notification_template_part_chronometer = 2131493450;
    public static final int notification_template_part_time = 2131493451;
    /**
     * pager_navigator_layout and pager_navigator_layout_no_scroll (2131493453, 2131493454) are
     * followed by plugin_location_option at 2131493457. The two values between them belong to
     * pickerview_options and pickerview_time near the top of the class.
     */
    public static final int pager_navigator_layout = 2131493453;
    public static final int pager_navigator_layout_no_scroll = 2131493454;
    public static final int plugin_location_option = 2131493457;
    /**
     * Each field is a constant expression with a value no other field shares, so these names can
     * serve together as case labels in one switch statement. For example, refresh_layout
     * (2131493476) and safe_common_titlebar (2131493478) do not collide.
     */
    public static final int refresh_layout = 2131493476;
    public static final int safe_common_titlebar = 2131493478;
    public static final int select_dialog_item_material = 2131493485;
    public static final int select_dialog_multichoice_material = 2131493486;
    public static final int select_dialog_singlechoice_material = 2131493487;
    /**
     * From srl_classics_footer (2131493494) to support_simple_spinner_dropdown_item (2131493502),
     * each value is one above the last.
     */
    public static final int srl_classics_footer = 2131493494;
    public static final int srl_classics_header = 2131493495;
    public static final int ssr_classic_header_footer = 2131493496;
    public static final int ssr_classic_header_footer_horizontal = 2131493497;
    public static final int status_view_error = 2131493498;
    public static final int status_view_progress = 2131493499;
    public static final int support_recycler_view_item = 2131493500;
    public static final int support_recycler_view_load_more = 2131493501;
    public static final int support_simple_spinner_dropdown_item = 2131493502;
    /**
     * After 2131493503, which no field here uses, the test_ and text_view_ fields run by ones from
     * 2131493504 to 2131493518, fifteen fields.
     */
    public static final int test_action_chip = 2131493504;
    public static final int test_chip_zero_corner_radius = 2131493505;
    public static final int test_design_checkbox = 2131493506;
    public static final int test_design_radiobutton = 2131493507;
    public static final int test_navigation_bar_item_layout = 2131493508;
    public static final int test_reflow_chipgroup = 2131493509;
    public static final int test_toolbar = 2131493510;
    public static final int test_toolbar_custom_background = 2131493511;
    public static final int test_toolbar_elevation = 2131493512;
    public static final int test_toolbar_surface = 2131493513;
    public static final int text_view_with_line_height_from_appearance = 2131493514;
    public static final int text_view_with_line_height_from_layout = 2131493515;
    public static final int text_view_with_line_height_from_style = 2131493516;
    public static final int text_view_with_theme_line_height = 2131493517;
    public static final int text_view_without_line_height = 2131493518;
    /**
     * The two upush_ fields hold the highest values in the class. 2131493523 is still 15990124
     * below Integer.MAX_VALUE (2147483647), so every constant fits in a positive int.
     */
    public static final int upush_bar_image_notification = 2131493522;
    public static final int upush_notification = 2131493523;

    /**
     * The private constructor keeps other classes from creating instances, and nothing inside the
     * class calls it. Fields are read statically; for example, R$layout.layout_toast yields
     * 2131493375.
     */
    private R$layout() {}
}

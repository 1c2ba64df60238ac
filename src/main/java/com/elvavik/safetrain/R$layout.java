/*
 * Holds one int identifier per layout name as public static final fields of a class that cannot be
 * instantiated or subclassed. Most fields carry their value in the declaration, which makes them
 * compile-time constants that the Java compiler copies into any class reading them. Nineteen are
 * declared blank and get their values only in the static initializer near the end. Because those
 * nineteen are not constant expressions, they are read from this class at run time, the first read
 * triggers its initialization, and they cannot be used as switch case labels or annotation
 * arguments. Values rise in step with the order of the names, with gaps between some neighbours.
 */
package com.elvavik.safetrain;

/**
 * Final with only a private constructor, so the class acts purely as a namespace for its static
 * fields and is never extended.
 */
public final class R$layout {
    /**
     * The first run is consecutive: 2131492864 here, each following name one higher, through
     * 2131492880 at _xpopup_position_popup_view, seventeen values with no gap.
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
     * Continues without a gap from the previous 2131492880 to 2131492881 here, staying consecutive
     * through abc_tooltip at 2131492908, twenty-eight values in all.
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
     * Blank final with no value here; the static initializer assigns 2131492919, which falls
     * between abc_tooltip at 2131492908 and activity_beta_active_alert at 2131492933, so the
     * rising order still holds.
     */
    public static final int activity_all_file_list;
    /**
     * Jumps by 25 from abc_tooltip's 2131492908. Changing an initialized value like this one
     * reaches other classes only once they are recompiled, because the compiler copied the old
     * number into them; blank fields are read at run time instead.
     */
    public static final int activity_beta_active_alert = 2131492933;
    /**
     * Blank final assigned 2131492951 in the static initializer; a read from another class first
     * runs that initializer, so once initialization has finished the caller sees this value rather
     * than the default 0.
     */
    public static final int activity_detail_examination;
    /**
     * Blank final assigned 2131492953, two above activity_detail_examination's 2131492951.
     */
    public static final int activity_detail_papaer_submit;
    /**
     * Blank final assigned 2131492956, still below activity_location's declared 2131492991.
     */
    public static final int activity_detail_safe_train;
    public static final int activity_location = 2131492991;
    /**
     * Blank final assigned 2131493014 in the static initializer, after activity_location's
     * 2131492991.
     */
    public static final int activity_player;
    /**
     * Blank final assigned 2131493031, which sits below activity_show_document's 2131493042 and
     * keeps the names and values in the same order.
     */
    public static final int activity_safe_train_main;
    /**
     * Between activity_location at 2131492991 and this 2131493042 lie the two static-block values
     * 2131493014 and 2131493031, matching the alphabetical slots of activity_player and
     * activity_safe_train_main.
     */
    public static final int activity_show_document = 2131493042;
    public static final int activity_video_list = 2131493065;
    /**
     * Five consecutive values, 2131493075 here through 2131493079 at brvah_quick_view_load_more.
     */
    public static final int base_common_titlebar = 2131493075;
    public static final int base_loading_view = 2131493076;
    public static final int base_no_network_view = 2131493077;
    public static final int base_status_view_empty = 2131493078;
    public static final int brvah_quick_view_load_more = 2131493079;
    /**
     * Skips from 2131493079 to 2131493093; cv_layout_calendar_view then follows at 2131493095,
     * leaving 2131493094 unassigned in this class.
     */
    public static final int custom_dialog = 2131493093;
    public static final int cv_layout_calendar_view = 2131493095;
    public static final int cv_week_bar = 2131493096;
    /**
     * Fifteen values with no gaps, 2131493097 here through 2131493111 at
     * design_text_input_start_icon, directly after cv_week_bar's 2131493096.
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
    public static final int dialog_common = 2131493117;
    public static final int dialog_common_input = 2131493118;
    public static final int dialog_select_media = 2131493134;
    public static final int dialog_sub_loading = 2131493135;
    /**
     * Blank final; its static-initializer value 2131493137 falls between dialog_sub_loading at
     * 2131493135 and exo_list_divider at 2131493139.
     */
    public static final int dialog_tips_before_exam;
    /**
     * Six consecutive values, 2131493139 through 2131493144 at exo_track_selection_dialog.
     */
    public static final int exo_list_divider = 2131493139;
    public static final int exo_playback_control_view = 2131493140;
    public static final int exo_player_control_view = 2131493141;
    public static final int exo_player_view = 2131493142;
    public static final int exo_simple_player_view = 2131493143;
    public static final int exo_track_selection_dialog = 2131493144;
    public static final int include_pickerview_topbar = 2131493155;
    /**
     * Blank final assigned 2131493158, and item_answer_header on the next line gets 2131493159.
     * Both come after include_pickerview_topbar's 2131493155 and before item_exam_answer_list's
     * 2131493182.
     */
    public static final int item_answer_content;
    public static final int item_answer_header;
    public static final int item_exam_answer_list = 2131493182;
    /**
     * Blank final assigned 2131493183, directly after item_exam_answer_list's 2131493182, and
     * item_exam_vp_list takes the next value, 2131493184.
     */
    public static final int item_exam_list;
    public static final int item_exam_vp_list;
    /**
     * Blank final assigned 2131493221 in the static initializer.
     */
    public static final int item_list_video;
    /**
     * Blank final assigned 2131493232; item_option_list1 on the next line gets 2131493233, one
     * higher.
     */
    public static final int item_option_list;
    public static final int item_option_list1;
    public static final int item_safe_exam_list = 2131493242;
    /**
     * Blank final assigned 2131493243. Together with item_safe_exam_list's declared 2131493242 and
     * the static-block values 2131493244 and 2131493245 for the two doc names below, this forms a
     * consecutive run of four.
     */
    public static final int item_safe_train_list;
    public static final int item_safe_train_list_doc;
    public static final int item_safe_train_list_doc_child_doc;
    public static final int item_veiled_layout_androidveil_skydoves = 2131493261;
    /**
     * Blank final assigned 2131493269, between item_veiled_layout_androidveil_skydoves at
     * 2131493261 and layout_basepickerview at 2131493276.
     */
    public static final int layout_answer_bottomsheet;
    public static final int layout_basepickerview = 2131493276;
    public static final int layout_empty = 2131493299;
    public static final int layout_error = 2131493300;
    public static final int layout_error_top = 2131493301;
    public static final int layout_loading = 2131493316;
    public static final int layout_loading_top = 2131493317;
    public static final int layout_my_itemview = 2131493321;
    public static final int layout_no_data = 2131493323;
    public static final int layout_no_data_top = 2131493324;
    /**
     * Three consecutive values, 2131493365 through 2131493367, one for each status_layout_manager
     * name.
     */
    public static final int layout_status_layout_manager_empty = 2131493365;
    public static final int layout_status_layout_manager_error = 2131493366;
    public static final int layout_status_layout_manager_loading = 2131493367;
    public static final int layout_toast = 2131493375;
    public static final int layout_webview = 2131493388;
    /**
     * From here the values run consecutively from 2131493389 to 2131493403 at
     * material_timepicker_textinput_display, fifteen in all.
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
     * Skips 2131493404, then runs consecutively from 2131493405 here to 2131493433 at
     * mtrl_picker_text_input_date_range.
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
    public static final int notification_action = 2131493436;
    public static final int notification_action_tombstone = 2131493437;
    public static final int notification_media_action = 2131493438;
    public static final int notification_media_cancel_action = 2131493439;
    /**
     * 2131493440 is skipped between notification_media_cancel_action at 2131493439 and this
     * 2131493441.
     */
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
    public static final int pager_navigator_layout = 2131493453;
    public static final int pager_navigator_layout_no_scroll = 2131493454;
    public static final int pickerview_options = 2131493455;
    public static final int pickerview_time = 2131493456;
    public static final int plugin_location_option = 2131493457;
    /**
     * Blank final assigned 2131493471, between plugin_location_option at 2131493457 and
     * refresh_layout at 2131493476.
     */
    public static final int recyclerview_safety_training;
    public static final int refresh_layout = 2131493476;
    public static final int safe_common_titlebar = 2131493478;
    public static final int select_dialog_item_material = 2131493485;
    public static final int select_dialog_multichoice_material = 2131493486;
    public static final int select_dialog_singlechoice_material = 2131493487;
    /**
     * Nine consecutive values, 2131493494 through 2131493502 at
     * support_simple_spinner_dropdown_item.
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
     * Skips 2131493503 after 2131493502 and resumes with fifteen consecutive values up to
     * 2131493518 at text_view_without_line_height.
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
     * Three values, 2131493519 to 2131493521, are skipped before this one.
     */
    public static final int upush_bar_image_notification = 2131493522;
    public static final int upush_notification = 2131493523;
    /**
     * Final run of eight consecutive values, 2131493526 through 2131493533, the largest numbers in
     * the class.
     */
    public static final int video_brightness = 2131493526;
    public static final int video_layout_ad = 2131493527;
    public static final int video_layout_custom = 2131493528;
    public static final int video_layout_normal = 2131493529;
    public static final int video_layout_sample_ad = 2131493530;
    public static final int video_layout_standard = 2131493531;
    public static final int video_progress_dialog = 2131493532;
    public static final int video_volume_dialog = 2131493533;

    static {
        // Assigns each of the nineteen blank finals exactly once. Java rejects the class if any is
        // left unassigned or assigned twice, so a new blank field needs a line here. The order of
        // these lines differs from the declaration order, which is harmless because no assignment
        // reads another field.
        activity_safe_train_main = 2131493031;
        recyclerview_safety_training = 2131493471;
        item_safe_train_list_doc = 2131493244;
        item_safe_train_list_doc_child_doc = 2131493245;
        activity_all_file_list = 2131492919;
        activity_player = 2131493014;
        item_list_video = 2131493221;
        layout_answer_bottomsheet = 2131493269;
        item_answer_header = 2131493159;
        item_answer_content = 2131493158;
        dialog_tips_before_exam = 2131493137;
        activity_detail_papaer_submit = 2131492953;
        item_exam_vp_list = 2131493184;
        item_option_list1 = 2131493233;
        item_option_list = 2131493232;
        activity_detail_examination = 2131492951;
        item_safe_train_list = 2131493243;
        item_exam_list = 2131493183;
        // Last assignment; once this block ends, class initialization is complete and every field
        // holds its final value.
        activity_detail_safe_train = 2131492956;
    }

    /**
     * Private and empty, so no instance can be created from outside; all access goes through the
     * static fields.
     */
    private R$layout() {
    }
}

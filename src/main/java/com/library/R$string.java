/*
 * Maps each string resource name to a fixed int that serves as its Android resource ID, so code
 * refers to text by a named constant rather than a literal. Every value here shares the high bytes
 * 0x7f11, and within this table the IDs rise in the same order as the names sorted by character
 * code. The class holds only static final int constants and cannot be instantiated, so there is no
 * state to share, nothing to initialize and no call order to respect. Because each constant is a
 * compile-time value, javac copies the int into every class that reads it, so a change here
 * reaches those callers only after they are recompiled.
 */
package com.library;

/**
 * Final with a private constructor, so the type works only as a namespace for the constants below;
 * nothing can subclass it or create an instance. All fields are public, so code in any package can
 * read them. Since each is static final with a constant initializer, each can also serve as a case
 * label in a switch or as an annotation argument.
 */
public final class R$string {
  /**
   * Android packs a resource ID as PPTTEEEE: the top byte is the package (0x7f for the application
   * itself), the next byte is the resource type, and the low 16 bits are the entry index. Here
   * 0x7f110000 splits into package 0x7f, type 0x11 and entry 0, the lowest value in the table;
   * every other field repeats 0x7f11 and differs only in the entry.
   */
  public static final int abc_action_bar_home_description = 0x7f110000;

  public static final int abc_action_bar_up_description = 0x7f110001;

  public static final int abc_action_menu_overflow_description = 0x7f110002;

  public static final int abc_action_mode_done = 0x7f110003;

  public static final int abc_activity_chooser_view_see_all = 0x7f110004;

  public static final int abc_activitychooserview_choose_application = 0x7f110005;

  public static final int abc_capital_off = 0x7f110006;

  public static final int abc_capital_on = 0x7f110007;

  public static final int abc_menu_alt_shortcut_label = 0x7f110008;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;

  public static final int abc_menu_delete_shortcut_label = 0x7f11000a;

  public static final int abc_menu_enter_shortcut_label = 0x7f11000b;

  public static final int abc_menu_function_shortcut_label = 0x7f11000c;

  public static final int abc_menu_meta_shortcut_label = 0x7f11000d;

  public static final int abc_menu_shift_shortcut_label = 0x7f11000e;

  public static final int abc_menu_space_shortcut_label = 0x7f11000f;

  public static final int abc_menu_sym_shortcut_label = 0x7f110010;

  public static final int abc_prepend_shortcut_label = 0x7f110011;

  public static final int abc_search_hint = 0x7f110012;

  public static final int abc_searchview_description_clear = 0x7f110013;

  public static final int abc_searchview_description_query = 0x7f110014;

  public static final int abc_searchview_description_search = 0x7f110015;

  public static final int abc_searchview_description_submit = 0x7f110016;

  public static final int abc_searchview_description_voice = 0x7f110017;

  public static final int abc_shareactionprovider_share_with = 0x7f110018;

  public static final int abc_shareactionprovider_share_with_application = 0x7f110019;

  /**
   * Entry 0x1a is followed by 0x1c on the next field, so the numbering is not contiguous; code
   * must not compute one ID from another by adding an offset, but should name the field it needs.
   */
  public static final int abc_toolbar_collapse_description = 0x7f11001a;

  /**
   * The names switch here from the abc_ group to mixed-case ones, yet the IDs keep rising, because
   * ordering follows character codes: after the shared 'a', 'b' in abc_ sorts before 'c' in
   * activatesAction.
   */
  public static final int activatesAction = 0x7f11001c;

  public static final int addFence = 0x7f11001d;

  public static final int alarmCPU = 0x7f11001e;

  /**
   * A name with the _dec suffix sorts right after its base name, because '_' (0x5f) has a higher
   * code than any uppercase letter but a lower one than any lowercase letter. For example,
   * alarmCPU is 0x7f11001e and alarmCPU_dec is 0x7f11001f, and alarmInterval follows at 0x7f110020
   * since 'C' sorts before 'I'.
   */
  public static final int alarmCPU_dec = 0x7f11001f;

  public static final int alarmInterval = 0x7f110020;

  public static final int alertIn = 0x7f110021;

  public static final int alertOut = 0x7f110022;

  public static final int alertStated = 0x7f110023;

  public static final int androidx_startup = 0x7f110024;

  /**
   * app_name (0x7f110025) precedes appbar_scrolling_view_behavior (0x7f110027) because '_' sorts
   * before 'b', and the value 0x7f110026 between them is skipped.
   */
  public static final int app_name = 0x7f110025;

  public static final int appbar_scrolling_view_behavior = 0x7f110027;

  public static final int assistantLocation = 0x7f110028;

  /**
   * Three names on one stem show the ordering rule: assistantLocation (0x28),
   * assistantLocationInfo (0x29), then assistantLocation_dec (0x2a), since 'I' at 0x49 sorts
   * before '_' at 0x5f. The errorCode names below follow the same pattern.
   */
  public static final int assistantLocationInfo = 0x7f110029;

  public static final int assistantLocation_dec = 0x7f11002a;

  /**
   * The entry index jumps from 0x2a to 0x32 here, skipping seven values, which is another reason
   * to treat each field as an opaque handle.
   */
  public static final int battery_saving = 0x7f110032;

  public static final int bottom_sheet_behavior = 0x7f110034;

  /**
   * bottom_sheet_behavior (0x34) comes before this name (0x35) because the two first differ at the
   * seventh character, where '_' sorts before 's'.
   */
  public static final int bottomsheet_action_expand_halfway = 0x7f110035;

  public static final int brvah_load_complete = 0x7f110036;

  public static final int brvah_load_end = 0x7f110037;

  public static final int brvah_load_failed = 0x7f110038;

  public static final int brvah_loading = 0x7f110039;

  public static final int cacheAble = 0x7f11003a;

  public static final int cancel = 0x7f11003b;

  public static final int character_counter_content_description = 0x7f110043;

  public static final int character_counter_overflowed_content_description = 0x7f110044;

  public static final int character_counter_pattern = 0x7f110045;

  public static final int checkIsChina = 0x7f110046;

  public static final int chip_text = 0x7f110047;

  public static final int clear_text_end_icon_content_description = 0x7f110048;

  /**
   * The index leaps from 0x48 on the previous field to 0x81 here, a difference of 57. The low 16
   * bits therefore cannot serve as a dense index into an array sized to the number of fields.
   */
  public static final int coordinateConvert = 0x7f110081;

  public static final int cv_app_name = 0x7f110084;

  /**
   * Renaming a field here breaks every reference at compile time. Changing only its value leaves
   * previously compiled callers holding the old int.
   */
  public static final int defaultHttpTimeout = 0x7f110085;

  public static final int defaultInteval = 0x7f110086;

  public static final int device_sensors = 0x7f11008a;

  public static final int disableBackgroundLocation = 0x7f11008e;

  public static final int districtGeoFence = 0x7f110090;

  public static final int districtGeoFence_dec = 0x7f110091;

  public static final int enableBackgroundLocation = 0x7f110098;

  public static final int errorCode = 0x7f11009b;

  public static final int errorCodeInfo = 0x7f11009c;

  public static final int errorCode_dec = 0x7f11009d;

  public static final int error_icon_content_description = 0x7f1100a3;

  /**
   * The exo_ group occupies one unbroken run from 0x7f1100a8 through 0x7f1100cc, 37 consecutive
   * values, ordered by the same character-code rule as the rest of the table.
   */
  public static final int exo_controls_fastforward_description = 0x7f1100a8;

  public static final int exo_controls_fullscreen_description = 0x7f1100a9;

  public static final int exo_controls_next_description = 0x7f1100aa;

  public static final int exo_controls_pause_description = 0x7f1100ab;

  public static final int exo_controls_play_description = 0x7f1100ac;

  public static final int exo_controls_previous_description = 0x7f1100ad;

  public static final int exo_controls_repeat_all_description = 0x7f1100ae;

  public static final int exo_controls_repeat_off_description = 0x7f1100af;

  public static final int exo_controls_repeat_one_description = 0x7f1100b0;

  public static final int exo_controls_rewind_description = 0x7f1100b1;

  public static final int exo_controls_shuffle_description = 0x7f1100b2;

  public static final int exo_controls_stop_description = 0x7f1100b3;

  public static final int exo_controls_vr_description = 0x7f1100b4;

  public static final int exo_download_completed = 0x7f1100b5;

  public static final int exo_download_description = 0x7f1100b6;

  public static final int exo_download_downloading = 0x7f1100b7;

  public static final int exo_download_failed = 0x7f1100b8;

  public static final int exo_download_notification_channel_name = 0x7f1100b9;

  public static final int exo_download_removing = 0x7f1100ba;

  public static final int exo_item_list = 0x7f1100bb;

  public static final int exo_track_bitrate = 0x7f1100bc;

  public static final int exo_track_mono = 0x7f1100bd;

  public static final int exo_track_resolution = 0x7f1100be;

  public static final int exo_track_role_alternate = 0x7f1100bf;

  public static final int exo_track_role_closed_captions = 0x7f1100c0;

  public static final int exo_track_role_commentary = 0x7f1100c1;

  public static final int exo_track_role_supplementary = 0x7f1100c2;

  public static final int exo_track_selection_auto = 0x7f1100c3;

  public static final int exo_track_selection_none = 0x7f1100c4;

  public static final int exo_track_selection_title_audio = 0x7f1100c5;

  public static final int exo_track_selection_title_text = 0x7f1100c6;

  public static final int exo_track_selection_title_video = 0x7f1100c7;

  public static final int exo_track_stereo = 0x7f1100c8;

  public static final int exo_track_surround = 0x7f1100c9;

  /**
   * exo_track_surround (0xc9) is a prefix of this name and the next one, so it comes first. The
   * _5_point_1 entry precedes the _7_point_1 entry because the digit '5' sorts before '7'.
   */
  public static final int exo_track_surround_5_point_1 = 0x7f1100ca;

  public static final int exo_track_surround_7_point_1 = 0x7f1100cb;

  public static final int exo_track_unknown = 0x7f1100cc;

  public static final int exposed_dropdown_menu_content_description = 0x7f1100ce;

  public static final int fab_transformation_scrim_behavior = 0x7f1100cf;

  public static final int fab_transformation_sheet_behavior = 0x7f1100d0;

  /**
   * fenceRadius (0xd2) precedes fence_district (0xd3) because uppercase 'R' sorts before '_',
   * while every lowercase letter would sort after it.
   */
  public static final int fenceRadius = 0x7f1100d2;

  public static final int fence_district = 0x7f1100d3;

  public static final int fence_keyword = 0x7f1100d4;

  public static final int fence_nearby = 0x7f1100d5;

  public static final int fence_polygon = 0x7f1100d6;

  public static final int fence_round = 0x7f1100d7;

  public static final int fgh_mask_bottom = 0x7f1100d8;

  public static final int fgh_mask_top_pull = 0x7f1100d9;

  public static final int fgh_mask_top_release = 0x7f1100da;

  public static final int fgh_text_game_over = 0x7f1100db;

  public static final int fgh_text_loading = 0x7f1100dc;

  public static final int fgh_text_loading_failed = 0x7f1100dd;

  public static final int fgh_text_loading_finish = 0x7f1100de;

  public static final int fri = 0x7f1100e0;

  public static final int geoFence = 0x7f1100e2;

  public static final int geoFence_dec = 0x7f1100e3;

  public static final int geoLanguage = 0x7f1100e4;

  public static final int getLastLocation = 0x7f1100e5;

  public static final int gpsFirst = 0x7f1100e6;

  public static final int gravity_center = 0x7f1100e7;

  public static final int gravity_left = 0x7f1100e8;

  public static final int gravity_right = 0x7f1100e9;

  /**
   * hideList, hideOption and hide_bottom_view_on_scroll_behavior take 0xef, 0xf0 and 0xf1 in turn,
   * because the uppercase 'L' and 'O' both sort before '_'.
   */
  public static final int hideList = 0x7f1100ef;

  public static final int hideOption = 0x7f1100f0;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f1100f1;

  public static final int hight_accuracy = 0x7f1100f2;

  public static final int httpTimeout = 0x7f1100fa;

  public static final int icon_content_description = 0x7f1100fb;

  public static final int interval = 0x7f110105;

  public static final int item_view_role_description = 0x7f110107;

  public static final int keywordGeoFence = 0x7f110109;

  public static final int keywordGeoFence_dec = 0x7f11010a;

  public static final int lastLocation = 0x7f110119;

  public static final int lastLocation_dec = 0x7f11011a;

  /**
   * locDiagnose_desc (0x122) sorts ahead of location (0x125) because uppercase 'D' comes before
   * lowercase 'a'. The same case-sensitive rule places sId1 before sat further down.
   */
  public static final int locDiagnose_desc = 0x7f110122;

  public static final int locDiagnose_detail = 0x7f110123;

  public static final int locDiagnose_title = 0x7f110124;

  /**
   * location, locationBackground, locationBackground_dec, locationPurpose, locationPurpose_dec,
   * location_dec and location_once take 0x125 through 0x12b in that order. location_dec lands
   * after the longer mixed-case names because '_' outranks 'B' and 'P'.
   */
  public static final int location = 0x7f110125;

  public static final int locationBackground = 0x7f110126;

  public static final int locationBackground_dec = 0x7f110127;

  public static final int locationPurpose = 0x7f110128;

  public static final int locationPurpose_dec = 0x7f110129;

  public static final int location_dec = 0x7f11012a;

  public static final int location_once = 0x7f11012b;

  /**
   * The material_ run from 0x12e to 0x141 has no gaps and covers 20 values. Its timepicker entries
   * sort am, clock_mode, hour, minute, pm, select_time, text_input, which is plain alphabetical
   * order among lowercase letters.
   */
  public static final int material_clock_display_divider = 0x7f11012e;

  public static final int material_clock_toggle_content_description = 0x7f11012f;

  public static final int material_hour_selection = 0x7f110130;

  public static final int material_hour_suffix = 0x7f110131;

  public static final int material_minute_selection = 0x7f110132;

  public static final int material_minute_suffix = 0x7f110133;

  public static final int material_motion_easing_accelerated = 0x7f110134;

  public static final int material_motion_easing_decelerated = 0x7f110135;

  public static final int material_motion_easing_emphasized = 0x7f110136;

  public static final int material_motion_easing_linear = 0x7f110137;

  public static final int material_motion_easing_standard = 0x7f110138;

  public static final int material_slider_range_end = 0x7f110139;

  public static final int material_slider_range_start = 0x7f11013a;

  public static final int material_timepicker_am = 0x7f11013b;

  public static final int material_timepicker_clock_mode_description = 0x7f11013c;

  public static final int material_timepicker_hour = 0x7f11013d;

  public static final int material_timepicker_minute = 0x7f11013e;

  public static final int material_timepicker_pm = 0x7f11013f;

  public static final int material_timepicker_select_time = 0x7f110140;

  public static final int material_timepicker_text_input_mode_description = 0x7f110141;

  public static final int meter = 0x7f110143;

  public static final int mon = 0x7f110148;

  /**
   * The mtrl_ group spans 0x14a to 0x16c. mtrl_picker_a11y_next_month sorts before
   * mtrl_picker_announce_current_selection because the digit '1' has a lower code than 'n'.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f11014a;

  public static final int mtrl_chip_close_icon_content_description = 0x7f11014b;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f11014c;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f11014d;

  public static final int mtrl_picker_a11y_next_month = 0x7f11014e;

  public static final int mtrl_picker_a11y_prev_month = 0x7f11014f;

  public static final int mtrl_picker_announce_current_selection = 0x7f110150;

  public static final int mtrl_picker_cancel = 0x7f110151;

  public static final int mtrl_picker_confirm = 0x7f110152;

  public static final int mtrl_picker_date_header_selected = 0x7f110153;

  public static final int mtrl_picker_date_header_title = 0x7f110154;

  public static final int mtrl_picker_date_header_unselected = 0x7f110155;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f110156;

  public static final int mtrl_picker_invalid_format = 0x7f110157;

  public static final int mtrl_picker_invalid_format_example = 0x7f110158;

  public static final int mtrl_picker_invalid_format_use = 0x7f110159;

  public static final int mtrl_picker_invalid_range = 0x7f11015a;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f11015b;

  public static final int mtrl_picker_out_of_range = 0x7f11015c;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f11015d;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f11015e;

  public static final int mtrl_picker_range_header_selected = 0x7f11015f;

  public static final int mtrl_picker_range_header_title = 0x7f110160;

  public static final int mtrl_picker_range_header_unselected = 0x7f110161;

  public static final int mtrl_picker_save = 0x7f110162;

  /**
   * This entry (0x163) precedes the two date_range hints because, after the shared date_ prefix,
   * 'h' sorts before 'r'.
   */
  public static final int mtrl_picker_text_input_date_hint = 0x7f110163;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f110164;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f110165;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f110166;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f110167;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f110168;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f110169;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f11016a;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f11016b;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f11016c;

  /**
   * multipleGeoFence follows the whole mtrl_ block because 'u' sorts after 't' at the second
   * character.
   */
  public static final int multipleGeoFence = 0x7f11016d;

  public static final int multipleGeoFence_dec = 0x7f11016e;

  public static final int nearbyGeoFence = 0x7f110172;

  public static final int nearbyGeoFence_dec = 0x7f110173;

  public static final int needAddress = 0x7f110174;

  public static final int notifyMsg = 0x7f11017e;

  public static final int notifyTitle = 0x7f11017f;

  public static final int oldGeoFence = 0x7f110181;

  public static final int oldGeoFence_dec = 0x7f110182;

  public static final int onceLastest = 0x7f110184;

  public static final int package_name = 0x7f110185;

  public static final int password_toggle_content_description = 0x7f110186;

  public static final int path_password_eye = 0x7f110187;

  public static final int path_password_eye_mask_strike_through = 0x7f110188;

  public static final int path_password_eye_mask_visible = 0x7f110189;

  public static final int path_password_strike_through = 0x7f11018a;

  public static final int permission_denied_forever_hint = 0x7f11018b;

  public static final int permission_denied_hint = 0x7f11018c;

  public static final int pickerview_cancel = 0x7f110197;

  public static final int pickerview_day = 0x7f110198;

  public static final int pickerview_hours = 0x7f110199;

  public static final int pickerview_minutes = 0x7f11019a;

  public static final int pickerview_month = 0x7f11019b;

  public static final int pickerview_seconds = 0x7f11019c;

  public static final int pickerview_submit = 0x7f11019d;

  public static final int pickerview_year = 0x7f11019e;

  public static final int polygonGeoFence = 0x7f1101a0;

  public static final int polygonGeoFence_dec = 0x7f1101a1;

  public static final int removeFence = 0x7f1101aa;

  public static final int roundGeoFence = 0x7f1101ae;

  public static final int roundGeoFence_dec = 0x7f1101af;

  /**
   * sId1, sId2 and sId3 take 0x1b0 to 0x1b2 and sit before sat (0x1b3). Uppercase 'I' sorts before
   * lowercase 'a', and the trailing digits order the three among themselves.
   */
  public static final int sId1 = 0x7f1101b0;

  public static final int sId2 = 0x7f1101b1;

  public static final int sId3 = 0x7f1101b2;

  public static final int sat = 0x7f1101b3;

  public static final int search_menu_title = 0x7f1101c6;

  public static final int setting = 0x7f1101ca;

  public static final int showList = 0x7f1101cc;

  public static final int showOption = 0x7f1101cd;

  /**
   * signIn, signInPurpose, signInPurpose_dec and sign_in_failure_message_format run from 0x1ce to
   * 0x1d1. Each name that extends another comes right after it, and the underscore spelling falls
   * last.
   */
  public static final int signIn = 0x7f1101ce;

  public static final int signInPurpose = 0x7f1101cf;

  public static final int signInPurpose_dec = 0x7f1101d0;

  public static final int sign_in_failure_message_format = 0x7f1101d1;

  public static final int sportPurpose = 0x7f1101d8;

  public static final int sportPurpose_dec = 0x7f1101d9;

  /**
   * The srl_ entries run from 0x1da through 0x1ea and the ssr_ entries from 0x1eb through 0x1f5,
   * back to back; 'r' before 's' at the second character keeps srl_ first.
   */
  public static final int srl_component_falsify = 0x7f1101da;

  public static final int srl_content_empty = 0x7f1101db;

  public static final int srl_footer_failed = 0x7f1101dc;

  public static final int srl_footer_finish = 0x7f1101dd;

  public static final int srl_footer_loading = 0x7f1101de;

  public static final int srl_footer_nothing = 0x7f1101df;

  public static final int srl_footer_pulling = 0x7f1101e0;

  public static final int srl_footer_refreshing = 0x7f1101e1;

  public static final int srl_footer_release = 0x7f1101e2;

  public static final int srl_header_failed = 0x7f1101e3;

  public static final int srl_header_finish = 0x7f1101e4;

  public static final int srl_header_loading = 0x7f1101e5;

  public static final int srl_header_pulling = 0x7f1101e6;

  public static final int srl_header_refreshing = 0x7f1101e7;

  public static final int srl_header_release = 0x7f1101e8;

  public static final int srl_header_secondary = 0x7f1101e9;

  public static final int srl_header_update = 0x7f1101ea;

  public static final int ssr_footer_failed = 0x7f1101eb;

  public static final int ssr_footer_finish = 0x7f1101ec;

  public static final int ssr_footer_no_more_data = 0x7f1101ed;

  public static final int ssr_footer_pulling = 0x7f1101ee;

  public static final int ssr_footer_refreshing = 0x7f1101ef;

  public static final int ssr_footer_release = 0x7f1101f0;

  public static final int ssr_header_failed = 0x7f1101f1;

  public static final int ssr_header_finish = 0x7f1101f2;

  public static final int ssr_header_pulling = 0x7f1101f3;

  public static final int ssr_header_refreshing = 0x7f1101f4;

  public static final int ssr_header_release = 0x7f1101f5;

  /**
   * start (0x1f6) is a prefix of startAssistantLocation, startDiagnose and startLocation, so it
   * precedes them. stop (0x203) stands in the same relation to stopAssistantLocation and
   * stopLocation.
   */
  public static final int start = 0x7f1101f6;

  public static final int startAssistantLocation = 0x7f1101f7;

  public static final int startDiagnose = 0x7f1101f8;

  public static final int startLocation = 0x7f1101f9;

  public static final int status_bar_notification_info_overflow = 0x7f1101fe;

  public static final int status_layout_manager_empty = 0x7f1101ff;

  public static final int status_layout_manager_error = 0x7f110200;

  public static final int status_layout_manager_loading = 0x7f110201;

  public static final int status_layout_manager_retry = 0x7f110202;

  public static final int stop = 0x7f110203;

  public static final int stopAssistantLocation = 0x7f110204;

  public static final int stopLocation = 0x7f110205;

  public static final int strNetworkTipsCancelBtn = 0x7f110207;

  public static final int strNetworkTipsConfirmBtn = 0x7f110208;

  public static final int strNetworkTipsMessage = 0x7f110209;

  public static final int strNetworkTipsTitle = 0x7f11020a;

  public static final int strNotificationClickToContinue = 0x7f11020b;

  public static final int strNotificationClickToInstall = 0x7f11020c;

  public static final int strNotificationClickToRetry = 0x7f11020d;

  public static final int strNotificationClickToView = 0x7f11020e;

  public static final int strNotificationDownloadError = 0x7f11020f;

  public static final int strNotificationDownloadSucc = 0x7f110210;

  public static final int strNotificationDownloading = 0x7f110211;

  public static final int strNotificationHaveNewVersion = 0x7f110212;

  /**
   * This entry (0x213) comes before strToastCheckingUpgrade (0x214) because, after the shared
   * strToastCheck, uppercase 'U' sorts before lowercase 'i'.
   */
  public static final int strToastCheckUpgradeError = 0x7f110213;

  public static final int strToastCheckingUpgrade = 0x7f110214;

  public static final int strToastYourAreTheLatestVersion = 0x7f110215;

  public static final int strUpgradeDialogCancelBtn = 0x7f110216;

  public static final int strUpgradeDialogContinueBtn = 0x7f110217;

  public static final int strUpgradeDialogFeatureLabel = 0x7f110218;

  public static final int strUpgradeDialogFileSizeLabel = 0x7f110219;

  public static final int strUpgradeDialogInstallBtn = 0x7f11021a;

  public static final int strUpgradeDialogRetryBtn = 0x7f11021b;

  public static final int strUpgradeDialogUpdateTimeLabel = 0x7f11021c;

  public static final int strUpgradeDialogUpgradeBtn = 0x7f11021d;

  public static final int strUpgradeDialogVersionLabel = 0x7f11021e;

  public static final int sun = 0x7f110220;

  public static final int support_recycler_click_load_more = 0x7f110221;

  public static final int support_recycler_data_empty = 0x7f110222;

  public static final int support_recycler_load_error = 0x7f110223;

  public static final int support_recycler_load_more_message = 0x7f110224;

  public static final int support_recycler_more_not = 0x7f110225;

  public static final int thu = 0x7f110229;

  /**
   * The title_ names fall between 0x235 and 0x23f, with jumps inside that range. Sorting uses the
   * full name, so title_location and location sit far apart even though they share a stem.
   */
  public static final int title_alarmCPU = 0x7f110235;

  public static final int title_assistantLocation = 0x7f110236;

  public static final int title_errorCode = 0x7f110239;

  public static final int title_geoFence = 0x7f11023a;

  public static final int title_lastLocation = 0x7f11023b;

  public static final int title_location = 0x7f11023c;

  public static final int title_locationBackground = 0x7f11023d;

  public static final int title_tools = 0x7f11023f;

  public static final int tools = 0x7f110240;

  public static final int tools_dec = 0x7f110241;

  public static final int transportPurpose = 0x7f110242;

  public static final int transportPurpose_dec = 0x7f110243;

  public static final int tue = 0x7f110244;

  /**
   * The index jumps from 0x244 on tue to 0x25f here, 27 apart, so the values near the end of the
   * table are spread wider than the number of fields would suggest.
   */
  public static final int urlLocation = 0x7f11025f;

  public static final int useSensor = 0x7f110260;

  public static final int wed = 0x7f110263;

  public static final int wifiScan = 0x7f110265;

  public static final int xpopup_cancel = 0x7f110266;

  public static final int xpopup_image_not_exist = 0x7f110267;

  public static final int xpopup_ok = 0x7f110268;

  public static final int xpopup_save = 0x7f110269;

  public static final int xpopup_saved_fail = 0x7f11026a;

  /**
   * This field holds the highest value, 0x7f11026b, entry 0x26b or 619 in decimal. The table's 349
   * fields therefore spread across entries 0 to 619.
   */
  public static final int xpopup_saved_to_gallery = 0x7f11026b;

  /**
   * Private and empty so that no instance is ever made; every use goes through the static fields,
   * and nothing in the class calls this constructor.
   */
  private R$string() {
  }
}

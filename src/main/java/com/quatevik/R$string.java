/*
 * Holds a flat table of 623 named int constants and no behaviour: no method reads, writes or
 * combines them, and the only executable member is the private constructor. Each value is
 * 0x7f110000 plus the field's position in the list, so the numbers run without a gap from
 * 0x7f110000 for abc_action_bar_home_description to 0x7f11026e for zhengzhao. The names are laid
 * out in character-code order, which fixes each field's position and so its number. Because every
 * field is a static final int set from a literal, each is a compile-time constant that other
 * classes copy into their own code when they are compiled.
 */
package com.quatevik;

/**
 * Final with a private constructor, so the type can be neither subclassed nor instantiated from
 * outside and serves only as a namespace for its static fields. The dollar sign is an ordinary
 * Java identifier character here, so source that refers to this class spells it R$string, dollar
 * included.
 */
public final class R$string {
  /**
   * First entry, at offset zero: 0x7f110000 is 2131820544 in decimal, the smallest value in the
   * table. Each later field is one greater than the one before, so a field's offset from this base
   * equals the number of fields declared above it. The abc_ names run from here to
   * abc_toolbar_collapse_description at 0x7f11001a, 27 fields at offsets 0 through 26.
   */
  public static final int abc_action_bar_home_description = 0x7f110000;

  /**
   * Comes second because 'h' in home sorts before 'u' in up, which gives offset 1 and the value
   * 0x7f110001.
   */
  public static final int abc_action_bar_up_description = 0x7f110001;

  public static final int abc_action_menu_overflow_description = 0x7f110002;

  public static final int abc_action_mode_done = 0x7f110003;

  public static final int abc_activity_chooser_view_see_all = 0x7f110004;

  public static final int abc_activitychooserview_choose_application = 0x7f110005;

  public static final int abc_capital_off = 0x7f110006;

  public static final int abc_capital_on = 0x7f110007;

  /**
   * The abc_menu_..._shortcut_label names occupy 0x08 through 0x10 in the spelling order alt,
   * ctrl, delete, enter, function, meta, shift, space, sym. They are not grouped by any other
   * rule.
   */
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

  public static final int abc_toolbar_collapse_description = 0x7f11001a;

  /**
   * Follows the abc_ run at offset 0x1b, which is 27, because the 27 abc_ names take offsets 0 to
   * 26. The 'b' of abc sorts before the 'c' of action.
   */
  public static final int action_settings = 0x7f11001b;

  /**
   * Comes after action_settings because the two names first differ at their fifth character, 'o'
   * against 'v', and the lower code comes first. This gives offset 0x1c.
   */
  public static final int activatesAction = 0x7f11001c;

  public static final int addFence = 0x7f11001d;

  public static final int alarmCPU = 0x7f11001e;

  /**
   * Sits directly after alarmCPU, 0x7f11001f against 0x7f11001e. A name that is a prefix of
   * another sorts first, and here no other name falls between the two.
   */
  public static final int alarmCPU_dec = 0x7f11001f;

  public static final int alarmInterval = 0x7f110020;

  public static final int alertIn = 0x7f110021;

  public static final int alertOut = 0x7f110022;

  public static final int alertStated = 0x7f110023;

  public static final int androidx_startup = 0x7f110024;

  public static final int app_name = 0x7f110025;

  public static final int app_name_with_version = 0x7f110026;

  public static final int appbar_scrolling_view_behavior = 0x7f110027;

  public static final int assistantLocation = 0x7f110028;

  /**
   * Falls between assistantLocation (0x28) and assistantLocation_dec (0x2a) because capital 'I'
   * has code 0x49, below the underscore's 0x5f. That is why a capitalised suffix lands ahead of an
   * underscore suffix on the same base name.
   */
  public static final int assistantLocationInfo = 0x7f110029;

  public static final int assistantLocation_dec = 0x7f11002a;

  public static final int back = 0x7f11002b;

  public static final int back_card_source = 0x7f11002c;

  public static final int background_downloading = 0x7f11002d;

  public static final int bankCert = 0x7f11002e;

  public static final int bankCode = 0x7f11002f;

  public static final int bankName = 0x7f110030;

  /**
   * All values are positive ints. The largest, 0x7f11026e or 2131821166, is well below
   * Integer.MAX_VALUE of 2147483647, so none of them overflows or turns negative.
   */
  public static final int banner_adapter_null_error = 0x7f110031;

  public static final int battery_saving = 0x7f110032;

  public static final int blink = 0x7f110033;

  public static final int bottom_sheet_behavior = 0x7f110034;

  public static final int bottomsheet_action_expand_halfway = 0x7f110035;

  /**
   * The four brvah_ names take consecutive values 0x36 through 0x39 in the order complete, end,
   * failed, loading. That is spelling order, not any order of use.
   */
  public static final int brvah_load_complete = 0x7f110036;

  public static final int brvah_load_end = 0x7f110037;

  public static final int brvah_load_failed = 0x7f110038;

  public static final int brvah_loading = 0x7f110039;

  /**
   * cacheAble precedes cancel because 'h' sorts before 'n' at the fourth character. cancel
   * precedes canceled because a prefix always sorts ahead of its longer forms.
   */
  public static final int cacheAble = 0x7f11003a;

  public static final int cancel = 0x7f11003b;

  public static final int canceled = 0x7f11003c;

  public static final int capability_not_supported = 0x7f11003d;

  public static final int cardholder = 0x7f11003e;

  public static final int cb_open_gallery = 0x7f11003f;

  public static final int cb_switch = 0x7f110040;

  public static final int cb_timer = 0x7f110041;

  public static final int cd_take_picture = 0x7f110042;

  public static final int character_counter_content_description = 0x7f110043;

  public static final int character_counter_overflowed_content_description = 0x7f110044;

  public static final int character_counter_pattern = 0x7f110045;

  public static final int checkIsChina = 0x7f110046;

  public static final int chip_text = 0x7f110047;

  public static final int clear_text_end_icon_content_description = 0x7f110048;

  public static final int click_hint = 0x7f110049;

  /**
   * The common_ run starts here and spans 52 fields, from 0x4a to common_yaw_tag at 0x7d. Inside
   * it the 29 common_error_ names sit together at 0x51 through 0x6d, because they share the longer
   * prefix.
   */
  public static final int common_blink_description = 0x7f11004a;

  public static final int common_blink_tag = 0x7f11004b;

  public static final int common_covered_brow = 0x7f11004c;

  public static final int common_covered_eye = 0x7f11004d;

  public static final int common_covered_mouth = 0x7f11004e;

  public static final int common_covered_nose = 0x7f11004f;

  public static final int common_detecting = 0x7f110050;

  public static final int common_error_action_over = 0x7f110051;

  public static final int common_error_alignment_model_not_found = 0x7f110052;

  public static final int common_error_anti_spoofing_model_not_found = 0x7f110053;

  public static final int common_error_api_key_secret = 0x7f110054;

  public static final int common_error_camera_init_fail = 0x7f110055;

  public static final int common_error_check_config_fail = 0x7f110056;

  public static final int common_error_check_license_fail = 0x7f110057;

  public static final int common_error_check_model_fail = 0x7f110058;

  public static final int common_error_detection_model_not_found = 0x7f110059;

  public static final int common_error_distance_param_invalid = 0x7f11005a;

  /**
   * The doubled word in common_error_error_no_listener_set is part of the identifier as it stands.
   * A Java field reference resolves only by its exact spelling, so references must repeat it.
   */
  public static final int common_error_error_no_listener_set = 0x7f11005b;

  public static final int common_error_error_server = 0x7f11005c;

  public static final int common_error_error_time_out = 0x7f11005d;

  public static final int common_error_face_covered = 0x7f11005e;

  public static final int common_error_face_quality_model_not_found = 0x7f11005f;

  public static final int common_error_frame_select_model_not_found = 0x7f110060;

  public static final int common_error_interactive_detection_fail = 0x7f110061;

  public static final int common_error_invalid_arguments = 0x7f110062;

  public static final int common_error_license_expire = 0x7f110063;

  public static final int common_error_license_file_not_found = 0x7f110064;

  public static final int common_error_license_package_name_mismatch = 0x7f110065;

  public static final int common_error_model_expire = 0x7f110066;

  public static final int common_error_model_file_not_found = 0x7f110067;

  public static final int common_error_no_camera_permission = 0x7f110068;

  public static final int common_error_no_internet_permission = 0x7f110069;

  public static final int common_error_platform_not_support = 0x7f11006a;

  public static final int common_error_sdk_not_match = 0x7f11006b;

  public static final int common_error_server_timeout = 0x7f11006c;

  public static final int common_error_wrong_state = 0x7f11006d;

  /**
   * common_face_covered comes after the whole common_error_ block even though
   * common_error_face_covered carries similar words. Sorting compares "error" with "face" at the
   * second segment, and 'e' sorts before 'f'.
   */
  public static final int common_face_covered = 0x7f11006e;

  public static final int common_face_light_dark_align = 0x7f11006f;

  public static final int common_face_light_dark_detect = 0x7f110070;

  public static final int common_face_too_close = 0x7f110071;

  public static final int common_face_too_far = 0x7f110072;

  public static final int common_interactive_detect_again = 0x7f110073;

  public static final int common_interactive_liveness = 0x7f110074;

  public static final int common_interactive_prefix_of_signature = 0x7f110075;

  public static final int common_mouth_description = 0x7f110076;

  public static final int common_mouth_tag = 0x7f110077;

  public static final int common_nod_description = 0x7f110078;

  public static final int common_nod_tag = 0x7f110079;

  public static final int common_tracking_missed = 0x7f11007a;

  public static final int common_txt_back = 0x7f11007b;

  public static final int common_yaw_description = 0x7f11007c;

  public static final int common_yaw_tag = 0x7f11007d;

  public static final int connect = 0x7f11007e;

  public static final int connected = 0x7f11007f;

  public static final int continue_downloading = 0x7f110080;

  public static final int coordinateConvert = 0x7f110081;

  public static final int customer = 0x7f110082;

  public static final int customer_tip = 0x7f110083;

  public static final int cv_app_name = 0x7f110084;

  /**
   * defaultHttpTimeout (0x85) and defaultInteval (0x86) come before default_complexity_value
   * (0x87). Capital 'H' (0x48) and 'I' (0x49) both sort below the underscore.
   */
  public static final int defaultHttpTimeout = 0x7f110085;

  public static final int defaultInteval = 0x7f110086;

  public static final int default_complexity_value = 0x7f110087;

  public static final int delete_first_action = 0x7f110088;

  public static final int device_name = 0x7f110089;

  public static final int device_sensors = 0x7f11008a;

  public static final int dialog_new = 0x7f11008b;

  public static final int dialog_new_size = 0x7f11008c;

  public static final int difficulty = 0x7f11008d;

  public static final int disableBackgroundLocation = 0x7f11008e;

  public static final int disconnect = 0x7f11008f;

  public static final int districtGeoFence = 0x7f110090;

  public static final int districtGeoFence_dec = 0x7f110091;

  public static final int done = 0x7f110092;

  public static final int download_completed = 0x7f110093;

  public static final int download_error = 0x7f110094;

  public static final int easy = 0x7f110095;

  public static final int empty = 0x7f110096;

  public static final int empty_customer = 0x7f110097;

  public static final int enableBackgroundLocation = 0x7f110098;

  public static final int enter = 0x7f110099;

  /**
   * The error names run in this order: errorCode 0x9b, errorCodeInfo 0x9c, errorCode_dec 0x9d,
   * errorMsg 0x9e, then error_api_key_secret 0x9f. Capital letters precede the underscore, so
   * every camel-case error name comes before any error_ name.
   */
  public static final int error = 0x7f11009a;

  public static final int errorCode = 0x7f11009b;

  public static final int errorCodeInfo = 0x7f11009c;

  public static final int errorCode_dec = 0x7f11009d;

  public static final int errorMsg = 0x7f11009e;

  public static final int error_api_key_secret = 0x7f11009f;

  public static final int error_camera = 0x7f1100a0;

  public static final int error_customer = 0x7f1100a1;

  public static final int error_detection_canceled = 0x7f1100a2;

  public static final int error_icon_content_description = 0x7f1100a3;

  public static final int error_internet = 0x7f1100a4;

  public static final int error_package_name = 0x7f1100a5;

  public static final int error_server = 0x7f1100a6;

  public static final int error_wrong_state = 0x7f1100a7;

  /**
   * The exo_ run covers 37 consecutive fields, 0xa8 through exo_track_unknown at 0xcc. A name
   * added inside this run in spelling order would push every later value in the table up by one.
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
   * exo_track_surround_5_point_1 follows exo_track_surround because a prefix sorts first. It comes
   * before the _7_ variant because digit '5' sorts below '7', and both come before
   * exo_track_unknown because "surround" precedes "unknown".
   */
  public static final int exo_track_surround_5_point_1 = 0x7f1100ca;

  public static final int exo_track_surround_7_point_1 = 0x7f1100cb;

  public static final int exo_track_unknown = 0x7f1100cc;

  public static final int explorer = 0x7f1100cd;

  public static final int exposed_dropdown_menu_content_description = 0x7f1100ce;

  public static final int fab_transformation_scrim_behavior = 0x7f1100cf;

  public static final int fab_transformation_sheet_behavior = 0x7f1100d0;

  public static final int fanzhao = 0x7f1100d1;

  public static final int fenceRadius = 0x7f1100d2;

  public static final int fence_district = 0x7f1100d3;

  public static final int fence_keyword = 0x7f1100d4;

  public static final int fence_nearby = 0x7f1100d5;

  public static final int fence_polygon = 0x7f1100d6;

  public static final int fence_round = 0x7f1100d7;

  /**
   * The seven fgh_ names occupy 0xd8 through 0xde. The mask names come before the text names
   * because 'm' sorts below 't'.
   */
  public static final int fgh_mask_bottom = 0x7f1100d8;

  public static final int fgh_mask_top_pull = 0x7f1100d9;

  public static final int fgh_mask_top_release = 0x7f1100da;

  public static final int fgh_text_game_over = 0x7f1100db;

  public static final int fgh_text_loading = 0x7f1100dc;

  public static final int fgh_text_loading_failed = 0x7f1100dd;

  public static final int fgh_text_loading_finish = 0x7f1100de;

  public static final int first_fragment_label = 0x7f1100df;

  /**
   * The short names fri, mon, sat, sun, thu, tue and wed are spread across the table, each placed
   * only by its spelling: fri 0xe0, mon 0x148, sat 0x1b3, sun 0x220, thu 0x229, tue 0x244, wed
   * 0x263.
   */
  public static final int fri = 0x7f1100e0;

  public static final int front_card_source = 0x7f1100e1;

  public static final int geoFence = 0x7f1100e2;

  public static final int geoFence_dec = 0x7f1100e3;

  public static final int geoLanguage = 0x7f1100e4;

  public static final int getLastLocation = 0x7f1100e5;

  public static final int gpsFirst = 0x7f1100e6;

  public static final int gravity_center = 0x7f1100e7;

  public static final int gravity_left = 0x7f1100e8;

  public static final int gravity_right = 0x7f1100e9;

  public static final int hard = 0x7f1100ea;

  public static final int hell = 0x7f1100eb;

  public static final int hello_blank_fragment = 0x7f1100ec;

  public static final int hello_first_fragment = 0x7f1100ed;

  public static final int hello_second_fragment = 0x7f1100ee;

  public static final int hideList = 0x7f1100ef;

  public static final int hideOption = 0x7f1100f0;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f1100f1;

  public static final int hight_accuracy = 0x7f1100f2;

  /**
   * The seven hms_ names take 0xf3 through 0xf9. They form one block only because no other name
   * sorts between "hms_" and "hms_spoof_hints".
   */
  public static final int hms_apk_not_installed_hints = 0x7f1100f3;

  public static final int hms_bindfaildlg_message = 0x7f1100f4;

  public static final int hms_bindfaildlg_title = 0x7f1100f5;

  public static final int hms_confirm = 0x7f1100f6;

  public static final int hms_is_spoof = 0x7f1100f7;

  public static final int hms_push_channel = 0x7f1100f8;

  public static final int hms_spoof_hints = 0x7f1100f9;

  public static final int httpTimeout = 0x7f1100fa;

  public static final int icon_content_description = 0x7f1100fb;

  /**
   * idCard 0xfc, idCardCert 0xfd, idCert 0xfe, id_18 0xff and idyanzheng 0x100 show the full
   * ordering rule. Capital 'C' comes before the underscore, and the underscore comes before
   * lowercase 'y'.
   */
  public static final int idCard = 0x7f1100fc;

  public static final int idCardCert = 0x7f1100fd;

  public static final int idCert = 0x7f1100fe;

  /**
   * At 0x7f1100ff this is the last value whose changing low part fits in two hex digits. The next
   * field, 0x7f110100, carries into a third digit yet is still exactly one greater.
   */
  public static final int id_18 = 0x7f1100ff;

  public static final int idyanzheng = 0x7f110100;

  public static final int ijkplayer_dummy = 0x7f110101;

  public static final int indicator_color_error = 0x7f110102;

  public static final int input_code = 0x7f110103;

  public static final int input_phone = 0x7f110104;

  public static final int interval = 0x7f110105;

  public static final int invalid_arguments = 0x7f110106;

  public static final int item_view_role_description = 0x7f110107;

  public static final int jump_ad = 0x7f110108;

  public static final int keywordGeoFence = 0x7f110109;

  public static final int keywordGeoFence_dec = 0x7f11010a;

  /**
   * The fourteen label_ names span 0x10b through 0x118. Among them label_scan_back_portrait,
   * label_scan_both_landscape, label_scan_both_portrait and label_scan_front_portrait order by
   * "back" < "both" < "front", and the two both names then compare "landscape" with "portrait".
   */
  public static final int label_detect_result = 0x7f11010b;

  public static final int label_interactive_liveness_fail = 0x7f11010c;

  public static final int label_interactive_liveness_success = 0x7f11010d;

  public static final int label_ok = 0x7f11010e;

  public static final int label_optional_actions = 0x7f11010f;

  public static final int label_recover_default_sequence = 0x7f110110;

  public static final int label_scan_back_portrait = 0x7f110111;

  public static final int label_scan_both_landscape = 0x7f110112;

  public static final int label_scan_both_portrait = 0x7f110113;

  public static final int label_scan_front_portrait = 0x7f110114;

  public static final int label_see_pictures = 0x7f110115;

  public static final int label_select_difficulty = 0x7f110116;

  public static final int label_set_motion_sequence = 0x7f110117;

  public static final int label_setting = 0x7f110118;

  public static final int lastLocation = 0x7f110119;

  public static final int lastLocation_dec = 0x7f11011a;

  public static final int latest_version = 0x7f11011b;

  public static final int license_expire = 0x7f11011c;

  public static final int license_file_not_found = 0x7f11011d;

  public static final int license_invalid = 0x7f11011e;

  public static final int liveness = 0x7f11011f;

  public static final int loading = 0x7f110120;

  public static final int loading_customer = 0x7f110121;

  /**
   * The locDiagnose_ names precede location because capital 'D' (0x44) sorts below lowercase 'a'
   * (0x61), even though "loca" reads as the shorter stem.
   */
  public static final int locDiagnose_desc = 0x7f110122;

  public static final int locDiagnose_detail = 0x7f110123;

  public static final int locDiagnose_title = 0x7f110124;

  public static final int location = 0x7f110125;

  public static final int locationBackground = 0x7f110126;

  public static final int locationBackground_dec = 0x7f110127;

  public static final int locationPurpose = 0x7f110128;

  public static final int locationPurpose_dec = 0x7f110129;

  /**
   * location_dec follows locationPurpose_dec rather than sitting next to location. Every
   * camel-case extension of location, such as Background and Purpose, sorts before the underscore,
   * so the _dec partner lands after them all.
   */
  public static final int location_dec = 0x7f11012a;

  public static final int location_once = 0x7f11012b;

  /**
   * mPhone at 0x12c precedes mac at 0x12d because capital 'P' has code 0x50, below lowercase 'a'
   * at 0x61.
   */
  public static final int mPhone = 0x7f11012c;

  public static final int mac = 0x7f11012d;

  /**
   * The twenty material_ names span 0x12e through 0x141. The clock, hour, minute, motion, slider
   * and timepicker names each sit together only because their second segments share a spelling.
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

  public static final int message_no_permissions = 0x7f110142;

  public static final int meter = 0x7f110143;

  public static final int mianzhao = 0x7f110144;

  public static final int model_expire = 0x7f110145;

  public static final int model_fail = 0x7f110146;

  public static final int model_not_found = 0x7f110147;

  public static final int mon = 0x7f110148;

  public static final int mouth = 0x7f110149;

  /**
   * The mtrl_ run is the second-longest block with one prefix: 35 fields from 0x14a to 0x16c. The
   * 31 mtrl_picker_ names inside it are contiguous.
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

  public static final int multipleGeoFence = 0x7f11016d;

  public static final int multipleGeoFence_dec = 0x7f11016e;

  /**
   * name 0x16f, name1 0x170 and name_idcard 0x171 order by the character after "name": nothing,
   * then '1' (0x31), then '_' (0x5f).
   */
  public static final int name = 0x7f11016f;

  public static final int name1 = 0x7f110170;

  public static final int name_idcard = 0x7f110171;

  public static final int nearbyGeoFence = 0x7f110172;

  public static final int nearbyGeoFence_dec = 0x7f110173;

  public static final int needAddress = 0x7f110174;

  public static final int network_timeout = 0x7f110175;

  public static final int next = 0x7f110176;

  public static final int no_camera_permission = 0x7f110177;

  public static final int no_net = 0x7f110178;

  public static final int no_sd_card_permission = 0x7f110179;

  public static final int no_url = 0x7f11017a;

  public static final int nod = 0x7f11017b;

  public static final int normal = 0x7f11017c;

  public static final int notice_voice = 0x7f11017d;

  public static final int notifyMsg = 0x7f11017e;

  public static final int notifyTitle = 0x7f11017f;

  public static final int off = 0x7f110180;

  public static final int oldGeoFence = 0x7f110181;

  public static final int oldGeoFence_dec = 0x7f110182;

  public static final int on = 0x7f110183;

  public static final int onceLastest = 0x7f110184;

  public static final int package_name = 0x7f110185;

  public static final int password_toggle_content_description = 0x7f110186;

  public static final int path_password_eye = 0x7f110187;

  public static final int path_password_eye_mask_strike_through = 0x7f110188;

  public static final int path_password_eye_mask_visible = 0x7f110189;

  public static final int path_password_strike_through = 0x7f11018a;

  public static final int permission_denied_forever_hint = 0x7f11018b;

  public static final int permission_denied_hint = 0x7f11018c;

  /**
   * The ten permission_name_ names run 0x18d through 0x196 in spelling order, accounts through
   * storage. No two share a value, because every value in the table is distinct.
   */
  public static final int permission_name_accounts = 0x7f11018d;

  public static final int permission_name_calendar = 0x7f11018e;

  public static final int permission_name_camera = 0x7f11018f;

  public static final int permission_name_contacts = 0x7f110190;

  public static final int permission_name_location = 0x7f110191;

  public static final int permission_name_microphone = 0x7f110192;

  public static final int permission_name_phone = 0x7f110193;

  public static final int permission_name_sensors = 0x7f110194;

  public static final int permission_name_sms = 0x7f110195;

  public static final int permission_name_storage = 0x7f110196;

  /**
   * The eight pickerview_ names take 0x197 through 0x19e. They immediately follow the permission_
   * run, because 'e' in "pe" sorts before 'i' in "pi".
   */
  public static final int pickerview_cancel = 0x7f110197;

  public static final int pickerview_day = 0x7f110198;

  public static final int pickerview_hours = 0x7f110199;

  public static final int pickerview_minutes = 0x7f11019a;

  public static final int pickerview_month = 0x7f11019b;

  public static final int pickerview_seconds = 0x7f11019c;

  public static final int pickerview_submit = 0x7f11019d;

  public static final int pickerview_year = 0x7f11019e;

  public static final int please_allow_permissions = 0x7f11019f;

  public static final int polygonGeoFence = 0x7f1101a0;

  public static final int polygonGeoFence_dec = 0x7f1101a1;

  public static final int prefix_of_signature = 0x7f1101a2;

  public static final int previous = 0x7f1101a3;

  public static final int push_cat_body = 0x7f1101a4;

  public static final int push_cat_head = 0x7f1101a5;

  public static final int reach_max_actions = 0x7f1101a6;

  public static final int realName = 0x7f1101a7;

  public static final int reload_empty = 0x7f1101a8;

  public static final int reload_error = 0x7f1101a9;

  public static final int removeFence = 0x7f1101aa;

  public static final int renlianyanzheng = 0x7f1101ab;

  public static final int renzheng = 0x7f1101ac;

  public static final int request_access = 0x7f1101ad;

  public static final int roundGeoFence = 0x7f1101ae;

  public static final int roundGeoFence_dec = 0x7f1101af;

  /**
   * sId1, sId2 and sId3 take 0x1b0 to 0x1b2 and sit ahead of sat because capital 'I' sorts below
   * lowercase 'a'. The digits then order the three among themselves.
   */
  public static final int sId1 = 0x7f1101b0;

  public static final int sId2 = 0x7f1101b1;

  public static final int sId3 = 0x7f1101b2;

  public static final int sat = 0x7f1101b3;

  public static final int scan_success = 0x7f1101b4;

  public static final int scan_tip_auto_idcard = 0x7f1101b5;

  public static final int scan_tip_back_idcard = 0x7f1101b6;

  public static final int scan_tip_bankcard = 0x7f1101b7;

  public static final int scan_tip_front_idcard = 0x7f1101b8;

  public static final int scan_tip_retry = 0x7f1101b9;

  /**
   * The twelve scankit_ names take 0x1ba through 0x1c5. They follow the scan_ names because the
   * underscore (0x5f) sorts below 'k' (0x6b).
   */
  public static final int scankit_confirm = 0x7f1101ba;

  public static final int scankit_light = 0x7f1101bb;

  public static final int scankit_light_off = 0x7f1101bc;

  public static final int scankit_no_code_tip = 0x7f1101bd;

  public static final int scankit_scan_tip = 0x7f1101be;

  public static final int scankit_talkback_back = 0x7f1101bf;

  public static final int scankit_talkback_photo = 0x7f1101c0;

  public static final int scankit_title = 0x7f1101c1;

  public static final int scankit_title_all = 0x7f1101c2;

  public static final int scankit_title_all_level_two = 0x7f1101c3;

  public static final int scankit_title_qr = 0x7f1101c4;

  public static final int scankit_title_qr_level_two = 0x7f1101c5;

  public static final int search_menu_title = 0x7f1101c6;

  public static final int second_fragment_label = 0x7f1101c7;

  public static final int send_code = 0x7f1101c8;

  public static final int sequence = 0x7f1101c9;

  public static final int setting = 0x7f1101ca;

  public static final int shenfenzhao = 0x7f1101cb;

  public static final int showList = 0x7f1101cc;

  public static final int showOption = 0x7f1101cd;

  public static final int signIn = 0x7f1101ce;

  public static final int signInPurpose = 0x7f1101cf;

  public static final int signInPurpose_dec = 0x7f1101d0;

  public static final int sign_in_failure_message_format = 0x7f1101d1;

  public static final int source_normal = 0x7f1101d2;

  public static final int source_other = 0x7f1101d3;

  public static final int source_photocopy = 0x7f1101d4;

  public static final int source_ps = 0x7f1101d5;

  public static final int source_reversion = 0x7f1101d6;

  public static final int source_unknown = 0x7f1101d7;

  public static final int sportPurpose = 0x7f1101d8;

  public static final int sportPurpose_dec = 0x7f1101d9;

  /**
   * The srl_ block has 17 fields, 0x1da through 0x1ea, with every footer name before every header
   * name. The separate ssr_ block of 11 fields that follows sorts after it because 'r' precedes
   * 's'.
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
   * start 0x1f6 comes first, then startAssistantLocation 0x1f7, startDiagnose 0x1f8 and
   * startLocation 0x1f9, then start_download and the other underscore forms. The capitals A, D and
   * L all sort below '_'.
   */
  public static final int start = 0x7f1101f6;

  public static final int startAssistantLocation = 0x7f1101f7;

  public static final int startDiagnose = 0x7f1101f8;

  public static final int startLocation = 0x7f1101f9;

  public static final int start_download = 0x7f1101fa;

  public static final int start_download_hint = 0x7f1101fb;

  public static final int start_downloading = 0x7f1101fc;

  public static final int start_scan = 0x7f1101fd;

  public static final int status_bar_notification_info_overflow = 0x7f1101fe;

  public static final int status_layout_manager_empty = 0x7f1101ff;

  public static final int status_layout_manager_error = 0x7f110200;

  public static final int status_layout_manager_loading = 0x7f110201;

  public static final int status_layout_manager_retry = 0x7f110202;

  public static final int stop = 0x7f110203;

  public static final int stopAssistantLocation = 0x7f110204;

  public static final int stopLocation = 0x7f110205;

  public static final int stop_scan = 0x7f110206;

  /**
   * The 24 str names run from 0x207 to 0x21e. Their capitalised third segment groups them as
   * strNetworkTips, strNotification, strToast and strUpgradeDialog, in that order, because N < T <
   * U.
   */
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

  /**
   * success 0x21f precedes sun 0x220 because 'c' sorts below 'n' at the third character. This puts
   * the short name sun directly between success and the support_recycler_ names.
   */
  public static final int success = 0x7f11021f;

  public static final int sun = 0x7f110220;

  public static final int support_recycler_click_load_more = 0x7f110221;

  public static final int support_recycler_data_empty = 0x7f110222;

  public static final int support_recycler_load_error = 0x7f110223;

  public static final int support_recycler_load_more_message = 0x7f110224;

  public static final int support_recycler_more_not = 0x7f110225;

  public static final int switch_account = 0x7f110226;

  public static final int system_default_channel = 0x7f110227;

  public static final int task_falut = 0x7f110228;

  public static final int thu = 0x7f110229;

  public static final int tijiao = 0x7f11022a;

  public static final int tijiaorenzheng = 0x7f11022b;

  public static final int timeout = 0x7f11022c;

  public static final int tips_not_wifi = 0x7f11022d;

  public static final int tips_not_wifi_cancel = 0x7f11022e;

  public static final int tips_not_wifi_confirm = 0x7f11022f;

  /**
   * tishi1 through tishi4 take the four consecutive values 0x230 to 0x233, ordered by their final
   * digit.
   */
  public static final int tishi1 = 0x7f110230;

  public static final int tishi2 = 0x7f110231;

  public static final int tishi3 = 0x7f110232;

  public static final int tishi4 = 0x7f110233;

  /**
   * The twelve title_ names run 0x234 through 0x23f. title_tools at 0x23f is followed at once by
   * tools at 0x240, since "ti" sorts below "to".
   */
  public static final int title_activity_dactivity = 0x7f110234;

  public static final int title_alarmCPU = 0x7f110235;

  public static final int title_assistantLocation = 0x7f110236;

  public static final int title_detect_bankcard = 0x7f110237;

  public static final int title_detect_idcard = 0x7f110238;

  public static final int title_errorCode = 0x7f110239;

  public static final int title_geoFence = 0x7f11023a;

  public static final int title_lastLocation = 0x7f11023b;

  public static final int title_location = 0x7f11023c;

  public static final int title_locationBackground = 0x7f11023d;

  public static final int title_result_idcard = 0x7f11023e;

  public static final int title_tools = 0x7f11023f;

  public static final int tools = 0x7f110240;

  public static final int tools_dec = 0x7f110241;

  public static final int transportPurpose = 0x7f110242;

  public static final int transportPurpose_dec = 0x7f110243;

  public static final int tue = 0x7f110244;

  /**
   * The nineteen txt_ names span 0x245 to 0x257, with the txt_error_ names between
   * txt_detect_success and txt_start_detect.
   */
  public static final int txt_detect_again = 0x7f110245;

  public static final int txt_detect_success = 0x7f110246;

  public static final int txt_error_action_fail = 0x7f110247;

  public static final int txt_error_action_over = 0x7f110248;

  public static final int txt_error_camera = 0x7f110249;

  public static final int txt_error_canceled = 0x7f11024a;

  public static final int txt_error_config = 0x7f11024b;

  public static final int txt_error_face_cover_detecting = 0x7f11024c;

  public static final int txt_error_license = 0x7f11024d;

  public static final int txt_error_license_expire = 0x7f11024e;

  public static final int txt_error_license_not_found = 0x7f11024f;

  public static final int txt_error_license_package_name = 0x7f110250;

  public static final int txt_error_model = 0x7f110251;

  public static final int txt_error_model_not_found = 0x7f110252;

  public static final int txt_error_permission = 0x7f110253;

  public static final int txt_error_server_timeout = 0x7f110254;

  public static final int txt_error_state = 0x7f110255;

  public static final int txt_error_timeout = 0x7f110256;

  public static final int txt_start_detect = 0x7f110257;

  /**
   * The six umeng_socialize_ names take 0x258 to 0x25d and are ordered only by the word after
   * "sharetoo"-style prefix, which is the part where their spellings first differ.
   */
  public static final int umeng_socialize_sharetodouban = 0x7f110258;

  public static final int umeng_socialize_sharetolinkin = 0x7f110259;

  public static final int umeng_socialize_sharetorenren = 0x7f11025a;

  public static final int umeng_socialize_sharetosina = 0x7f11025b;

  public static final int umeng_socialize_sharetotencent = 0x7f11025c;

  public static final int umeng_socialize_sharetotwitter = 0x7f11025d;

  public static final int update = 0x7f11025e;

  public static final int urlLocation = 0x7f11025f;

  public static final int useSensor = 0x7f110260;

  public static final int veriCard = 0x7f110261;

  public static final int viewzhao = 0x7f110262;

  public static final int wed = 0x7f110263;

  public static final int weirenzheng = 0x7f110264;

  public static final int wifiScan = 0x7f110265;

  /**
   * The six xpopup_ names take 0x266 through 0x26b. saved_fail precedes saved_to_gallery because
   * 'f' sorts below 't' after "saved_".
   */
  public static final int xpopup_cancel = 0x7f110266;

  public static final int xpopup_image_not_exist = 0x7f110267;

  public static final int xpopup_ok = 0x7f110268;

  public static final int xpopup_save = 0x7f110269;

  public static final int xpopup_saved_fail = 0x7f11026a;

  public static final int xpopup_saved_to_gallery = 0x7f11026b;

  public static final int yaw = 0x7f11026c;

  public static final int yirenzheng = 0x7f11026d;

  /**
   * Last entry: 0x7f11026e is the base plus 622, or 0x26e, which makes this the 623rd field. A
   * name added after it in spelling order would take 0x7f11026f.
   */
  public static final int zhengzhao = 0x7f11026e;

  /**
   * Blocks instantiation from other classes. An instance would hold nothing anyway, because every
   * field is static and the class declares no methods.
   */
  private R$string() {}
}

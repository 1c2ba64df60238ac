/*
 * Maps each layout resource name to the integer ID Android's resource tools gave it. Code can pass
 * a field such as activity_main to setContentView or LayoutInflater.inflate, and the framework
 * resolves it to the XML layout of that name for the current configuration. The class holds only
 * compile-time constants, has no state and does no work at runtime; callers just read fields.
 * Every value starts with 0x7f0c. The low 16 bits run without gaps from 0x0000 to 0x02a1, in the
 * order the names are listed.
 */
package com.quatevik;

/**
 * Final, with a private constructor at the end, so it can be neither subclassed nor instantiated
 * and acts only as a namespace. Every field is a static final int set from a literal, so javac
 * copies each value into the classes that read it. A changed value here therefore reaches only
 * callers that are recompiled along with it.
 */
public final class R$layout {
  /**
   * Reading an ID: 0x7f0c0000 splits into package byte 0x7f (the one used for application
   * resources), type byte 0x0c (shared by every field in this class) and entry index 0x0000. As a
   * decimal int it is 2131492864, the smallest value here. It is nonzero, so code that treats 0 as
   * "no layout" never mistakes it for a real entry.
   */
  public static final int _xpopup_adapter_text = 0x7f0c0000;

  /**
   * Each field adds one to the low 16 bits of the one before, so a field's index equals its
   * position in this list counting from zero. A raw number seen in a log can be matched to a name
   * by subtracting 2131492864: 2131492865 gives index 1, which is this entry.
   */
  public static final int _xpopup_adapter_text_match = 0x7f0c0001;

  public static final int _xpopup_attach_impl_list = 0x7f0c0002;

  /**
   * _xpopup_attach_impl_list (0x2) comes before _xpopup_attach_popup_view (0x3) only because 'i'
   * sorts before 'p'. Neighbouring IDs say nothing about which layout includes or inflates
   * another.
   */
  public static final int _xpopup_attach_popup_view = 0x7f0c0003;

  public static final int _xpopup_bottom_impl_list = 0x7f0c0004;

  public static final int _xpopup_bottom_popup_view = 0x7f0c0005;

  public static final int _xpopup_bubble_attach_popup_view = 0x7f0c0006;

  public static final int _xpopup_center_impl_confirm = 0x7f0c0007;

  public static final int _xpopup_center_impl_list = 0x7f0c0008;

  public static final int _xpopup_center_impl_loading = 0x7f0c0009;

  public static final int _xpopup_center_popup_view = 0x7f0c000a;

  public static final int _xpopup_divider = 0x7f0c000b;

  public static final int _xpopup_drawer_popup_view = 0x7f0c000c;

  public static final int _xpopup_fullscreen_popup_view = 0x7f0c000d;

  public static final int _xpopup_image_viewer_popup_view = 0x7f0c000e;

  public static final int _xpopup_partshadow_popup_view = 0x7f0c000f;

  /**
   * Closes the underscore-prefixed run at index 16 (0x10), seventeen entries in all. These sort
   * ahead of the abc_ names because '_' is 0x5F and 'a' is 0x61.
   */
  public static final int _xpopup_position_popup_view = 0x7f0c0010;

  /**
   * A Java class cannot declare two fields with the same name. However many places in the build
   * supply a layout called abc_action_bar_title_item, this class yields exactly one field and one
   * ID for that name.
   */
  public static final int abc_action_bar_title_item = 0x7f0c0011;

  public static final int abc_action_bar_up_container = 0x7f0c0012;

  public static final int abc_action_menu_item_layout = 0x7f0c0013;

  public static final int abc_action_menu_layout = 0x7f0c0014;

  public static final int abc_action_mode_bar = 0x7f0c0015;

  public static final int abc_action_mode_close_item_material = 0x7f0c0016;

  public static final int abc_activity_chooser_view = 0x7f0c0017;

  public static final int abc_activity_chooser_view_list_item = 0x7f0c0018;

  public static final int abc_alert_dialog_button_bar_material = 0x7f0c0019;

  public static final int abc_alert_dialog_material = 0x7f0c001a;

  public static final int abc_alert_dialog_title_material = 0x7f0c001b;

  public static final int abc_cascading_menu_item_layout = 0x7f0c001c;

  public static final int abc_dialog_title_material = 0x7f0c001d;

  public static final int abc_expanded_menu_layout = 0x7f0c001e;

  public static final int abc_list_menu_item_checkbox = 0x7f0c001f;

  public static final int abc_list_menu_item_icon = 0x7f0c0020;

  public static final int abc_list_menu_item_layout = 0x7f0c0021;

  public static final int abc_list_menu_item_radio = 0x7f0c0022;

  public static final int abc_popup_menu_header_item_layout = 0x7f0c0023;

  public static final int abc_popup_menu_item_layout = 0x7f0c0024;

  public static final int abc_screen_content_include = 0x7f0c0025;

  public static final int abc_screen_simple = 0x7f0c0026;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0027;

  public static final int abc_screen_toolbar = 0x7f0c0028;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0029;

  public static final int abc_search_view = 0x7f0c002a;

  public static final int abc_select_dialog_material = 0x7f0c002b;

  public static final int abc_tooltip = 0x7f0c002c;

  /**
   * Starts the activity_ run. An ID from it can be passed to Activity.setContentView(int), which
   * inflates the named layout into the window's content area. activity_about is index 0x2d = 45,
   * decimal 2131492864 + 45 = 2131492909.
   */
  public static final int activity_about = 0x7f0c002d;

  public static final int activity_add_danger_measure = 0x7f0c002e;

  public static final int activity_add_especial_card = 0x7f0c002f;

  public static final int activity_add_facecheck_signature = 0x7f0c0030;

  public static final int activity_add_iot_device = 0x7f0c0031;

  /**
   * A field name is the layout file name without the .xml extension, character for character.
   * Renaming a field therefore means renaming the resource file and updating every reference to
   * it.
   */
  public static final int activity_add_job_ticiket = 0x7f0c0032;

  public static final int activity_add_safe_card = 0x7f0c0033;

  public static final int activity_ai_equipment = 0x7f0c0034;

  public static final int activity_ai_equipment_detail = 0x7f0c0035;

  /**
   * A trailing digit is part of the resource name. activity_ai_equipment_detail (0x35) and
   * activity_ai_equipment_detail2 (0x36) are two separate layouts with separate IDs, not variants
   * of one resource.
   */
  public static final int activity_ai_equipment_detail2 = 0x7f0c0036;

  public static final int activity_all_file_list = 0x7f0c0037;

  public static final int activity_analysis = 0x7f0c0038;

  public static final int activity_analysis_major_hazards = 0x7f0c0039;

  public static final int activity_analysis_omission_record = 0x7f0c003a;

  public static final int activity_analysis_risk_category = 0x7f0c003b;

  public static final int activity_analysis_risk_check = 0x7f0c003c;

  public static final int activity_analysis_risk_distribute = 0x7f0c003d;

  public static final int activity_analysis_risk_education = 0x7f0c003e;

  public static final int activity_analysis_risk_rectify = 0x7f0c003f;

  public static final int activity_apply_job_ticiket = 0x7f0c0040;

  public static final int activity_apply_job_ticiket_center = 0x7f0c0041;

  public static final int activity_apply_job_ticiket_center2 = 0x7f0c0042;

  public static final int activity_apply_ticket_lifting_permit = 0x7f0c0043;

  public static final int activity_approve = 0x7f0c0044;

  public static final int activity_beta_active_alert = 0x7f0c0045;

  public static final int activity_bind_account = 0x7f0c0046;

  public static final int activity_bind_weichat = 0x7f0c0047;

  public static final int activity_bluetooth_unlock = 0x7f0c0048;

  public static final int activity_calendar_select_date = 0x7f0c0049;

  public static final int activity_calendar_task = 0x7f0c004a;

  public static final int activity_certificate_manager_task = 0x7f0c004b;

  public static final int activity_certificate_manager_task_done = 0x7f0c004c;

  public static final int activity_certificate_task_daoqi_huanzheng = 0x7f0c004d;

  /**
   * When one name is a prefix of another, the shorter sorts first.
   * activity_certificate_task_daoqi_huanzheng takes 0x4d and this _done name takes 0x4e; the
   * one-step gap reflects only that ordering.
   */
  public static final int activity_certificate_task_daoqi_huanzheng_done = 0x7f0c004e;

  public static final int activity_check_xiang_qing_done = 0x7f0c004f;

  public static final int activity_check_xiang_qing_new = 0x7f0c0050;

  public static final int activity_choose_responsible_person = 0x7f0c0051;

  public static final int activity_contact_us = 0x7f0c0052;

  public static final int activity_department_search = 0x7f0c0053;

  public static final int activity_detail_anal_operating = 0x7f0c0054;

  public static final int activity_detail_educational_train_approve = 0x7f0c0055;

  public static final int activity_detail_emergency_exercise_approve = 0x7f0c0056;

  public static final int activity_detail_examination = 0x7f0c0057;

  public static final int activity_detail_hidden_trouble_done = 0x7f0c0058;

  public static final int activity_detail_papaer_submit = 0x7f0c0059;

  public static final int activity_detail_presentation = 0x7f0c005a;

  public static final int activity_detail_register_sign = 0x7f0c005b;

  public static final int activity_detail_safe_train = 0x7f0c005c;

  public static final int activity_detail_safety_precautions = 0x7f0c005d;

  public static final int activity_detail_ticket_acceptance = 0x7f0c005e;

  public static final int activity_detail_ticket_all_done = 0x7f0c005f;

  public static final int activity_detail_ticket_before_analysis = 0x7f0c0060;

  public static final int activity_detail_ticket_danger_and_measure = 0x7f0c0061;

  public static final int activity_detail_ticket_review_items = 0x7f0c0062;

  public static final int activity_detail_ticket_unpass = 0x7f0c0063;

  public static final int activity_detail_ticket_work_permit_authorization = 0x7f0c0064;

  public static final int activity_detail_userinfo = 0x7f0c0065;

  public static final int activity_device_check = 0x7f0c0066;

  public static final int activity_device_check_done = 0x7f0c0067;

  public static final int activity_distribute = 0x7f0c0068;

  public static final int activity_elec_tag_detail = 0x7f0c0069;

  public static final int activity_emergency_task = 0x7f0c006a;

  public static final int activity_employee_detail = 0x7f0c006b;

  public static final int activity_endisable_service = 0x7f0c006c;

  public static final int activity_equipment_change_apply = 0x7f0c006d;

  public static final int activity_equipment_change_detail = 0x7f0c006e;

  public static final int activity_excel_and_card = 0x7f0c006f;

  public static final int activity_feedback = 0x7f0c0070;

  public static final int activity_hidden_trouble_check = 0x7f0c0071;

  public static final int activity_hidden_trouble_report = 0x7f0c0072;

  public static final int activity_image_lib = 0x7f0c0073;

  public static final int activity_image_selector = 0x7f0c0074;

  public static final int activity_init = 0x7f0c0075;

  public static final int activity_input = 0x7f0c0076;

  public static final int activity_input_reason = 0x7f0c0077;

  public static final int activity_iot_detail_check = 0x7f0c0078;

  public static final int activity_job_child_depart = 0x7f0c0079;

  public static final int activity_job_risk_list = 0x7f0c007a;

  public static final int activity_law_rule = 0x7f0c007b;

  public static final int activity_law_search = 0x7f0c007c;

  public static final int activity_list_jobcard = 0x7f0c007d;

  public static final int activity_list_violation = 0x7f0c007e;

  public static final int activity_location = 0x7f0c007f;

  public static final int activity_login = 0x7f0c0080;

  /**
   * Worked example: index 0x81 = 129 (its position counting from zero at _xpopup_adapter_text),
   * decimal 2131492864 + 129 = 2131492993. That is the number a debugger shows when this field is
   * passed to setContentView.
   */
  public static final int activity_main = 0x7f0c0081;

  public static final int activity_maintenance_detail = 0x7f0c0082;

  public static final int activity_maintenance_fault_check = 0x7f0c0083;

  public static final int activity_maintenance_fault_report = 0x7f0c0084;

  public static final int activity_maintenance_order_add = 0x7f0c0085;

  public static final int activity_manage_my_apps = 0x7f0c0086;

  public static final int activity_mine_create = 0x7f0c0087;

  public static final int activity_mipush = 0x7f0c0088;

  public static final int activity_miss_check_list = 0x7f0c0089;

  public static final int activity_msg_transfer_station = 0x7f0c008a;

  public static final int activity_multiple_select_person = 0x7f0c008b;

  public static final int activity_my_card = 0x7f0c008c;

  public static final int activity_my_schedule = 0x7f0c008d;

  public static final int activity_nfc = 0x7f0c008e;

  public static final int activity_nfc_write = 0x7f0c008f;

  public static final int activity_operation = 0x7f0c0090;

  public static final int activity_operation2 = 0x7f0c0091;

  public static final int activity_overdue_task_list = 0x7f0c0092;

  public static final int activity_personal_info = 0x7f0c0093;

  public static final int activity_personal_more_info = 0x7f0c0094;

  public static final int activity_plan_task = 0x7f0c0095;

  public static final int activity_player = 0x7f0c0096;

  public static final int activity_position_risk_card = 0x7f0c0097;

  public static final int activity_position_search = 0x7f0c0098;

  public static final int activity_practice_task = 0x7f0c0099;

  public static final int activity_private_policy = 0x7f0c009a;

  public static final int activity_recyclerview = 0x7f0c009b;

  public static final int activity_recyclerview_notitle_with_refresh = 0x7f0c009c;

  public static final int activity_recyclerview_with_refresh = 0x7f0c009d;

  /**
   * Names are ordered by character code. activity_recyclerview_with_refresh (0x9d) lands before
   * activity_recylerview_department (0x9e) because the names first differ at 'c' versus 'l'.
   * activity_recyuclerview_only (0x9f) follows because 'l' precedes 'u'.
   */
  public static final int activity_recylerview_department = 0x7f0c009e;

  public static final int activity_recyuclerview_only = 0x7f0c009f;

  public static final int activity_risk_detail_analysis = 0x7f0c00a0;

  public static final int activity_risk_notification_detail = 0x7f0c00a1;

  public static final int activity_risk_point_list = 0x7f0c00a2;

  public static final int activity_risk_rectify_detail_analysis = 0x7f0c00a3;

  public static final int activity_safe_production_card = 0x7f0c00a4;

  public static final int activity_safe_team = 0x7f0c00a5;

  public static final int activity_safe_team_depart = 0x7f0c00a6;

  public static final int activity_safe_train_main = 0x7f0c00a7;

  public static final int activity_safety_production_warnning = 0x7f0c00a8;

  public static final int activity_scan_ble = 0x7f0c00a9;

  public static final int activity_scan_check_record_list = 0x7f0c00aa;

  public static final int activity_scan_to_check = 0x7f0c00ab;

  public static final int activity_search_ticket_plan = 0x7f0c00ac;

  public static final int activity_set_phone = 0x7f0c00ad;

  public static final int activity_set_psw_pin = 0x7f0c00ae;

  public static final int activity_set_psw_two = 0x7f0c00af;

  public static final int activity_set_signature = 0x7f0c00b0;

  public static final int activity_setting_new = 0x7f0c00b1;

  public static final int activity_show_document = 0x7f0c00b2;

  /**
   * When an ID is inflated, the framework chooses among the folders that hold a file of that name,
   * such as res/layout and a landscape or width-qualified variant, to match the current
   * configuration. All those variants share this single ID (0xb3 = 179 here).
   */
  public static final int activity_splash = 0x7f0c00b3;

  public static final int activity_staff_overdue_list = 0x7f0c00b4;

  public static final int activity_task_check = 0x7f0c00b5;

  public static final int activity_task_delay = 0x7f0c00b6;

  public static final int activity_task_overdue_home = 0x7f0c00b7;

  public static final int activity_temp_zhenggai_mine = 0x7f0c00b8;

  public static final int activity_temp_zhenggai_new = 0x7f0c00b9;

  public static final int activity_three_rule = 0x7f0c00ba;

  public static final int activity_three_rule_second = 0x7f0c00bb;

  public static final int activity_three_rule_third = 0x7f0c00bc;

  public static final int activity_ticket_add_iot_data_detail = 0x7f0c00bd;

  public static final int activity_ticket_add_space_record_data = 0x7f0c00be;

  public static final int activity_ticket_add_space_record_detail = 0x7f0c00bf;

  public static final int activity_ticket_add_test_data = 0x7f0c00c0;

  public static final int activity_ticket_add_test_data_detail = 0x7f0c00c1;

  public static final int activity_ticket_approve = 0x7f0c00c2;

  public static final int activity_ticket_current_bluetooth_data = 0x7f0c00c3;

  public static final int activity_ticket_current_iot_data = 0x7f0c00c4;

  public static final int activity_train_task = 0x7f0c00c5;

  public static final int activity_train_task_done = 0x7f0c00c6;

  public static final int activity_upgrade = 0x7f0c00c7;

  public static final int activity_veriface = 0x7f0c00c8;

  public static final int activity_video_list = 0x7f0c00c9;

  public static final int activity_viewcard = 0x7f0c00ca;

  public static final int activity_violation_detail = 0x7f0c00cb;

  public static final int activity_violation_report = 0x7f0c00cc;

  public static final int activity_warnning_record_list = 0x7f0c00cd;

  /**
   * Ends the activity_ run of 162 entries, indexes 0x2d through 0xce.
   */
  public static final int activity_webview_tbs = 0x7f0c00ce;

  /**
   * acttivity_ names sort after every activity_ name because their fourth character, 't', follows
   * 'i'. They form their own block of four entries, 0xcf to 0xd2.
   */
  public static final int acttivity_create_new_task = 0x7f0c00cf;

  public static final int acttivity_create_new_task2 = 0x7f0c00d0;

  public static final int acttivity_mine_create_temp_task = 0x7f0c00d1;

  public static final int acttivity_temp_task_done = 0x7f0c00d2;

  /**
   * Layouts like these, which are not a whole screen, are usually passed to
   * LayoutInflater.inflate(int, ViewGroup, boolean). With a null parent, the root element's
   * layout_ attributes in the XML are not applied, because no parent exists to build layout params
   * from.
   */
  public static final int base_common_titlebar = 0x7f0c00d3;

  public static final int base_loading_view = 0x7f0c00d4;

  public static final int base_no_network_view = 0x7f0c00d5;

  public static final int base_status_view_empty = 0x7f0c00d6;

  public static final int brvah_quick_view_load_more = 0x7f0c00d7;

  public static final int common_activity_liveness_motion = 0x7f0c00d8;

  public static final int common_interaction_foot_bar = 0x7f0c00d9;

  public static final int common_interaction_toast_view = 0x7f0c00da;

  public static final int common_item_motion_step = 0x7f0c00db;

  public static final int common_maintenance = 0x7f0c00dc;

  public static final int common_maintenance_check_done = 0x7f0c00dd;

  public static final int common_maintenance_content_done = 0x7f0c00de;

  /**
   * common_title_bar (0xdf) and common_titlebar (0xe0) differ by one underscore and are distinct
   * resources. Using the wrong one still compiles but inflates a different layout.
   */
  public static final int common_title_bar = 0x7f0c00df;

  public static final int common_titlebar = 0x7f0c00e0;

  public static final int common_view_motion = 0x7f0c00e1;

  public static final int contacts_contact_item = 0x7f0c00e2;

  public static final int contacts_group_item = 0x7f0c00e3;

  public static final int content_main = 0x7f0c00e4;

  public static final int custom_dialog = 0x7f0c00e5;

  public static final int custom_marker_view = 0x7f0c00e6;

  public static final int cv_layout_calendar_view = 0x7f0c00e7;

  public static final int cv_week_bar = 0x7f0c00e8;

  /**
   * The design_ group runs from 0xe9 to 0xf7, fifteen entries. Like every other group, it is
   * placed by name order alone, not by where its XML files live.
   */
  public static final int design_bottom_navigation_item = 0x7f0c00e9;

  public static final int design_bottom_sheet_dialog = 0x7f0c00ea;

  public static final int design_layout_snackbar = 0x7f0c00eb;

  public static final int design_layout_snackbar_include = 0x7f0c00ec;

  public static final int design_layout_tab_icon = 0x7f0c00ed;

  public static final int design_layout_tab_text = 0x7f0c00ee;

  public static final int design_menu_item_action_area = 0x7f0c00ef;

  public static final int design_navigation_item = 0x7f0c00f0;

  public static final int design_navigation_item_header = 0x7f0c00f1;

  public static final int design_navigation_item_separator = 0x7f0c00f2;

  public static final int design_navigation_item_subheader = 0x7f0c00f3;

  public static final int design_navigation_menu = 0x7f0c00f4;

  public static final int design_navigation_menu_item = 0x7f0c00f5;

  public static final int design_text_input_end_icon = 0x7f0c00f6;

  public static final int design_text_input_start_icon = 0x7f0c00f7;

  public static final int dialog_bottomsheet = 0x7f0c00f8;

  /**
   * dialog_bottomsheet (0xf8) and dialog_bottomsheet_common (0xf9) are separate entries.
   * Dialog.setContentView(int) inflates such an ID into the dialog's own window rather than an
   * activity's.
   */
  public static final int dialog_bottomsheet_common = 0x7f0c00f9;

  public static final int dialog_choose_device = 0x7f0c00fa;

  public static final int dialog_choose_picker = 0x7f0c00fb;

  public static final int dialog_choose_picker2 = 0x7f0c00fc;

  public static final int dialog_common = 0x7f0c00fd;

  public static final int dialog_common_input = 0x7f0c00fe;

  public static final int dialog_common_list = 0x7f0c00ff;

  public static final int dialog_frequnce_modify_status = 0x7f0c0100;

  public static final int dialog_frequnce_modify_status2 = 0x7f0c0101;

  public static final int dialog_frequnce_select = 0x7f0c0102;

  public static final int dialog_input = 0x7f0c0103;

  public static final int dialog_isperiod_check_result = 0x7f0c0104;

  public static final int dialog_isperiod_modify_type = 0x7f0c0105;

  public static final int dialog_isperiod_task_select = 0x7f0c0106;

  public static final int dialog_isperiod_trouble_level = 0x7f0c0107;

  public static final int dialog_lifting_level = 0x7f0c0108;

  public static final int dialog_lifting_level_roman = 0x7f0c0109;

  public static final int dialog_list_device = 0x7f0c010a;

  public static final int dialog_my_card_ca = 0x7f0c010b;

  public static final int dialog_my_card_edit = 0x7f0c010c;

  public static final int dialog_peroid_select = 0x7f0c010d;

  public static final int dialog_select_media = 0x7f0c010e;

  public static final int dialog_sub_loading = 0x7f0c010f;

  public static final int dialog_task_filter = 0x7f0c0110;

  public static final int dialog_tips_before_exam = 0x7f0c0111;

  public static final int dialog_update = 0x7f0c0112;

  /**
   * The exo_ names form a run of six consecutive entries, 0x113 through 0x118.
   */
  public static final int exo_list_divider = 0x7f0c0113;

  public static final int exo_playback_control_view = 0x7f0c0114;

  public static final int exo_player_control_view = 0x7f0c0115;

  public static final int exo_player_view = 0x7f0c0116;

  public static final int exo_simple_player_view = 0x7f0c0117;

  public static final int exo_track_selection_dialog = 0x7f0c0118;

  /**
   * When a fragment_ layout is inflated in a fragment's onCreateView, pass the container with
   * attachToRoot false. The fragment machinery attaches the returned view itself.
   */
  public static final int fragment_approve = 0x7f0c0119;

  public static final int fragment_camera = 0x7f0c011a;

  public static final int fragment_contractsinfo_detail = 0x7f0c011b;

  public static final int fragment_law_rule = 0x7f0c011c;

  public static final int fragment_mine_self = 0x7f0c011d;

  public static final int fragment_news_center = 0x7f0c011e;

  public static final int fragment_person_work = 0x7f0c011f;

  public static final int fragment_task_center = 0x7f0c0120;

  public static final int header_calendar_task = 0x7f0c0121;

  public static final int hwpush_trans_activity = 0x7f0c0122;

  public static final int include_pickerview_topbar = 0x7f0c0123;

  /**
   * Sorts before item_anal_data because '2' (0x32) comes before '_' (0x5F). It is index 0x124 =
   * 292, decimal 2131492864 + 292 = 2131493156.
   */
  public static final int item2_list_choose_picker = 0x7f0c0124;

  /**
   * Starts the item_ group. When one of these inflates a RecyclerView row, call inflate with the
   * parent and attachToRoot false. Passing true makes LayoutInflater return the parent rather than
   * the row view, so the ViewHolder would wrap the wrong view.
   */
  public static final int item_anal_data = 0x7f0c0125;

  public static final int item_answer_content = 0x7f0c0126;

  public static final int item_answer_header = 0x7f0c0127;

  public static final int item_approve_doc = 0x7f0c0128;

  public static final int item_approve_list_doc = 0x7f0c0129;

  public static final int item_ble_list = 0x7f0c012a;

  public static final int item_ble_list2 = 0x7f0c012b;

  public static final int item_bottom_sheet = 0x7f0c012c;

  public static final int item_bottom_sheet_common = 0x7f0c012d;

  public static final int item_ca_certificate = 0x7f0c012e;

  public static final int item_calendar_task_child = 0x7f0c012f;

  /**
   * These fields are constant expressions, so they can serve as case labels in a switch, for
   * example to map a view type to a layout. No two fields here share a value, so such a switch
   * cannot fail to compile for duplicate labels.
   */
  public static final int item_calendar_task_group = 0x7f0c0130;

  public static final int item_camera = 0x7f0c0131;

  public static final int item_card_inner_contacts = 0x7f0c0132;

  public static final int item_check_measures = 0x7f0c0133;

  public static final int item_check_point = 0x7f0c0134;

  public static final int item_check_point_done = 0x7f0c0135;

  public static final int item_check_record = 0x7f0c0136;

  public static final int item_choose_position_card = 0x7f0c0137;

  public static final int item_choose_position_department = 0x7f0c0138;

  public static final int item_choose_responsible_department = 0x7f0c0139;

  public static final int item_choose_responsible_staff = 0x7f0c013a;

  public static final int item_choose_responsible_staff_with_checkbox = 0x7f0c013b;

  public static final int item_contractor_paper = 0x7f0c013c;

  public static final int item_dir = 0x7f0c013d;

  public static final int item_exam_answer_list = 0x7f0c013e;

  public static final int item_exam_list = 0x7f0c013f;

  public static final int item_exam_vp_list = 0x7f0c0140;

  public static final int item_file = 0x7f0c0141;

  public static final int item_first_level = 0x7f0c0142;

  public static final int item_guide_card = 0x7f0c0143;

  public static final int item_history_child = 0x7f0c0144;

  public static final int item_history_group = 0x7f0c0145;

  public static final int item_image = 0x7f0c0146;

  public static final int item_inspecttask_notification_child = 0x7f0c0147;

  public static final int item_iot_check_record = 0x7f0c0148;

  public static final int item_iot_warning_record = 0x7f0c0149;

  public static final int item_list_approving = 0x7f0c014a;

  public static final int item_list_choose_picker = 0x7f0c014b;

  public static final int item_list_employee_card = 0x7f0c014c;

  public static final int item_list_excel_and_card = 0x7f0c014d;

  public static final int item_list_image = 0x7f0c014e;

  public static final int item_list_law_rule = 0x7f0c014f;

  public static final int item_list_miss_check = 0x7f0c0150;

  public static final int item_list_my_card_ca = 0x7f0c0151;

  public static final int item_list_my_card_safe = 0x7f0c0152;

  public static final int item_list_my_card_special = 0x7f0c0153;

  public static final int item_list_news = 0x7f0c0154;

  public static final int item_list_news_setting_root = 0x7f0c0155;

  public static final int item_list_news_setting_second = 0x7f0c0156;

  public static final int item_list_news_setting_third = 0x7f0c0157;

  public static final int item_list_operation = 0x7f0c0158;

  public static final int item_list_point = 0x7f0c0159;

  public static final int item_list_risk_notification = 0x7f0c015a;

  /**
   * item_list_rule_third (0x15b) comes before item_list_rules (0x15c) because, at the first
   * differing character, '_' (0x5F) sorts before 's' (0x73).
   */
  public static final int item_list_rule_third = 0x7f0c015b;

  public static final int item_list_rules = 0x7f0c015c;

  public static final int item_list_rules_second = 0x7f0c015d;

  public static final int item_list_scan_check_record = 0x7f0c015e;

  public static final int item_list_tag = 0x7f0c015f;

  public static final int item_list_tag_red = 0x7f0c0160;

  public static final int item_list_ticket_associate = 0x7f0c0161;

  public static final int item_list_ticket_plan = 0x7f0c0162;

  public static final int item_list_ticket_template = 0x7f0c0163;

  public static final int item_list_userinfo_check_record = 0x7f0c0164;

  public static final int item_list_video = 0x7f0c0165;

  public static final int item_list_violation = 0x7f0c0166;

  public static final int item_manager_selected = 0x7f0c0167;

  public static final int item_member_list_contact = 0x7f0c0168;

  public static final int item_menu1 = 0x7f0c0169;

  public static final int item_menu2 = 0x7f0c016a;

  public static final int item_menu_warnning = 0x7f0c016b;

  public static final int item_miss_check = 0x7f0c016c;

  public static final int item_news_center = 0x7f0c016d;

  public static final int item_notpass_point = 0x7f0c016e;

  public static final int item_omission_record = 0x7f0c016f;

  public static final int item_option_list = 0x7f0c0170;

  public static final int item_option_list1 = 0x7f0c0171;

  public static final int item_picture = 0x7f0c0172;

  public static final int item_province = 0x7f0c0173;

  public static final int item_record_child = 0x7f0c0174;

  public static final int item_recycler_image = 0x7f0c0175;

  public static final int item_recycler_image_add = 0x7f0c0176;

  public static final int item_retifictask_notification_child = 0x7f0c0177;

  public static final int item_review_done = 0x7f0c0178;

  public static final int item_risk_level = 0x7f0c0179;

  public static final int item_safe_exam_list = 0x7f0c017a;

  public static final int item_safe_train_list = 0x7f0c017b;

  public static final int item_safe_train_list_doc = 0x7f0c017c;

  public static final int item_safe_train_list_doc_child_doc = 0x7f0c017d;

  public static final int item_safety_precautions = 0x7f0c017e;

  public static final int item_second_level = 0x7f0c017f;

  public static final int item_sign_and_cardno = 0x7f0c0180;

  public static final int item_sign_and_cardno_tip = 0x7f0c0181;

  public static final int item_square_image = 0x7f0c0182;

  public static final int item_tag_list = 0x7f0c0183;

  public static final int item_task_center_filter = 0x7f0c0184;

  public static final int item_task_center_task = 0x7f0c0185;

  public static final int item_task_center_task_catalogue = 0x7f0c0186;

  public static final int item_task_center_task_catalogue_alldone = 0x7f0c0187;

  public static final int item_task_center_task_shimmer = 0x7f0c0188;

  public static final int item_task_center_ticket = 0x7f0c0189;

  public static final int item_third_level = 0x7f0c018a;

  public static final int item_troble_category = 0x7f0c018b;

  public static final int item_unchecked_tab = 0x7f0c018c;

  public static final int item_veiled_layout_androidveil_skydoves = 0x7f0c018d;

  public static final int item_warning_record_group = 0x7f0c018e;

  /**
   * Starts the layout_ group, the largest prefix here. It runs from layout_anal_all (0x18f) to
   * layout_webview (0x20c): 0x20c − 0x18f = 125, so 126 entries.
   */
  public static final int layout_anal_all = 0x7f0c018f;

  public static final int layout_anal_titles = 0x7f0c0190;

  public static final int layout_analysing = 0x7f0c0191;

  public static final int layout_analysis_gas = 0x7f0c0192;

  public static final int layout_analysising_all = 0x7f0c0193;

  public static final int layout_analysising_titles = 0x7f0c0194;

  public static final int layout_answer_bottomsheet = 0x7f0c0195;

  public static final int layout_approve_confirm_done = 0x7f0c0196;

  public static final int layout_approve_content_list = 0x7f0c0197;

  public static final int layout_associate_other_tickets = 0x7f0c0198;

  public static final int layout_associated_other = 0x7f0c0199;

  public static final int layout_auth_done = 0x7f0c019a;

  public static final int layout_authorization = 0x7f0c019b;

  public static final int layout_basepickerview = 0x7f0c019c;

  public static final int layout_blind_board = 0x7f0c019d;

  public static final int layout_blind_board_done = 0x7f0c019e;

  public static final int layout_bottomsheet = 0x7f0c019f;

  public static final int layout_break_ground_content = 0x7f0c01a0;

  public static final int layout_break_road_desc = 0x7f0c01a1;

  public static final int layout_break_road_reason = 0x7f0c01a2;

  public static final int layout_change_accpet = 0x7f0c01a3;

  public static final int layout_change_approve = 0x7f0c01a4;

  public static final int layout_change_assess = 0x7f0c01a5;

  public static final int layout_change_implementation = 0x7f0c01a6;

  public static final int layout_change_train = 0x7f0c01a7;

  public static final int layout_check_confirm_done = 0x7f0c01a8;

  public static final int layout_custome = 0x7f0c01a9;

  public static final int layout_danger_measure = 0x7f0c01aa;

  public static final int layout_danger_measure_confirm = 0x7f0c01ab;

  public static final int layout_danger_measure_confirm_done = 0x7f0c01ac;

  public static final int layout_default_template = 0x7f0c01ad;

  public static final int layout_detail_acceptance = 0x7f0c01ae;

  public static final int layout_detail_alldone = 0x7f0c01af;

  /**
   * The trailing underscore belongs to the name. Writing layout_dialog_upgrade without it refers
   * to a field that does not exist and fails at compile time.
   */
  public static final int layout_dialog_upgrade_ = 0x7f0c01b0;

  public static final int layout_disclosure_detail_done = 0x7f0c01b1;

  public static final int layout_emergency_approve_content_list = 0x7f0c01b2;

  public static final int layout_empty = 0x7f0c01b3;

  public static final int layout_error = 0x7f0c01b4;

  public static final int layout_error_top = 0x7f0c01b5;

  public static final int layout_excel_list_header = 0x7f0c01b6;

  public static final int layout_exergency_canyan = 0x7f0c01b7;

  public static final int layout_exergency_wuzi = 0x7f0c01b8;

  public static final int layout_expand_view = 0x7f0c01b9;

  public static final int layout_fire_operation = 0x7f0c01ba;

  public static final int layout_fire_operation_done = 0x7f0c01bb;

  public static final int layout_four_motion_steps = 0x7f0c01bc;

  public static final int layout_function_text = 0x7f0c01bd;

  public static final int layout_grid_item = 0x7f0c01be;

  public static final int layout_history_record = 0x7f0c01bf;

  public static final int layout_iot_check_record = 0x7f0c01c0;

  public static final int layout_iot_data_chart = 0x7f0c01c1;

  public static final int layout_iot_warn = 0x7f0c01c2;

  public static final int layout_iot_warnning_record = 0x7f0c01c3;

  public static final int layout_loading = 0x7f0c01c4;

  public static final int layout_loading_top = 0x7f0c01c5;

  public static final int layout_maintenance_order = 0x7f0c01c6;

  public static final int layout_markview = 0x7f0c01c7;

  public static final int layout_my_input_box = 0x7f0c01c8;

  public static final int layout_my_itemview = 0x7f0c01c9;

  public static final int layout_my_upload_imageview = 0x7f0c01ca;

  public static final int layout_no_data = 0x7f0c01cb;

  public static final int layout_no_data_top = 0x7f0c01cc;

  public static final int layout_not_pass = 0x7f0c01cd;

  public static final int layout_not_pass_detail = 0x7f0c01ce;

  public static final int layout_not_pass_detail2 = 0x7f0c01cf;

  public static final int layout_one_motion_step = 0x7f0c01d0;

  public static final int layout_operation_bottom_btns = 0x7f0c01d1;

  public static final int layout_operation_content = 0x7f0c01d2;

  public static final int layout_operation_content_and_position = 0x7f0c01d3;

  public static final int layout_operation_content_and_specificposition = 0x7f0c01d4;

  public static final int layout_operation_description = 0x7f0c01d5;

  public static final int layout_operation_disclosure = 0x7f0c01d6;

  public static final int layout_operation_loacation = 0x7f0c01d7;

  public static final int layout_operation_manager = 0x7f0c01d8;

  public static final int layout_operation_other = 0x7f0c01d9;

  public static final int layout_operation_other_detail = 0x7f0c01da;

  public static final int layout_operation_person_parts = 0x7f0c01db;

  public static final int layout_operation_position = 0x7f0c01dc;

  public static final int layout_operation_review_list = 0x7f0c01dd;

  public static final int layout_operation_seleted_manager = 0x7f0c01de;

  public static final int layout_operation_seleted_manager_done = 0x7f0c01df;

  public static final int layout_operation_seleted_reviewer = 0x7f0c01e0;

  public static final int layout_operation_sign = 0x7f0c01e1;

  public static final int layout_operation_top = 0x7f0c01e2;

  public static final int layout_overdue_statistics = 0x7f0c01e3;

  public static final int layout_overdue_statistics_header = 0x7f0c01e4;

  public static final int layout_poke_ticket_done = 0x7f0c01e5;

  public static final int layout_recent_select = 0x7f0c01e6;

  public static final int layout_red_point = 0x7f0c01e7;

  public static final int layout_review_done = 0x7f0c01e8;

  public static final int layout_review_items_done = 0x7f0c01e9;

  public static final int layout_risk_card_item = 0x7f0c01ea;

  public static final int layout_risk_identification_result = 0x7f0c01eb;

  public static final int layout_risk_notification = 0x7f0c01ec;

  public static final int layout_search_common = 0x7f0c01ed;

  public static final int layout_show_analysis = 0x7f0c01ee;

  public static final int layout_sign_detail_confirm_done = 0x7f0c01ef;

  public static final int layout_sign_detail_done = 0x7f0c01f0;

  public static final int layout_statistic_emergencyplan = 0x7f0c01f1;

  public static final int layout_statistic_misscheck = 0x7f0c01f2;

  public static final int layout_statistic_special_work = 0x7f0c01f3;

  public static final int layout_statistic_train = 0x7f0c01f4;

  /**
   * The three layout_status_layout_manager_ entries are consecutive, 0x1f5 to 0x1f7. They share a
   * long prefix and differ only in the last word, sorted empty, error, loading.
   */
  public static final int layout_status_layout_manager_empty = 0x7f0c01f5;

  public static final int layout_status_layout_manager_error = 0x7f0c01f6;

  public static final int layout_status_layout_manager_loading = 0x7f0c01f7;

  public static final int layout_task_search = 0x7f0c01f8;

  public static final int layout_temp_eletric = 0x7f0c01f9;

  public static final int layout_three_motion_steps = 0x7f0c01fa;

  public static final int layout_ticket_detail_common = 0x7f0c01fb;

  public static final int layout_ticket_items = 0x7f0c01fc;

  public static final int layout_ticket_reject = 0x7f0c01fd;

  public static final int layout_tips_use_default_template = 0x7f0c01fe;

  public static final int layout_toast = 0x7f0c01ff;

  public static final int layout_train_content = 0x7f0c0200;

  public static final int layout_two_motion_steps = 0x7f0c0201;

  public static final int layout_upload_image = 0x7f0c0202;

  public static final int layout_upload_image_break_road = 0x7f0c0203;

  public static final int layout_upload_image_six_piece = 0x7f0c0204;

  public static final int layout_upload_image_six_piece2 = 0x7f0c0205;

  public static final int layout_upload_sign_image = 0x7f0c0206;

  public static final int layout_upload_sign_image_finish_disclosure_done = 0x7f0c0207;

  public static final int layout_upload_sign_image_finish_sign = 0x7f0c0208;

  public static final int layout_upload_sign_image_finish_sign_done = 0x7f0c0209;

  public static final int layout_upload_sign_image_space_ticket = 0x7f0c020a;

  public static final int layout_upload_sign_image_space_ticket_done = 0x7f0c020b;

  /**
   * Ends the layout_ group at index 0x20c = 524, decimal 2131493388.
   */
  public static final int layout_webview = 0x7f0c020c;

  public static final int lib_dialog_base_picker = 0x7f0c020d;

  public static final int material_chip_input_combo = 0x7f0c020e;

  public static final int material_clock_display = 0x7f0c020f;

  public static final int material_clock_display_divider = 0x7f0c0210;

  public static final int material_clock_period_toggle = 0x7f0c0211;

  /**
   * The _land suffix is part of this name, so it is its own resource with its own ID (0x212). A
   * configuration variant kept in a qualified folder would instead share the ID of
   * material_clock_period_toggle.
   */
  public static final int material_clock_period_toggle_land = 0x7f0c0212;

  public static final int material_clockface_textview = 0x7f0c0213;

  public static final int material_clockface_view = 0x7f0c0214;

  public static final int material_radial_view_group = 0x7f0c0215;

  public static final int material_textinput_timepicker = 0x7f0c0216;

  public static final int material_time_chip = 0x7f0c0217;

  public static final int material_time_input = 0x7f0c0218;

  public static final int material_timepicker = 0x7f0c0219;

  public static final int material_timepicker_dialog = 0x7f0c021a;

  public static final int material_timepicker_textinput_display = 0x7f0c021b;

  public static final int mfr_message_layout = 0x7f0c021c;

  /**
   * The mtrl_ group runs from 0x21d to 0x239. Its names are read and inflated the same way as the
   * app's own layouts.
   */
  public static final int mtrl_alert_dialog = 0x7f0c021d;

  public static final int mtrl_alert_dialog_actions = 0x7f0c021e;

  public static final int mtrl_alert_dialog_title = 0x7f0c021f;

  public static final int mtrl_alert_select_dialog_item = 0x7f0c0220;

  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0c0221;

  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0c0222;

  public static final int mtrl_calendar_day = 0x7f0c0223;

  public static final int mtrl_calendar_day_of_week = 0x7f0c0224;

  public static final int mtrl_calendar_days_of_week = 0x7f0c0225;

  public static final int mtrl_calendar_horizontal = 0x7f0c0226;

  public static final int mtrl_calendar_month = 0x7f0c0227;

  public static final int mtrl_calendar_month_labeled = 0x7f0c0228;

  public static final int mtrl_calendar_month_navigation = 0x7f0c0229;

  public static final int mtrl_calendar_months = 0x7f0c022a;

  public static final int mtrl_calendar_vertical = 0x7f0c022b;

  public static final int mtrl_calendar_year = 0x7f0c022c;

  public static final int mtrl_layout_snackbar = 0x7f0c022d;

  public static final int mtrl_layout_snackbar_include = 0x7f0c022e;

  public static final int mtrl_navigation_rail_item = 0x7f0c022f;

  public static final int mtrl_picker_actions = 0x7f0c0230;

  public static final int mtrl_picker_dialog = 0x7f0c0231;

  public static final int mtrl_picker_fullscreen = 0x7f0c0232;

  public static final int mtrl_picker_header_dialog = 0x7f0c0233;

  public static final int mtrl_picker_header_fullscreen = 0x7f0c0234;

  public static final int mtrl_picker_header_selection_text = 0x7f0c0235;

  public static final int mtrl_picker_header_title_text = 0x7f0c0236;

  public static final int mtrl_picker_header_toggle = 0x7f0c0237;

  public static final int mtrl_picker_text_input_date = 0x7f0c0238;

  public static final int mtrl_picker_text_input_date_range = 0x7f0c0239;

  public static final int news_setting = 0x7f0c023a;

  public static final int node_footer = 0x7f0c023b;

  /**
   * When an ID from this area is given to RemoteViews(String, int), the layout is inflated by the
   * process that draws the notification, using the named package's resources. The int must
   * therefore come from that package's build.
   */
  public static final int notification_action = 0x7f0c023c;

  public static final int notification_action_tombstone = 0x7f0c023d;

  public static final int notification_media_action = 0x7f0c023e;

  public static final int notification_media_cancel_action = 0x7f0c023f;

  public static final int notification_retifity = 0x7f0c0240;

  public static final int notification_template_big_media = 0x7f0c0241;

  public static final int notification_template_big_media_custom = 0x7f0c0242;

  public static final int notification_template_big_media_narrow = 0x7f0c0243;

  public static final int notification_template_big_media_narrow_custom = 0x7f0c0244;

  public static final int notification_template_custom_big = 0x7f0c0245;

  public static final int notification_template_icon_group = 0x7f0c0246;

  public static final int notification_template_lines_media = 0x7f0c0247;

  public static final int notification_template_media = 0x7f0c0248;

  public static final int notification_template_media_custom = 0x7f0c0249;

  public static final int notification_template_part_chronometer = 0x7f0c024a;

  public static final int notification_template_part_time = 0x7f0c024b;

  public static final int notification_view = 0x7f0c024c;

  public static final int pager_navigator_layout = 0x7f0c024d;

  public static final int pager_navigator_layout_no_scroll = 0x7f0c024e;

  public static final int pickerview_options = 0x7f0c024f;

  public static final int pickerview_time = 0x7f0c0250;

  public static final int plugin_location_option = 0x7f0c0251;

  public static final int popupwindow_add = 0x7f0c0252;

  public static final int popupwindow_select_time = 0x7f0c0253;

  public static final int push_expandable_big_image_notification = 0x7f0c0254;

  public static final int push_expandable_big_text_notification = 0x7f0c0255;

  public static final int push_pure_pic_notification_f6 = 0x7f0c0256;

  public static final int push_pure_pic_notification_f7 = 0x7f0c0257;

  public static final int push_pure_pic_notification_f8 = 0x7f0c0258;

  public static final int push_pure_pic_notification_f9 = 0x7f0c0259;

  /**
   * The digit suffixes after f9 only tell names apart. The IDs 0x25a and 0x25b follow their
   * position like any other entry.
   */
  public static final int push_pure_pic_notification_f9_275 = 0x7f0c025a;

  public static final int push_pure_pic_notification_f9_337 = 0x7f0c025b;

  /**
   * recyclerview_ names start after every push_ name because 'r' follows 'p'. Paired names such as
   * recyclerview_only (0x25d) and recyclerview_only_shimmer (0x25e) are separate resources.
   */
  public static final int recyclerview_gray_bg = 0x7f0c025c;

  public static final int recyclerview_only = 0x7f0c025d;

  public static final int recyclerview_only_shimmer = 0x7f0c025e;

  public static final int recyclerview_safety_training = 0x7f0c025f;

  public static final int recyclerview_search_bar_shimmer = 0x7f0c0260;

  public static final int recyclerview_task_singletype = 0x7f0c0261;

  public static final int recyclerview_task_singletype_shimmer = 0x7f0c0262;

  public static final int recyclerview_with_bar = 0x7f0c0263;

  public static final int refresh_layout = 0x7f0c0264;

  public static final int row_container_layout = 0x7f0c0265;

  public static final int safe_common_titlebar = 0x7f0c0266;

  public static final int scankit_dialog_layout = 0x7f0c0267;

  public static final int scankit_layout = 0x7f0c0268;

  public static final int scankit_title_landscape = 0x7f0c0269;

  public static final int scankit_zxl_capture = 0x7f0c026a;

  public static final int scankit_zxl_capture_customed = 0x7f0c026b;

  public static final int scankit_zxl_capture_new = 0x7f0c026c;

  public static final int select_dialog_item_material = 0x7f0c026d;

  public static final int select_dialog_multichoice_material = 0x7f0c026e;

  public static final int select_dialog_singlechoice_material = 0x7f0c026f;

  /**
   * sign_actionbar (0x270) opens a five-entry run that ends at sign_paint_tips (0x274).
   */
  public static final int sign_actionbar = 0x7f0c0270;

  public static final int sign_activity_grid_paint = 0x7f0c0271;

  public static final int sign_activity_paint = 0x7f0c0272;

  public static final int sign_paint_setting = 0x7f0c0273;

  public static final int sign_paint_tips = 0x7f0c0274;

  public static final int socialize_share_menu_item = 0x7f0c0275;

  public static final int srl_classics_footer = 0x7f0c0276;

  public static final int srl_classics_header = 0x7f0c0277;

  public static final int ssr_classic_header_footer = 0x7f0c0278;

  public static final int ssr_classic_header_footer_horizontal = 0x7f0c0279;

  public static final int status_view_error = 0x7f0c027a;

  public static final int status_view_progress = 0x7f0c027b;

  public static final int support_recycler_view_item = 0x7f0c027c;

  public static final int support_recycler_view_load_more = 0x7f0c027d;

  public static final int support_simple_spinner_dropdown_item = 0x7f0c027e;

  public static final int swipe_recyclerview_with_bar = 0x7f0c027f;

  public static final int test_action_chip = 0x7f0c0280;

  public static final int test_chip_zero_corner_radius = 0x7f0c0281;

  public static final int test_design_checkbox = 0x7f0c0282;

  public static final int test_design_radiobutton = 0x7f0c0283;

  public static final int test_navigation_bar_item_layout = 0x7f0c0284;

  public static final int test_reflow_chipgroup = 0x7f0c0285;

  public static final int test_toolbar = 0x7f0c0286;

  public static final int test_toolbar_custom_background = 0x7f0c0287;

  public static final int test_toolbar_elevation = 0x7f0c0288;

  public static final int test_toolbar_surface = 0x7f0c0289;

  /**
   * text_view_with_theme_line_height (0x28d) precedes text_view_without_line_height (0x28e)
   * because, comparing "with_" with "witho", the underscore sorts first.
   */
  public static final int text_view_with_line_height_from_appearance = 0x7f0c028a;

  public static final int text_view_with_line_height_from_layout = 0x7f0c028b;

  public static final int text_view_with_line_height_from_style = 0x7f0c028c;

  public static final int text_view_with_theme_line_height = 0x7f0c028d;

  public static final int text_view_without_line_height = 0x7f0c028e;

  public static final int toast_custom = 0x7f0c028f;

  public static final int umeng_socialize_oauth_dialog = 0x7f0c0290;

  public static final int umeng_socialize_share = 0x7f0c0291;

  public static final int upush_bar_image_notification = 0x7f0c0292;

  public static final int upush_notification = 0x7f0c0293;

  public static final int upush_notification_banner_layout = 0x7f0c0294;

  public static final int upush_notification_shade_layout = 0x7f0c0295;

  public static final int video_brightness = 0x7f0c0296;

  public static final int video_layout_ad = 0x7f0c0297;

  public static final int video_layout_custom = 0x7f0c0298;

  public static final int video_layout_normal = 0x7f0c0299;

  public static final int video_layout_sample_ad = 0x7f0c029a;

  public static final int video_layout_standard = 0x7f0c029b;

  public static final int video_progress_dialog = 0x7f0c029c;

  public static final int video_volume_dialog = 0x7f0c029d;

  /**
   * An ID from this viewstub_ pair can be set as a ViewStub's layout, via android:layout or
   * setLayoutResource. The layout is inflated only when inflate() is called or the stub is made
   * visible, and a stub can inflate just once, since it removes itself from its parent.
   */
  public static final int viewstub_guardian_person = 0x7f0c029e;

  public static final int viewstub_operation_content = 0x7f0c029f;

  public static final int water_camera_layout = 0x7f0c02a0;

  /**
   * Last entry: index 0x2a1 = 673, decimal 2131492864 + 673 = 2131493537, the largest value in the
   * class. Indexes 0 through 673 mean the class holds 674 layout IDs.
   */
  public static final int water_camera_layout2 = 0x7f0c02a1;

  /**
   * Private and empty, so no code outside the class can create an instance. Every member is
   * static, so an instance would serve no purpose.
   */
  private R$layout() {}
}

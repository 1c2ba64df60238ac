/*
 * Holds integer identifiers for layout resources as static constants, so code can pass a layout to
 * an inflater by a symbolic name instead of a raw number. The class has no behaviour or state
 * beyond these values, and nothing outside it can create an instance.
 */
package com.lxj.easyadapter;

/**
 * Declared final so no subclass can add or shadow identifiers; callers read the values statically,
 * as R$layout.name.
 */
public final class R$layout {
  /**
   * Each value is a compile-time constant, so the Java compiler copies it into every class that
   * reads it. Editing a value here takes effect elsewhere only after those classes are recompiled
   * too.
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
   * The entries above run one after another, but this one jumps well past them. Code should
   * therefore never derive an identifier by adding an offset to another; look each one up by its
   * name.
   */
  public static final int custom_dialog = 0x7f0c00e5;
  public static final int notification_action = 0x7f0c023c;
  public static final int notification_action_tombstone = 0x7f0c023d;
  public static final int notification_template_custom_big = 0x7f0c0245;
  public static final int notification_template_icon_group = 0x7f0c0246;
  public static final int notification_template_part_chronometer = 0x7f0c024a;
  public static final int notification_template_part_time = 0x7f0c024b;
  public static final int select_dialog_item_material = 0x7f0c026d;
  public static final int select_dialog_multichoice_material = 0x7f0c026e;
  public static final int select_dialog_singlechoice_material = 0x7f0c026f;
  public static final int support_simple_spinner_dropdown_item = 0x7f0c027e;

  /**
   * A private constructor blocks instantiation from outside, since the class only serves as a
   * namespace for its constants.
   */
  private R$layout() {}
}

package com.zenvotix.magrebsatiptv;

/**
 * Classe principale gérée par Android pour accéder aux ressources de l'application
 */
public final class R
{
  
  public static final class attr
  {
  }
  
  public static final class raw
  {
    public static final int build_info = 2130968576;
    public static final int steptv = 2130968577;
    public static final int steptv_exec = 2130968578;
  }
  
  public static final class style
  {
    public static final int Holo_Light_TitleBarText = 2131099648;
    public static final int Holo_Light_NoActionBar = 2131099649;
    public static final int Holo_Dark_NoActionBar = 2131099650;
  }
  
  public static final class string
  {
    public static final int app_name = 2131034112;
  }
  
  public static final class drawable
  {
    public static final int activandroid_4_holodark_break_16 = 2130837504;
    public static final int activandroid_4_holodark_btn_std_9_np3_9_6_10_10_selector = 2130837505;
    public static final int activandroid_4_holodark_btn_std_9_np3_9_6_10_10_selectordisabled = 2130837506;
    public static final int activandroid_4_holodark_btn_std_9_np3_9_6_10_10_selectorfocus = 2130837507;
    public static final int activandroid_4_holodark_btn_std_9_np3_9_6_10_10_selectornormal = 2130837508;
    public static final int activandroid_4_holodark_btn_std_9_np3_9_6_10_10_selectorpressed = 2130837509;
    public static final int activandroid_4_holodark_cbox_10_selector_anim = 2130837510;
    public static final int activandroid_4_holodark_cbox_10_selector_animselected_disabled = 2130837511;
    public static final int activandroid_4_holodark_cbox_10_selector_animselected_focus = 2130837512;
    public static final int activandroid_4_holodark_cbox_10_selector_animselected_normal = 2130837513;
    public static final int activandroid_4_holodark_cbox_10_selector_animselected_pressed = 2130837514;
    public static final int activandroid_4_holodark_cbox_10_selector_animunselected_disabled = 2130837515;
    public static final int activandroid_4_holodark_cbox_10_selector_animunselected_focus = 2130837516;
    public static final int activandroid_4_holodark_cbox_10_selector_animunselected_normal = 2130837517;
    public static final int activandroid_4_holodark_cbox_10_selector_animunselected_pressed = 2130837518;
    public static final int activandroid_4_holodark_combo_17_np3_36_1_46_8_selector = 2130837519;
    public static final int activandroid_4_holodark_combo_17_np3_36_1_46_8_selectordisabled = 2130837520;
    public static final int activandroid_4_holodark_combo_17_np3_36_1_46_8_selectorfocus = 2130837521;
    public static final int activandroid_4_holodark_combo_17_np3_36_1_46_8_selectornormal = 2130837522;
    public static final int activandroid_4_holodark_combo_17_np3_36_1_46_8_selectorpressed = 2130837523;
    public static final int activandroid_4_holodark_edt_11_np3_8_8_8_8_selector = 2130837524;
    public static final int activandroid_4_holodark_edt_11_np3_8_8_8_8_selectordisabled = 2130837525;
    public static final int activandroid_4_holodark_edt_11_np3_8_8_8_8_selectorfocus = 2130837526;
    public static final int activandroid_4_holodark_edt_11_np3_8_8_8_8_selectornormal = 2130837527;
    public static final int activandroid_4_holodark_edt_11_np3_8_8_8_8_selectorpressed = 2130837528;
    public static final int activandroid_4_holodark_progbar_bg_6_np3_4_4_4_4 = 2130837529;
    public static final int activandroid_4_holodark_rollover_18 = 2130837530;
    public static final int activandroid_4_holodark_select_12_np3_4_4_4_4_selector = 2130837531;
    public static final int activandroid_4_holodark_select_12_np3_4_4_4_4_selectordisabled = 2130837532;
    public static final int activandroid_4_holodark_select_12_np3_4_4_4_4_selectorfocus = 2130837533;
    public static final int activandroid_4_holodark_select_12_np3_4_4_4_4_selectornormal = 2130837534;
    public static final int activandroid_4_holodark_select_12_np3_4_4_4_4_selectorpressed = 2130837535;
    public static final int camera_4 = 2130837536;
    public static final int favoris_19 = 2130837537;
    public static final int ic_launcher = 2130837538;
    public static final int icone_20 = 2130837539;
    public static final int icone_3 = 2130837540;
    public static final int interface3xx_15 = 2130837541;
    public static final int ios01050_21 = 2130837542;
    public static final int ios01050_24 = 2130837543;
    public static final int liste_22 = 2130837544;
    public static final int liste_5 = 2130837545;
    public static final int logoms_2 = 2130837546;
    public static final int magrebsat2_13 = 2130837547;
    public static final int progbar_red_h_7_np3_4_4_4_4 = 2130837548;
    public static final int rechercher_23 = 2130837549;
    public static final int satellite_en_orbite_8 = 2130837550;
    public static final int step_fond_14 = 2130837551;
    public static final int wm_rupture_off = 2130837552;
    public static final int wm_rupture_on = 2130837553;
  }
  
  public static final class anim
  {
    public static final int flip_horizontal_in = 2130903040;
    public static final int flip_horizontal_out = 2130903041;
    public static final int overlap_up_in = 2130903042;
    public static final int overlap_up_out = 2130903043;
    public static final int separate_down_in = 2130903044;
    public static final int separate_down_out = 2130903045;
    public static final int slide_left_in = 2130903046;
    public static final int slide_left_out = 2130903047;
    public static final int slide_right_in = 2130903048;
    public static final int slide_right_out = 2130903049;
  }
}

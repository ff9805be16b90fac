// Stand-in for the Baidu navigation SDK's R: each name is the app's resource of the same name.
package com.baidu.navisdk;

public final class R {
	public static final class anim {
		public static final int nsdk_anim_cycle_interpolator = com.valdafen.driver_mobile.R.anim.nsdk_anim_cycle_interpolator;
	}
	public static final class color {
		public static final int nsdk_color_od_bg_list_test = com.valdafen.driver_mobile.R.color.nsdk_color_od_bg_list_test;
	}
	public static final class drawable {
		public static final int nsdk_drawable_rg_assist_narrow_left = com.valdafen.driver_mobile.R.drawable.nsdk_drawable_rg_assist_narrow_left;
		public static final int nsdk_drawable_rg_assist_narrow_right = com.valdafen.driver_mobile.R.drawable.nsdk_drawable_rg_assist_narrow_right;
		public static final int nsdk_drawable_rg_assist_rockfall = com.valdafen.driver_mobile.R.color.nsdk_drawable_rg_assist_rockfall;
		public static final int nsdk_drawable_rg_assist_tunnel = com.valdafen.driver_mobile.R.drawable.nsdk_drawable_rg_assist_tunnel;
		public static final int nsdk_drawable_rg_assist_turn_outferry = com.valdafen.driver_mobile.R.color.nsdk_drawable_rg_assist_turn_outferry;
		public static final int nsdk_drawable_rg_ic_turn_branch_right = com.valdafen.driver_mobile.R.drawable.nsdk_drawable_rg_ic_turn_branch_right;
		public static final int nsdk_drawable_rg_ic_turn_branch_right_s = com.valdafen.driver_mobile.R.drawable.nsdk_drawable_rg_ic_turn_branch_right_s;
		public static final int nsdk_drawable_rg_ic_turn_left_side_s = com.valdafen.driver_mobile.R.drawable.nsdk_drawable_rg_ic_turn_left_side_s;
	}
	public static final class id {
		public static final int btn_change_schemefirstline = com.valdafen.driver_mobile.R.id.btn_change_schemefirstline;
		public static final int car_type_name = com.valdafen.driver_mobile.R.id.car_type_name;
		public static final int dl_offline_data_tv = com.valdafen.driver_mobile.R.dimen.dl_offline_data_tv;
		public static final int el_end = com.valdafen.driver_mobile.R.id.el_end;
		public static final int et_search = com.valdafen.driver_mobile.R.id.et_search;
		public static final int et_search_end = com.valdafen.driver_mobile.R.id.et_search_end;
		public static final int ly_viaroute = com.valdafen.driver_mobile.R.id.ly_viaroute;
		public static final int network_cancle_tv = com.valdafen.driver_mobile.R.dimen.network_cancle_tv;
		public static final int rg_car_type_detail_choice_layout = com.valdafen.driver_mobile.R.id.rg_car_type_detail_choice_layout;
		public static final int rg_search_end = com.valdafen.driver_mobile.R.id.rg_search_end;
		public static final int route_search_change_btn = com.valdafen.driver_mobile.R.id.route_search_change_btn;
	}
	public static final class layout {
		public static final int nsdk_layout_common_progress_dialog_animation = com.valdafen.driver_mobile.R.layout.nsdk_layout_common_progress_dialog_animation;
		public static final int nsdk_layout_message_dialog = com.valdafen.driver_mobile.R.layout.nsdk_layout_message_dialog;
		public static final int nsdk_layout_network_dialog = com.valdafen.driver_mobile.R.layout.nsdk_layout_network_dialog;
		public static final int nsdk_layout_rg_exitdialog_text = com.valdafen.driver_mobile.R.layout.nsdk_layout_rg_exitdialog_text;
		public static final int nsdk_layout_rg_main_layout = com.valdafen.driver_mobile.R.layout.nsdk_layout_rg_main_layout;
		public static final int nsdk_layout_rg_route_desc_window = com.valdafen.driver_mobile.R.layout.nsdk_layout_rg_route_desc_window;
	}
	public static final class string {
		public static final int nsdk_string_common_alert_cancel = com.valdafen.driver_mobile.R.id.nsdk_string_common_alert_cancel;
		public static final int nsdk_string_cruise_camera_desc = com.valdafen.driver_mobile.R.id.nsdk_string_cruise_camera_desc;
		public static final int nsdk_string_cruise_camera_distance = com.valdafen.driver_mobile.R.id.nsdk_string_cruise_camera_distance;
		public static final int nsdk_string_cruise_detecting_camera = com.valdafen.driver_mobile.R.id.nsdk_string_cruise_detecting_camera;
		public static final int nsdk_string_cruise_mask_save_energy = com.valdafen.driver_mobile.R.id.nsdk_string_cruise_mask_save_energy;
		public static final int nsdk_string_cruise_mileage = com.valdafen.driver_mobile.R.id.nsdk_string_cruise_mileage;
		public static final int nsdk_string_cruise_new_guide_title = com.valdafen.driver_mobile.R.id.nsdk_string_cruise_new_guide_title;
		public static final int nsdk_string_cruise_try_locate = com.valdafen.driver_mobile.R.id.nsdk_string_cruise_try_locate;
		public static final int nsdk_string_cruise_voice_camera_close = com.valdafen.driver_mobile.R.id.nsdk_string_cruise_voice_camera_close;
		public static final int nsdk_string_cruise_voice_safe_open = com.valdafen.driver_mobile.R.id.nsdk_string_cruise_voice_safe_open;
		public static final int nsdk_string_dl_newerguide_dlg_btn = com.valdafen.driver_mobile.R.id.nsdk_string_dl_newerguide_dlg_btn;
		public static final int nsdk_string_dl_newerguide_dlg_tip_0flow = com.valdafen.driver_mobile.R.id.nsdk_string_dl_newerguide_dlg_tip_0flow;
		public static final int nsdk_string_dl_newver_dlg_btn_cancel = com.valdafen.driver_mobile.R.id.nsdk_string_dl_newver_dlg_btn_cancel;
		public static final int nsdk_string_dl_newver_dlg_msg = com.valdafen.driver_mobile.R.id.nsdk_string_dl_newver_dlg_msg;
		public static final int nsdk_string_dl_state_waiting_update = com.valdafen.driver_mobile.R.id.nsdk_string_dl_state_waiting_update;
		public static final int nsdk_string_dl_tip_cost = com.valdafen.driver_mobile.R.id.nsdk_string_dl_tip_cost;
		public static final int nsdk_string_dl_waiting_download_all = com.valdafen.driver_mobile.R.id.nsdk_string_dl_waiting_download_all;
		public static final int nsdk_string_dl_waiting_update_all = com.valdafen.driver_mobile.R.id.nsdk_string_dl_waiting_update_all;
		public static final int nsdk_string_nav_node_my_position = com.valdafen.driver_mobile.R.id.nsdk_string_nav_node_my_position;
		public static final int nsdk_string_navi_calc_mod_format = com.valdafen.driver_mobile.R.id.nsdk_string_navi_calc_mod_format;
		public static final int nsdk_string_navi_destination_desc_format_night = com.valdafen.driver_mobile.R.id.nsdk_string_navi_destination_desc_format_night;
		public static final int nsdk_string_navi_from_node_desc_format = com.valdafen.driver_mobile.R.id.nsdk_string_navi_from_node_desc_format;
		public static final int nsdk_string_navi_from_node_desc_format_night = com.valdafen.driver_mobile.R.id.nsdk_string_navi_from_node_desc_format_night;
		public static final int nsdk_string_navi_navi = com.valdafen.driver_mobile.R.id.nsdk_string_navi_navi;
		public static final int nsdk_string_navi_navi_count_down = com.valdafen.driver_mobile.R.id.nsdk_string_navi_navi_count_down;
		public static final int nsdk_string_navi_no_name_road = com.valdafen.driver_mobile.R.id.nsdk_string_navi_no_name_road;
		public static final int nsdk_string_navi_route_node_desc_format = com.valdafen.driver_mobile.R.id.nsdk_string_navi_route_node_desc_format;
		public static final int nsdk_string_navi_route_node_desc_format_night = com.valdafen.driver_mobile.R.id.nsdk_string_navi_route_node_desc_format_night;
		public static final int nsdk_string_navi_to_node_bubble_format = com.valdafen.driver_mobile.R.id.nsdk_string_navi_to_node_bubble_format;
		public static final int nsdk_string_navi_to_node_desc_format_night = com.valdafen.driver_mobile.R.id.nsdk_string_navi_to_node_desc_format_night;
		public static final int nsdk_string_network_connect_failture = com.valdafen.driver_mobile.R.id.nsdk_string_network_connect_failture;
		public static final int nsdk_string_od_del_navi_data_notification = com.valdafen.driver_mobile.R.id.nsdk_string_od_del_navi_data_notification;
		public static final int nsdk_string_od_download_all = com.valdafen.driver_mobile.R.id.nsdk_string_od_download_all;
		public static final int nsdk_string_od_download_request_fail = com.valdafen.driver_mobile.R.id.nsdk_string_od_download_request_fail;
		public static final int nsdk_string_od_download_size = com.valdafen.driver_mobile.R.id.nsdk_string_od_download_size;
		public static final int nsdk_string_od_downloading = com.valdafen.driver_mobile.R.id.nsdk_string_od_downloading;
		public static final int nsdk_string_od_downloading_alert = com.valdafen.driver_mobile.R.id.nsdk_string_od_downloading_alert;
		public static final int nsdk_string_od_is_wifi_notification = com.valdafen.driver_mobile.R.id.nsdk_string_od_is_wifi_notification;
		public static final int nsdk_string_od_nav_how_to_get_offline_brief = com.valdafen.driver_mobile.R.id.nsdk_string_od_nav_how_to_get_offline_brief;
		public static final int nsdk_string_od_nav_how_to_get_offline_detail = com.valdafen.driver_mobile.R.id.nsdk_string_od_nav_how_to_get_offline_detail;
		public static final int nsdk_string_od_network_unconnected = com.valdafen.driver_mobile.R.id.nsdk_string_od_network_unconnected;
		public static final int nsdk_string_od_pause_all = com.valdafen.driver_mobile.R.id.nsdk_string_od_pause_all;
		public static final int nsdk_string_od_province_and_city = com.valdafen.driver_mobile.R.id.nsdk_string_od_province_and_city;
		public static final int nsdk_string_od_sdcard_error = com.valdafen.driver_mobile.R.id.nsdk_string_od_sdcard_error;
		public static final int nsdk_string_od_sdcard_storage_deficiency = com.valdafen.driver_mobile.R.id.nsdk_string_od_sdcard_storage_deficiency;
		public static final int nsdk_string_rg_alert_setting = com.valdafen.driver_mobile.R.id.nsdk_string_rg_alert_setting;
		public static final int nsdk_string_rg_ar_button = com.valdafen.driver_mobile.R.id.nsdk_string_rg_ar_button;
		public static final int nsdk_string_rg_gps_not_open_and_set = com.valdafen.driver_mobile.R.id.nsdk_string_rg_gps_not_open_and_set;
		public static final int nsdk_string_rg_hud_button = com.valdafen.driver_mobile.R.id.nsdk_string_rg_hud_button;
		public static final int nsdk_string_rg_its_is_off = com.valdafen.driver_mobile.R.id.nsdk_string_rg_its_is_off;
		public static final int nsdk_string_rg_its_real_is_on = com.valdafen.driver_mobile.R.id.nsdk_string_rg_its_real_is_on;
		public static final int nsdk_string_rg_kilometer = com.valdafen.driver_mobile.R.id.nsdk_string_rg_kilometer;
		public static final int nsdk_string_rg_last_more_than_twohours = com.valdafen.driver_mobile.R.id.nsdk_string_rg_last_more_than_twohours;
		public static final int nsdk_string_rg_menu_its_switch = com.valdafen.driver_mobile.R.id.nsdk_string_rg_menu_its_switch;
		public static final int nsdk_string_rg_menu_route_detail_btn = com.valdafen.driver_mobile.R.id.nsdk_string_rg_menu_route_detail_btn;
		public static final int nsdk_string_rg_menu_set_via_pt_btn = com.valdafen.driver_mobile.R.id.nsdk_string_rg_menu_set_via_pt_btn;
		public static final int nsdk_string_rg_menu_speed_tip = com.valdafen.driver_mobile.R.id.nsdk_string_rg_menu_speed_tip;
		public static final int nsdk_string_rg_menu_status_on = com.valdafen.driver_mobile.R.id.nsdk_string_rg_menu_status_on;
		public static final int nsdk_string_rg_menu_straight_tip = com.valdafen.driver_mobile.R.id.nsdk_string_rg_menu_straight_tip;
		public static final int nsdk_string_rg_menu_voice_mode = com.valdafen.driver_mobile.R.id.nsdk_string_rg_menu_voice_mode;
		public static final int nsdk_string_rg_menu_voice_mode_silence = com.valdafen.driver_mobile.R.id.nsdk_string_rg_menu_voice_mode_silence;
		public static final int nsdk_string_rg_menu_voice_mode_simple = com.valdafen.driver_mobile.R.id.nsdk_string_rg_menu_voice_mode_simple;
		public static final int nsdk_string_rg_meter = com.valdafen.driver_mobile.R.id.nsdk_string_rg_meter;
		public static final int nsdk_string_rg_nav_direction_south = com.valdafen.driver_mobile.R.id.nsdk_string_rg_nav_direction_south;
		public static final int nsdk_string_rg_nav_direction_southwest = com.valdafen.driver_mobile.R.id.nsdk_string_rg_nav_direction_southwest;
		public static final int nsdk_string_rg_nav_direction_unknown = com.valdafen.driver_mobile.R.id.nsdk_string_rg_nav_direction_unknown;
		public static final int nsdk_string_rg_no_gps = com.valdafen.driver_mobile.R.id.nsdk_string_rg_no_gps;
		public static final int nsdk_string_rg_open_gps = com.valdafen.driver_mobile.R.id.nsdk_string_rg_open_gps;
		public static final int nsdk_string_rg_overspeed_on = com.valdafen.driver_mobile.R.id.nsdk_string_rg_overspeed_on;
		public static final int nsdk_string_rg_pick_end_point = com.valdafen.driver_mobile.R.id.nsdk_string_rg_pick_end_point;
		public static final int nsdk_string_rg_pick_point = com.valdafen.driver_mobile.R.id.nsdk_string_rg_pick_point;
		public static final int nsdk_string_rg_pick_via_point = com.valdafen.driver_mobile.R.id.nsdk_string_rg_pick_via_point;
		public static final int nsdk_string_rg_space_search_failed = com.valdafen.driver_mobile.R.id.nsdk_string_rg_space_search_failed;
		public static final int nsdk_string_rg_space_search_ing = com.valdafen.driver_mobile.R.id.nsdk_string_rg_space_search_ing;
		public static final int nsdk_string_rg_straight_speak_on = com.valdafen.driver_mobile.R.id.nsdk_string_rg_straight_speak_on;
		public static final int nsdk_string_rg_yawing = com.valdafen.driver_mobile.R.id.nsdk_string_rg_yawing;
		public static final int nsdk_string_route_option_add_via = com.valdafen.driver_mobile.R.id.nsdk_string_route_option_add_via;
		public static final int nsdk_string_route_option_anolog_navi = com.valdafen.driver_mobile.R.id.nsdk_string_route_option_anolog_navi;
		public static final int nsdk_string_route_plan_detail = com.valdafen.driver_mobile.R.id.nsdk_string_route_plan_detail;
		public static final int nsdk_string_route_plan_distance_time = com.valdafen.driver_mobile.R.id.nsdk_string_route_plan_distance_time;
		public static final int nsdk_string_route_plan_from_to = com.valdafen.driver_mobile.R.id.nsdk_string_route_plan_from_to;
		public static final int nsdk_string_route_plan_lack_data_1 = com.valdafen.driver_mobile.R.id.nsdk_string_route_plan_lack_data_1;
		public static final int nsdk_string_route_plan_lack_data_11 = com.valdafen.driver_mobile.R.id.nsdk_string_route_plan_lack_data_11;
		public static final int nsdk_string_route_plan_lack_data_12 = com.valdafen.driver_mobile.R.id.nsdk_string_route_plan_lack_data_12;
		public static final int nsdk_string_route_plan_lack_data_14 = com.valdafen.driver_mobile.R.id.nsdk_string_route_plan_lack_data_14;
		public static final int nsdk_string_route_plan_lack_data_27 = com.valdafen.driver_mobile.R.id.nsdk_string_route_plan_lack_data_27;
		public static final int nsdk_string_route_plan_lack_data_28 = com.valdafen.driver_mobile.R.id.nsdk_string_route_plan_lack_data_28;
		public static final int nsdk_string_route_plan_lack_data_31 = com.valdafen.driver_mobile.R.id.nsdk_string_route_plan_lack_data_31;
		public static final int nsdk_string_route_plan_lack_data_4 = com.valdafen.driver_mobile.R.id.nsdk_string_route_plan_lack_data_4;
		public static final int nsdk_string_route_plan_lack_data_5 = com.valdafen.driver_mobile.R.id.nsdk_string_route_plan_lack_data_5;
		public static final int nsdk_string_route_plan_lack_data_6 = com.valdafen.driver_mobile.R.id.nsdk_string_route_plan_lack_data_6;
		public static final int nsdk_string_route_plan_lack_data_7 = com.valdafen.driver_mobile.R.id.nsdk_string_route_plan_lack_data_7;
		public static final int nsdk_string_route_plan_mod_avoid_trafficjam = com.valdafen.driver_mobile.R.id.nsdk_string_route_plan_mod_avoid_trafficjam;
		public static final int nsdk_string_route_plan_mod_recommend = com.valdafen.driver_mobile.R.id.nsdk_string_route_plan_mod_recommend;
		public static final int nsdk_string_route_plan_mod_short = com.valdafen.driver_mobile.R.id.nsdk_string_route_plan_mod_short;
		public static final int nsdk_string_route_plan_mod_toll = com.valdafen.driver_mobile.R.id.nsdk_string_route_plan_mod_toll;
		public static final int nsdk_string_route_plan_toll_road = com.valdafen.driver_mobile.R.id.nsdk_string_route_plan_toll_road;
		public static final int nsdk_string_rp_avoid_trafficjam_error = com.valdafen.driver_mobile.R.id.nsdk_string_rp_avoid_trafficjam_error;
		public static final int nsdk_string_rp_confirm = com.valdafen.driver_mobile.R.id.nsdk_string_rp_confirm;
		public static final int nsdk_string_rp_on2off_network_error = com.valdafen.driver_mobile.R.id.nsdk_string_rp_on2off_network_error;
		public static final int nsdk_string_rp_toast_fail_dest4_deviate = com.valdafen.driver_mobile.R.id.nsdk_string_rp_toast_fail_dest4_deviate;
		public static final int nsdk_string_rp_toast_fail_dest5_deviate = com.valdafen.driver_mobile.R.id.nsdk_string_rp_toast_fail_dest5_deviate;
		public static final int nsdk_string_rp_toast_fail_no_start = com.valdafen.driver_mobile.R.id.nsdk_string_rp_toast_fail_no_start;
		public static final int nsdk_string_rp_toast_fail_too_close = com.valdafen.driver_mobile.R.id.nsdk_string_rp_toast_fail_too_close;
		public static final int nsdk_string_rp_toast_fail_wrong_version = com.valdafen.driver_mobile.R.id.nsdk_string_rp_toast_fail_wrong_version;
	}
	public static final class style {
		public static final int NSDK_Text_provinceListStatus = com.valdafen.driver_mobile.R.color.NSDK_Text_provinceListStatus;
		public static final int comm_progressdlg = com.valdafen.driver_mobile.R.color.comm_progressdlg;
	}
}

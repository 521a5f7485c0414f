/*
 * Supplies identifiers only: there is no method, no instance state and no field that can change,
 * so nothing has to be called in any order. Fields that carry their literal in the declaration are
 * compile-time constants, which Java copies into each class that reads them when that class is
 * compiled. Fields left blank and filled in a static block are not constants, so readers fetch
 * them from the nested class at run time. Reading one of those blank fields starts initialization
 * of its nested class, running that class's static block once; reading only the literal fields
 * does not.
 */
package com.cyvolio.login;

/**
 * Holds only int constants, grouped by kind in nested classes. The only run-time work is in the
 * static blocks, and they assign nothing but literals. Every value is positive and distinct within
 * its class. The classes sit in separate numeric blocks that never overlap, so a value taken from
 * one class never equals a value from another. For example, dividing by 65536 puts all of
 * Drawable in block 32519, Id in 32520, Layout in 32522, String in 32524 and Style in 32525. The
 * first Layout value, 2131361792, is exactly 32522 × 65536.
 */
public final class ResourceIds {
	/**
	 * Values here run from 2131165190 to 2131165530, offsets 6 to 346 above the block start 32519
	 * × 65536 = 2131165184, which is 0x7F070000 in hex. For any value, value >>> 16 gives the
	 * block and value & 0xFFFF gives the offset; 2131165530 gives 32519 and 346. The offsets have
	 * gaps, so when adding a value, check it against the whole class and the block bounds, not
	 * only its neighbours. No constructor is declared, so Java supplies a public no-argument one;
	 * an instance carries no state because every field is static.
	 */
	public static final class Drawable {
		/**
		 * Offset 6 is the lowest in this class: 2131165190 − 2131165184 = 6, so offsets 0 to 5 of
		 * the block are unused here. The top byte of every value in the file is 0x7F, below 0x80,
		 * so each value stays positive as a signed 32-bit int. The largest, 2131558845 in Style,
		 * is still 15924802 under Integer.MAX_VALUE (2147483647).
		 */
		public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
		public static final int abc_action_bar_item_background_material = 2131165191;
		public static final int abc_btn_borderless_material = 2131165192;
		public static final int abc_btn_check_material = 2131165193;
		public static final int abc_btn_check_to_on_mtrl_000 = 2131165194;
		public static final int abc_btn_check_to_on_mtrl_015 = 2131165195;
		public static final int abc_btn_colored_material = 2131165196;
		public static final int abc_btn_default_mtrl_shape = 2131165197;
		public static final int abc_btn_radio_material = 2131165198;
		public static final int abc_btn_radio_to_on_mtrl_000 = 2131165199;
		public static final int abc_btn_radio_to_on_mtrl_015 = 2131165200;
		public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165201;
		public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165202;
		public static final int abc_cab_background_internal_bg = 2131165203;
		public static final int abc_cab_background_top_material = 2131165204;
		public static final int abc_cab_background_top_mtrl_alpha = 2131165205;
		public static final int abc_control_background_material = 2131165206;
		public static final int abc_dialog_material_background = 2131165207;
		public static final int abc_edit_text_material = 2131165208;
		public static final int abc_ic_ab_back_material = 2131165209;
		public static final int abc_ic_arrow_drop_right_black_24dp = 2131165210;
		public static final int abc_ic_clear_material = 2131165211;
		public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165212;
		public static final int abc_ic_go_search_api_material = 2131165213;
		public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165214;
		public static final int abc_ic_menu_cut_mtrl_alpha = 2131165215;
		public static final int abc_ic_menu_overflow_material = 2131165216;
		public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165217;
		public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165218;
		public static final int abc_ic_menu_share_mtrl_alpha = 2131165219;
		public static final int abc_ic_search_api_material = 2131165220;
		public static final int abc_ic_star_black_16dp = 2131165221;
		public static final int abc_ic_star_black_36dp = 2131165222;
		public static final int abc_ic_star_black_48dp = 2131165223;
		public static final int abc_ic_star_half_black_16dp = 2131165224;
		public static final int abc_ic_star_half_black_36dp = 2131165225;
		public static final int abc_ic_star_half_black_48dp = 2131165226;
		public static final int abc_ic_voice_search_api_material = 2131165227;
		public static final int abc_item_background_holo_dark = 2131165228;
		public static final int abc_item_background_holo_light = 2131165229;
		public static final int abc_list_divider_mtrl_alpha = 2131165230;
		public static final int abc_list_focused_holo = 2131165231;
		public static final int abc_list_longpressed_holo = 2131165232;
		public static final int abc_list_pressed_holo_dark = 2131165233;
		public static final int abc_list_pressed_holo_light = 2131165234;
		public static final int abc_list_selector_background_transition_holo_dark = 2131165235;
		public static final int abc_list_selector_background_transition_holo_light = 2131165236;
		public static final int abc_list_selector_disabled_holo_dark = 2131165237;
		public static final int abc_list_selector_disabled_holo_light = 2131165238;
		public static final int abc_list_selector_holo_dark = 2131165239;
		public static final int abc_list_selector_holo_light = 2131165240;
		public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165241;
		public static final int abc_popup_background_mtrl_mult = 2131165242;
		public static final int abc_ratingbar_indicator_material = 2131165243;
		public static final int abc_ratingbar_material = 2131165244;
		public static final int abc_ratingbar_small_material = 2131165245;
		public static final int abc_scrubber_control_off_mtrl_alpha = 2131165246;
		public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165247;
		public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165248;
		public static final int abc_scrubber_primary_mtrl_alpha = 2131165249;
		public static final int abc_scrubber_track_mtrl_alpha = 2131165250;
		public static final int abc_seekbar_thumb_material = 2131165251;
		public static final int abc_seekbar_tick_mark_material = 2131165252;
		public static final int abc_seekbar_track_material = 2131165253;
		public static final int abc_spinner_mtrl_am_alpha = 2131165254;
		public static final int abc_spinner_textfield_background_material = 2131165255;
		public static final int abc_switch_thumb_material = 2131165256;
		public static final int abc_switch_track_mtrl_alpha = 2131165257;
		public static final int abc_tab_indicator_material = 2131165258;
		public static final int abc_tab_indicator_mtrl_alpha = 2131165259;
		public static final int abc_text_cursor_material = 2131165260;
		public static final int abc_text_select_handle_left_mtrl_dark = 2131165261;
		public static final int abc_text_select_handle_left_mtrl_light = 2131165262;
		public static final int abc_text_select_handle_middle_mtrl_dark = 2131165263;
		public static final int abc_text_select_handle_middle_mtrl_light = 2131165264;
		public static final int abc_text_select_handle_right_mtrl_dark = 2131165265;
		public static final int abc_text_select_handle_right_mtrl_light = 2131165266;
		public static final int abc_textfield_activated_mtrl_alpha = 2131165267;
		public static final int abc_textfield_default_mtrl_alpha = 2131165268;
		public static final int abc_textfield_search_activated_mtrl_alpha = 2131165269;
		public static final int abc_textfield_search_default_mtrl_alpha = 2131165270;
		public static final int abc_textfield_search_material = 2131165271;
		public static final int abc_vector_test = 2131165272;
		/**
		 * From 2131165272 on the line above to 2131165287 here, the offset jumps from 88 to 103,
		 * so the fourteen numbers in between belong to no field of this class. Read down this
		 * class, with the static-block values put back in their places, the numbers only ever
		 * rise. That does not hold for Style, so position in the list is a guide to the value here
		 * but not there.
		 */
		public static final int bg_gradient_theme = 2131165287;
		public static final int bg_loading_indicator = 2131165288;
		public static final int com_facebook_auth_dialog_background = 2131165297;
		public static final int com_facebook_auth_dialog_cancel_background = 2131165298;
		public static final int com_facebook_auth_dialog_header_background = 2131165299;
		public static final int com_facebook_button_background = 2131165300;
		public static final int com_facebook_button_icon = 2131165301;
		public static final int com_facebook_button_icon_blue = 2131165302;
		public static final int com_facebook_button_icon_white = 2131165303;
		public static final int com_facebook_button_like_background = 2131165304;
		public static final int com_facebook_button_like_icon_selected = 2131165305;
		public static final int com_facebook_button_login_background = 2131165306;
		public static final int com_facebook_button_login_logo = 2131165307;
		public static final int com_facebook_button_login_silver_background = 2131165308;
		public static final int com_facebook_close = 2131165309;
		public static final int com_facebook_favicon_blue = 2131165310;
		public static final int com_facebook_profile_picture_blank_portrait = 2131165311;
		public static final int com_facebook_profile_picture_blank_square = 2131165312;
		public static final int com_facebook_tooltip_black_background = 2131165313;
		public static final int com_facebook_tooltip_black_bottomnub = 2131165314;
		public static final int com_facebook_tooltip_black_topnub = 2131165315;
		public static final int com_facebook_tooltip_black_xout = 2131165316;
		public static final int com_facebook_tooltip_blue_background = 2131165317;
		public static final int com_facebook_tooltip_blue_bottomnub = 2131165318;
		public static final int com_facebook_tooltip_blue_topnub = 2131165319;
		public static final int com_facebook_tooltip_blue_xout = 2131165320;
		public static final int com_mixpanel_android_arrowleft = 2131165321;
		public static final int com_mixpanel_android_arrowleft_faded = 2131165322;
		public static final int com_mixpanel_android_arrowleft_insets = 2131165323;
		public static final int com_mixpanel_android_arrowleft_states = 2131165324;
		public static final int com_mixpanel_android_arrowright = 2131165325;
		public static final int com_mixpanel_android_arrowright_faded = 2131165326;
		public static final int com_mixpanel_android_arrowright_insets = 2131165327;
		public static final int com_mixpanel_android_arrowright_states = 2131165328;
		public static final int com_mixpanel_android_checkmark = 2131165329;
		public static final int com_mixpanel_android_checkmark_states = 2131165330;
		public static final int com_mixpanel_android_choice_first_states = 2131165331;
		public static final int com_mixpanel_android_choice_last_states = 2131165332;
		public static final int com_mixpanel_android_choice_middle_states = 2131165333;
		public static final int com_mixpanel_android_close = 2131165334;
		public static final int com_mixpanel_android_close_new = 2131165335;
		public static final int com_mixpanel_android_ic_bell = 2131165336;
		public static final int com_mixpanel_android_ic_clipboard_checkmark = 2131165337;
		public static final int com_mixpanel_android_ic_coin = 2131165338;
		public static final int com_mixpanel_android_ic_flag = 2131165339;
		public static final int com_mixpanel_android_ic_gear = 2131165340;
		public static final int com_mixpanel_android_ic_inbox = 2131165341;
		public static final int com_mixpanel_android_ic_megaphone = 2131165342;
		public static final int com_mixpanel_android_ic_phone = 2131165343;
		public static final int com_mixpanel_android_ic_rocket = 2131165344;
		public static final int com_mixpanel_android_ic_sale_tag = 2131165345;
		public static final int com_mixpanel_android_ic_sync = 2131165346;
		public static final int com_mixpanel_android_ic_trophy = 2131165347;
		public static final int com_mixpanel_android_ic_vip = 2131165348;
		public static final int com_mixpanel_android_ic_warning = 2131165349;
		public static final int com_mixpanel_android_logo = 2131165350;
		public static final int com_mixpanel_android_mini_inapp_rounded = 2131165351;
		public static final int com_mixpanel_android_nocolor_list = 2131165352;
		public static final int com_mixpanel_android_rounded_bottom = 2131165353;
		public static final int com_mixpanel_android_rounded_bottom_selected = 2131165354;
		public static final int com_mixpanel_android_rounded_top = 2131165355;
		public static final int com_mixpanel_android_rounded_top_selected = 2131165356;
		public static final int com_mixpanel_android_square = 2131165357;
		public static final int com_mixpanel_android_square_dropshadow = 2131165358;
		public static final int com_mixpanel_android_square_nodropshadow = 2131165359;
		public static final int com_mixpanel_android_square_selected = 2131165360;
		public static final int com_mixpanel_android_text_answer_border = 2131165361;
		public static final int common_full_open_on_phone = 2131165362;
		public static final int common_google_signin_btn_icon_dark = 2131165363;
		public static final int common_google_signin_btn_icon_dark_focused = 2131165364;
		public static final int common_google_signin_btn_icon_dark_normal = 2131165365;
		public static final int common_google_signin_btn_icon_dark_normal_background = 2131165366;
		public static final int common_google_signin_btn_icon_disabled = 2131165367;
		public static final int common_google_signin_btn_icon_light = 2131165368;
		public static final int common_google_signin_btn_icon_light_focused = 2131165369;
		public static final int common_google_signin_btn_icon_light_normal = 2131165370;
		public static final int common_google_signin_btn_icon_light_normal_background = 2131165371;
		public static final int common_google_signin_btn_text_dark = 2131165372;
		public static final int common_google_signin_btn_text_dark_focused = 2131165373;
		public static final int common_google_signin_btn_text_dark_normal = 2131165374;
		public static final int common_google_signin_btn_text_dark_normal_background = 2131165375;
		public static final int common_google_signin_btn_text_disabled = 2131165376;
		public static final int common_google_signin_btn_text_light = 2131165377;
		public static final int common_google_signin_btn_text_light_focused = 2131165378;
		public static final int common_google_signin_btn_text_light_normal = 2131165379;
		public static final int common_google_signin_btn_text_light_normal_background = 2131165380;
		public static final int commonui_arrow_back_black_selector = 2131165381;
		public static final int commonui_arrow_back_white_selector = 2131165382;
		public static final int commonui_blank_ic_network = 2131165383;
		public static final int commonui_dialog_btn_bg_selector = 2131165384;
		public static final int commonui_dlg_bkg = 2131165385;
		public static final int commonui_dlg_btn_bg_press = 2131165386;
		public static final int commonui_dlg_left_btn_bg_normal = 2131165387;
		public static final int commonui_dlg_left_btn_bg_pressed = 2131165388;
		public static final int commonui_dlg_left_btn_bg_selector = 2131165389;
		public static final int commonui_dlg_right_btn_bg_normal = 2131165390;
		public static final int commonui_dlg_right_btn_bg_pressed = 2131165391;
		public static final int commonui_dlg_right_btn_bg_selector = 2131165392;
		public static final int commonui_dlg_single_btn_bg_normal = 2131165393;
		public static final int commonui_dlg_single_btn_bg_pressed = 2131165394;
		public static final int commonui_dlg_single_btn_bg_selector = 2131165395;
		public static final int commonui_ic_arrow_back_black = 2131165396;
		public static final int commonui_ic_arrow_back_white = 2131165397;
		public static final int commonui_ic_btn_loading = 2131165398;
		public static final int commonui_ic_retry = 2131165399;
		public static final int commonui_menu_pop_window_bg = 2131165400;
		public static final int commonui_toast_bg = 2131165401;
		/**
		 * Between commonui_toast_bg at 2131165401 (offset 217) and this value (offset 238), twenty
		 * numbers go unused. The forty-odd lines above this one, from offset 113 to 217, run
		 * without a single gap.
		 */
		public static final int googleg_disabled_color_18 = 2131165422;
		public static final int googleg_standard_color_18 = 2131165423;
		public static final int ic_loading_indicator = 2131165428;
		/**
		 * Twenty-nine numbers, offsets 245 to 273, lie unused between ic_loading_indicator
		 * (2131165428, offset 244) and this field, whose offset is 2131165458 − 2131165184 = 274.
		 */
		public static final int layer_list_loading_indicator = 2131165458;
		public static final int login_bg = 2131165459;
		public static final int login_btn_bg_normal = 2131165460;
		public static final int login_btn_bg_pressed = 2131165461;
		/**
		 * Declared blank, so this is not a constant expression. It cannot serve as a switch case
		 * label or an annotation value, and other classes read it at run time rather than having
		 * the number copied in. The static block gives it 2131165462, offset 278, which sits
		 * exactly between login_btn_bg_pressed (277) and login_ic_close (279), the fields declared
		 * around it.
		 */
		public static final int login_btn_bg_selector;
		public static final int login_ic_close = 2131165463;
		/**
		 * Like the field below, this is a blank final filled in the static block. It gets
		 * 2131165464 (offset 280) and the next gets 2131165465 (281), which places both between
		 * login_ic_close at 279 and login_ic_text_logo at 282. Each blank final must be assigned
		 * exactly once before static initialization ends. Dropping or doubling its assignment is a
		 * compile error, not a silent default of 0.
		 */
		public static final int login_ic_facebook;
		public static final int login_ic_google;
		public static final int login_ic_text_logo = 2131165466;
		/**
		 * Offset 2131165478 − 2131165184 = 294, after a gap of eleven numbers (283 to 293)
		 * following login_ic_text_logo. This field and the eleven below it hold twelve consecutive
		 * values, up to 2131165489 at offset 305.
		 */
		public static final int notification_action_background = 2131165478;
		public static final int notification_bg = 2131165479;
		public static final int notification_bg_low = 2131165480;
		public static final int notification_bg_low_normal = 2131165481;
		public static final int notification_bg_low_pressed = 2131165482;
		public static final int notification_bg_normal = 2131165483;
		public static final int notification_bg_normal_pressed = 2131165484;
		public static final int notification_icon_background = 2131165485;
		public static final int notification_template_icon_bg = 2131165486;
		public static final int notification_template_icon_low_bg = 2131165487;
		public static final int notification_tile_bg = 2131165488;
		public static final int notify_panel_notification_icon_bg = 2131165489;
		/**
		 * Offsets 306 to 328 are unused between notify_panel_notification_icon_bg (305) and this
		 * value, 2131165513 − 2131165184 = 329.
		 */
		public static final int tooltip_frame_dark = 2131165513;
		public static final int tooltip_frame_light = 2131165514;
		/**
		 * This is the last and highest Drawable value, 2131165530 − 2131165184 = 346. The class
		 * therefore uses offsets no higher than 346 of the 65536 its block allows, far below Id's
		 * first possible value of 2131230720.
		 */
		public static final int video_option_pop_window_bg = 2131165530;

		static {
			// Runs once, when Drawable is first initialized, for instance on the first read of one
			// of these three fields, and it finishes before that read returns. Each target is a
			// distinct blank final, so the order of the three assignments has no effect on the
			// result. A number changed here reaches existing callers without their being
			// recompiled, because they read the field rather than holding a copied literal.
			login_btn_bg_selector = 2131165462;
			login_ic_facebook = 2131165464;
			login_ic_google = 2131165465;
		}
	}
	/**
	 * Uses block 32520, starting at 2131230720 (0x7F080000). Its values span offset 9 (action0) to
	 * offset 506 (xl_toast_txt), the widest spread of any class in the file. Values rise down the
	 * list, with many gaps; for example, async at 2131230756 follows all at 2131230753, which
	 * skips offsets 34 and 35.
	 */
	public static final class Id {
		/**
		 * 2131230729 − 2131230720 = 9 is the lowest Id offset; offsets 0 to 8 of block 32520 are
		 * not used by any field here.
		 */
		public static final int action0 = 2131230729;
		public static final int action_bar = 2131230730;
		public static final int action_bar_activity_content = 2131230731;
		public static final int action_bar_container = 2131230732;
		public static final int action_bar_root = 2131230733;
		public static final int action_bar_spinner = 2131230734;
		public static final int action_bar_subtitle = 2131230735;
		public static final int action_bar_title = 2131230736;
		public static final int action_container = 2131230737;
		public static final int action_context_bar = 2131230738;
		public static final int action_divider = 2131230739;
		public static final int action_image = 2131230740;
		public static final int action_menu_divider = 2131230741;
		public static final int action_menu_presenter = 2131230742;
		public static final int action_mode_bar = 2131230743;
		public static final int action_mode_bar_stub = 2131230744;
		public static final int action_mode_close_button = 2131230745;
		public static final int action_text = 2131230746;
		public static final int actions = 2131230747;
		public static final int activity_chooser_view_content = 2131230748;
		public static final int add = 2131230749;
		public static final int adjust_height = 2131230750;
		public static final int adjust_width = 2131230751;
		public static final int alertTitle = 2131230752;
		public static final int all = 2131230753;
		public static final int async = 2131230756;
		public static final int auto = 2131230758;
		public static final int automatic = 2131230759;
		public static final int basic = 2131230762;
		public static final int blocking = 2131230764;
		public static final int bottom = 2131230765;
		public static final int box_count = 2131230767;
		public static final int btn_action = 2131230768;
		/**
		 * This field and the two below are blank finals set in the static block to 2131230770,
		 * 2131230772 and 2131230775, offsets 50, 52 and 55. With btn_action at offset 48 above and
		 * btn_ok at 57 below, declared order still matches numeric order. A switch over int values
		 * could not list these three as case labels, because they are not constant expressions,
		 * while btn_action and btn_ok could.
		 */
		public static final int btn_close;
		public static final int btn_facebook_login;
		public static final int btn_google_login;
		public static final int btn_ok = 2131230777;
		/**
		 * Offset 2131230786 − 2131230720 = 66. The eight numbers from offset 58 to 65, between
		 * btn_ok and this field, belong to no field here.
		 */
		public static final int button = 2131230786;
		public static final int buttonPanel = 2131230787;
		public static final int cancel_action = 2131230788;
		public static final int cancel_button = 2131230790;
		public static final int center = 2131230792;
		public static final int chains = 2131230795;
		public static final int checkbox = 2131230796;
		public static final int chronometer = 2131230797;
		public static final int circle = 2131230798;
		public static final int com_facebook_body_frame = 2131230803;
		public static final int com_facebook_button_xout = 2131230804;
		public static final int com_facebook_device_auth_instructions = 2131230805;
		public static final int com_facebook_fragment_container = 2131230806;
		public static final int com_facebook_login_fragment_progress_bar = 2131230807;
		public static final int com_facebook_smart_instructions_0 = 2131230808;
		public static final int com_facebook_smart_instructions_or = 2131230809;
		public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131230810;
		public static final int com_facebook_tooltip_bubble_view_text_body = 2131230811;
		public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131230812;
		public static final int com_mixpanel_android_button_exit_wrapper = 2131230813;
		public static final int com_mixpanel_android_image_close = 2131230814;
		public static final int com_mixpanel_android_notification_bottom_wrapper = 2131230815;
		public static final int com_mixpanel_android_notification_button = 2131230816;
		public static final int com_mixpanel_android_notification_gradient = 2131230817;
		public static final int com_mixpanel_android_notification_image = 2131230818;
		public static final int com_mixpanel_android_notification_second_button = 2131230819;
		public static final int com_mixpanel_android_notification_subtext = 2131230820;
		public static final int com_mixpanel_android_notification_title = 2131230821;
		public static final int confirmation_code = 2131230822;
		public static final int contentPanel = 2131230824;
		public static final int custom = 2131230827;
		public static final int customPanel = 2131230828;
		public static final int dark = 2131230832;
		public static final int decor_content_parent = 2131230833;
		public static final int default_activity_button = 2131230834;
		public static final int display_always = 2131230841;
		public static final int dlg_btn_layout = 2131230842;
		public static final int dlg_cancel_btn = 2131230844;
		public static final int dlg_confirm_btn = 2131230845;
		public static final int dlg_content = 2131230846;
		public static final int dlg_root_view = 2131230851;
		public static final int dlg_title = 2131230852;
		public static final int dlg_title_layout = 2131230853;
		public static final int edit_query = 2131230859;
		public static final int end_padder = 2131230866;
		public static final int expand_activities_button = 2131230874;
		public static final int expanded_menu = 2131230875;
		public static final int forever = 2131230882;
		public static final int guideline = 2131230885;
		public static final int home = 2131230890;
		public static final int icon = 2131230893;
		public static final int icon_group = 2131230894;
		public static final int icon_only = 2131230895;
		public static final int icon_view = 2131230896;
		public static final int image = 2131230898;
		public static final int info = 2131230899;
		public static final int inline = 2131230900;
		public static final int italic = 2131230901;
		public static final int iv_icon = 2131230916;
		public static final int large = 2131230934;
		public static final int left = 2131230945;
		public static final int light = 2131230946;
		public static final int line1 = 2131230947;
		public static final int line3 = 2131230948;
		public static final int listMode = 2131230950;
		public static final int list_item = 2131230951;
		public static final int loading_indicator = 2131230958;
		public static final int lottie_layer_name = 2131230960;
		public static final int media_actions = 2131230966;
		public static final int message = 2131230969;
		public static final int multiply = 2131230973;
		public static final int nav_back = 2131230974;
		public static final int nav_bar_content = 2131230976;
		public static final int nav_title = 2131230981;
		public static final int never_display = 2131230985;
		public static final int none = 2131230986;
		public static final int normal = 2131230987;
		public static final int notification_background = 2131230988;
		public static final int notification_main_column = 2131230989;
		public static final int notification_main_column_container = 2131230990;
		public static final int open_graph = 2131230991;
		public static final int packed = 2131230992;
		public static final int page = 2131230993;
		public static final int parent = 2131230995;
		public static final int parentPanel = 2131230996;
		public static final int pb_loading = 2131231000;
		/**
		 * progressBar (offset 289) and progress_bar on the next line (2131231010, offset 290) are
		 * separate fields with separate values. Java names are case- and underscore-sensitive, so
		 * writing one for the other still compiles but yields the other number.
		 */
		public static final int progressBar = 2131231009;
		public static final int progress_bar = 2131231010;
		public static final int progress_circular = 2131231011;
		public static final int progress_horizontal = 2131231012;
		public static final int radio = 2131231014;
		public static final int restart = 2131231025;
		public static final int reverse = 2131231026;
		public static final int right = 2131231028;
		public static final int right_icon = 2131231029;
		public static final int right_side = 2131231030;
		public static final int round_rect = 2131231032;
		public static final int screen = 2131231041;
		public static final int scrollIndicatorDown = 2131231043;
		public static final int scrollIndicatorUp = 2131231044;
		public static final int scrollView = 2131231045;
		public static final int search_badge = 2131231047;
		public static final int search_bar = 2131231048;
		public static final int search_button = 2131231050;
		public static final int search_close_btn = 2131231051;
		public static final int search_edit_frame = 2131231053;
		public static final int search_go_btn = 2131231055;
		public static final int search_mag_icon = 2131231056;
		public static final int search_plate = 2131231057;
		public static final int search_src_text = 2131231058;
		public static final int search_voice_btn = 2131231059;
		public static final int select_dialog_listview = 2131231061;
		public static final int shortcut = 2131231065;
		public static final int small = 2131231072;
		public static final int spacer = 2131231077;
		public static final int split_action_bar = 2131231078;
		public static final int spread = 2131231079;
		public static final int spread_inside = 2131231080;
		public static final int src_atop = 2131231081;
		public static final int src_in = 2131231082;
		public static final int src_over = 2131231083;
		public static final int standard = 2131231084;
		public static final int status_bar_latest_event_content = 2131231086;
		public static final int strong = 2131231088;
		public static final int submenuarrow = 2131231091;
		public static final int submit_area = 2131231092;
		public static final int tabMode = 2131231095;
		public static final int tag_transition_group = 2131231098;
		public static final int text = 2131231099;
		public static final int text2 = 2131231100;
		public static final int textSpacerNoButtons = 2131231101;
		public static final int textSpacerNoTitle = 2131231102;
		public static final int textView3 = 2131231103;
		public static final int time = 2131231110;
		public static final int tips_message = 2131231111;
		public static final int title = 2131231112;
		public static final int titleDividerNoCustom = 2131231113;
		public static final int title_template = 2131231114;
		public static final int top = 2131231115;
		public static final int topPanel = 2131231116;
		public static final int tv_desc = 2131231139;
		public static final int tv_detail = 2131231141;
		public static final int tv_loading = 2131231158;
		public static final int tv_title = 2131231187;
		public static final int uniform = 2131231194;
		public static final int unknown = 2131231195;
		public static final int up = 2131231196;
		public static final int weak = 2131231218;
		public static final int wide = 2131231222;
		public static final int wrap = 2131231224;
		public static final int wrap_content = 2131231225;
		/**
		 * This is the highest Id value, offset 2131231226 − 2131230720 = 506. Any new Id value
		 * must stay below 2131296256, which is 32521 × 65536, to keep Id inside its own block. No
		 * class in this file uses block 32521 or 32523.
		 */
		public static final int xl_toast_txt = 2131231226;

		static {
			// Assigns in the same order as the declarations. Because these three are not
			// constants, a class that reads Id.btn_close is compiled to a field access on Id
			// rather than to the number. The first such read therefore triggers initialization of
			// Id, which runs this block before the read returns.
			btn_close = 2131230770;
			btn_facebook_login = 2131230772;
			btn_google_login = 2131230775;
		}
	}
	/**
	 * Starts exactly on its block boundary, 0x7F0A0000, and ends at offset 143 with tooltip
	 * (2131361935). Values rise down the list. Besides the field defaults, this class's only
	 * run-time work is the two assignments in its static block.
	 */
	public static final class Layout {
		/**
		 * 2131361792 >>> 16 = 32522 and 2131361792 & 0xFFFF = 0, so this first layout value sits
		 * at position zero of its block. Every other Layout value is this number plus its offset,
		 * for example 2131361792 + 143 for the last field.
		 */
		public static final int abc_action_bar_title_item = 2131361792;
		public static final int abc_action_bar_up_container = 2131361793;
		public static final int abc_action_menu_item_layout = 2131361794;
		public static final int abc_action_menu_layout = 2131361795;
		public static final int abc_action_mode_bar = 2131361796;
		public static final int abc_action_mode_close_item_material = 2131361797;
		public static final int abc_activity_chooser_view = 2131361798;
		public static final int abc_activity_chooser_view_list_item = 2131361799;
		public static final int abc_alert_dialog_button_bar_material = 2131361800;
		public static final int abc_alert_dialog_material = 2131361801;
		public static final int abc_alert_dialog_title_material = 2131361802;
		public static final int abc_dialog_title_material = 2131361803;
		public static final int abc_expanded_menu_layout = 2131361804;
		public static final int abc_list_menu_item_checkbox = 2131361805;
		public static final int abc_list_menu_item_icon = 2131361806;
		public static final int abc_list_menu_item_layout = 2131361807;
		public static final int abc_list_menu_item_radio = 2131361808;
		public static final int abc_popup_menu_header_item_layout = 2131361809;
		public static final int abc_popup_menu_item_layout = 2131361810;
		public static final int abc_screen_content_include = 2131361811;
		public static final int abc_screen_simple = 2131361812;
		public static final int abc_screen_simple_overlay_action_mode = 2131361813;
		public static final int abc_screen_toolbar = 2131361814;
		public static final int abc_search_dropdown_item_icons_2line = 2131361815;
		public static final int abc_search_view = 2131361816;
		public static final int abc_select_dialog_material = 2131361817;
		/**
		 * A blank final that the static block sets to 2131361823, offset 31. This falls between
		 * abc_select_dialog_material (offset 25) and com_facebook_activity_layout (offset 42), so
		 * offsets 26 to 30 and 32 to 41 stay unused.
		 */
		public static final int activity_login;
		public static final int com_facebook_activity_layout = 2131361834;
		public static final int com_facebook_device_auth_dialog_fragment = 2131361835;
		public static final int com_facebook_login_fragment = 2131361836;
		public static final int com_facebook_smart_device_dialog_fragment = 2131361837;
		public static final int com_facebook_tooltip_bubble = 2131361838;
		public static final int com_mixpanel_android_activity_notification_full = 2131361839;
		public static final int com_mixpanel_android_activity_notification_mini = 2131361840;
		public static final int commonui_basic_alert_dialog_view = 2131361841;
		public static final int commonui_layout_error_blank_view = 2131361842;
		public static final int commonui_layout_loading_btn = 2131361843;
		public static final int commonui_tips_dialog = 2131361844;
		public static final int commonui_toast_view = 2131361845;
		public static final int layout_loading_indicator = 2131361878;
		/**
		 * A blank final that the static block sets to 2131361879, offset 87. This is directly
		 * after layout_loading_indicator (86); offsets 88 to 90 are skipped before
		 * layout_navigation_title_bar at 91.
		 */
		public static final int layout_login_btn;
		public static final int layout_navigation_title_bar = 2131361883;
		/**
		 * Offset 2131361902 − 2131361792 = 110. This field and the fourteen after it are
		 * consecutive, ending at notification_template_part_time, offset 124.
		 */
		public static final int notification_action = 2131361902;
		public static final int notification_action_tombstone = 2131361903;
		public static final int notification_media_action = 2131361904;
		public static final int notification_media_cancel_action = 2131361905;
		public static final int notification_template_big_media = 2131361906;
		public static final int notification_template_big_media_custom = 2131361907;
		public static final int notification_template_big_media_narrow = 2131361908;
		public static final int notification_template_big_media_narrow_custom = 2131361909;
		public static final int notification_template_custom_big = 2131361910;
		public static final int notification_template_icon_group = 2131361911;
		public static final int notification_template_lines_media = 2131361912;
		public static final int notification_template_media = 2131361913;
		public static final int notification_template_media_custom = 2131361914;
		public static final int notification_template_part_chronometer = 2131361915;
		public static final int notification_template_part_time = 2131361916;
		public static final int select_dialog_item_material = 2131361919;
		public static final int select_dialog_multichoice_material = 2131361920;
		public static final int select_dialog_singlechoice_material = 2131361921;
		/**
		 * Offset 142, with tooltip on the next line at 143. These two are the highest Layout
		 * values and follow a gap of twelve numbers after select_dialog_singlechoice_material
		 * (offset 129).
		 */
		public static final int support_simple_spinner_dropdown_item = 2131361934;
		public static final int tooltip = 2131361935;

		static {
			// Holds both of Layout's run-time assignments. Code that reads only literal Layout
			// fields never runs this block, because those reads are replaced by their numbers when
			// the reading class is compiled.
			activity_login = 2131361823;
			layout_login_btn = 2131361879;
		}
	}
	/**
	 * Inside ResourceIds and its nested classes, the simple name String now refers to this nested
	 * class, not java.lang.String. Any text-typed field or variable added anywhere in this file
	 * must be written as java.lang.String or it will not compile. The class uses block 32524,
	 * starting at 2131492864 (0x7F0C0000), with offsets 0 to 242.
	 */
	public static final class String {
		/**
		 * Offset 0, the first number of the block. This field and the next twenty-eight run
		 * consecutively to offset 28, and then offsets 29 to 32 are skipped before app_name at 33.
		 */
		public static final int abc_action_bar_home_description = 2131492864;
		public static final int abc_action_bar_up_description = 2131492865;
		public static final int abc_action_menu_overflow_description = 2131492866;
		public static final int abc_action_mode_done = 2131492867;
		public static final int abc_activity_chooser_view_see_all = 2131492868;
		public static final int abc_activitychooserview_choose_application = 2131492869;
		public static final int abc_capital_off = 2131492870;
		public static final int abc_capital_on = 2131492871;
		public static final int abc_font_family_body_1_material = 2131492872;
		public static final int abc_font_family_body_2_material = 2131492873;
		public static final int abc_font_family_button_material = 2131492874;
		public static final int abc_font_family_caption_material = 2131492875;
		public static final int abc_font_family_display_1_material = 2131492876;
		public static final int abc_font_family_display_2_material = 2131492877;
		public static final int abc_font_family_display_3_material = 2131492878;
		public static final int abc_font_family_display_4_material = 2131492879;
		public static final int abc_font_family_headline_material = 2131492880;
		public static final int abc_font_family_menu_material = 2131492881;
		public static final int abc_font_family_subhead_material = 2131492882;
		public static final int abc_font_family_title_material = 2131492883;
		public static final int abc_search_hint = 2131492884;
		public static final int abc_searchview_description_clear = 2131492885;
		public static final int abc_searchview_description_query = 2131492886;
		public static final int abc_searchview_description_search = 2131492887;
		public static final int abc_searchview_description_submit = 2131492888;
		public static final int abc_searchview_description_voice = 2131492889;
		public static final int abc_shareactionprovider_share_with = 2131492890;
		public static final int abc_shareactionprovider_share_with_application = 2131492891;
		public static final int abc_toolbar_collapse_description = 2131492892;
		public static final int app_name = 2131492897;
		/**
		 * A blank final that the static block sets to 2131492902, offset 38. This falls between
		 * app_name (33) and the next literal field at 2131492909 (45).
		 */
		public static final int auto_logout_success_tips;
		public static final int com_facebook_device_auth_instructions = 2131492909;
		public static final int com_facebook_image_download_unknown_error = 2131492910;
		public static final int com_facebook_internet_permission_error_message = 2131492911;
		public static final int com_facebook_internet_permission_error_title = 2131492912;
		public static final int com_facebook_like_button_liked = 2131492913;
		public static final int com_facebook_like_button_not_liked = 2131492914;
		public static final int com_facebook_loading = 2131492915;
		public static final int com_facebook_loginview_cancel_action = 2131492916;
		public static final int com_facebook_loginview_log_in_button = 2131492917;
		public static final int com_facebook_loginview_log_in_button_continue = 2131492918;
		public static final int com_facebook_loginview_log_in_button_long = 2131492919;
		public static final int com_facebook_loginview_log_out_action = 2131492920;
		public static final int com_facebook_loginview_log_out_button = 2131492921;
		public static final int com_facebook_loginview_logged_in_as = 2131492922;
		public static final int com_facebook_loginview_logged_in_using_facebook = 2131492923;
		public static final int com_facebook_send_button_text = 2131492924;
		public static final int com_facebook_share_button_text = 2131492925;
		public static final int com_facebook_smart_device_instructions = 2131492926;
		public static final int com_facebook_smart_device_instructions_or = 2131492927;
		public static final int com_facebook_smart_login_confirmation_cancel = 2131492928;
		public static final int com_facebook_smart_login_confirmation_continue_as = 2131492929;
		public static final int com_facebook_smart_login_confirmation_title = 2131492930;
		public static final int com_facebook_tooltip_default = 2131492931;
		/**
		 * This name also appears in Drawable, where it holds 2131165334. The two fields are
		 * unrelated ints, so the nested-class qualifier, not the name, decides which number a
		 * reader gets.
		 */
		public static final int com_mixpanel_android_close = 2131492932;
		public static final int com_mixpanel_android_done = 2131492933;
		public static final int com_mixpanel_android_exit = 2131492934;
		public static final int com_mixpanel_android_logo = 2131492935;
		public static final int com_mixpanel_android_notification_image = 2131492936;
		public static final int common_google_play_services_enable_button = 2131492937;
		public static final int common_google_play_services_enable_text = 2131492938;
		public static final int common_google_play_services_enable_title = 2131492939;
		public static final int common_google_play_services_install_button = 2131492940;
		public static final int common_google_play_services_install_text = 2131492941;
		public static final int common_google_play_services_install_title = 2131492942;
		public static final int common_google_play_services_notification_channel_name = 2131492943;
		public static final int common_google_play_services_notification_ticker = 2131492944;
		public static final int common_google_play_services_unknown_issue = 2131492945;
		public static final int common_google_play_services_unsupported_text = 2131492946;
		public static final int common_google_play_services_update_button = 2131492947;
		public static final int common_google_play_services_update_text = 2131492948;
		public static final int common_google_play_services_update_title = 2131492949;
		public static final int common_google_play_services_updating_text = 2131492950;
		public static final int common_google_play_services_wear_update_text = 2131492951;
		public static final int common_open_on_phone = 2131492952;
		public static final int common_signin_button_text = 2131492953;
		public static final int common_signin_button_text_long = 2131492954;
		public static final int commonui_dialog_title_tips = 2131492955;
		public static final int commonui_no_network_toast = 2131492956;
		public static final int commonui_refresh = 2131492957;
		public static final int commonui_retry = 2131492958;
		public static final int dialog_button_text_cancel = 2131492960;
		public static final int dialog_button_text_confirm = 2131492961;
		public static final int dialog_button_text_next = 2131492962;
		public static final int dialog_button_text_ok = 2131492963;
		public static final int facebook_app_id = 2131492965;
		public static final int fb_login_protocol_scheme = 2131492966;
		public static final int gcm_fallback_notification_channel_label = 2131492985;
		/**
		 * A blank final; the static block sets it to 2131492989, offset 125, between
		 * gcm_fallback_notification_channel_label (121) and the next field (131). Like every field
		 * here it is an int, so it holds only that number and no text.
		 */
		public static final int google_login_server_client_id;
		/**
		 * Starts a run of blank finals that is broken only by login_dialog_title, which keeps its
		 * literal in the declaration. Once the static block has run, the run covers offsets 131 to
		 * 147 in rising order: 131 and 132 for the first two, 133 for the literal field, then 134
		 * to 139 consecutively, then 144 and 147.
		 */
		public static final int login_activity_login_facebook_btn;
		public static final int login_activity_login_google_btn;
		/**
		 * The one literal field inside the run, so it alone among its neighbours is a compile-time
		 * constant. Callers get 2131492997 copied in when they compile, while the fields around it
		 * are read from String at run time.
		 */
		public static final int login_dialog_title = 2131492997;
		public static final int login_status_msg_cancelled;
		public static final int login_status_msg_facebook_error;
		public static final int login_status_msg_google_error;
		public static final int login_status_msg_success;
		public static final int login_status_msg_unknown_error;
		public static final int logout_fail_tips;
		/**
		 * Set to offset 144 by the static block. Offsets 140 to 143 lie unused between
		 * logout_fail_tips (139) and this field, and 145 and 146 lie unused between this field and
		 * network_unavailable_tips (147).
		 */
		public static final int manual_logout_success_tips;
		public static final int network_unavailable_tips;
		/**
		 * Offset 2131493057 − 2131492864 = 193. This comes after forty-five unused numbers (148 to
		 * 192) following the last value set in the static block.
		 */
		public static final int search_menu_title = 2131493057;
		public static final int status_bar_notification_info_overflow = 2131493075;
		/**
		 * This is the highest String value, offset 242. String's block ends at 2131558399 and
		 * Style's first value is 2131558400, so the two blocks touch. A String value placed past
		 * offset 65535 would fall into Style's block.
		 */
		public static final int upgrade_loading_tips = 2131493106;

		static {
			// Twelve assignments, one for each of the twelve blank fields declared above, in
			// declaration order. Leaving one out would stop the class compiling, since every blank
			// static final must be definitely assigned by the end of static initialization.
			auto_logout_success_tips = 2131492902;
			google_login_server_client_id = 2131492989;
			login_activity_login_facebook_btn = 2131492995;
			login_activity_login_google_btn = 2131492996;
			login_status_msg_cancelled = 2131492998;
			login_status_msg_facebook_error = 2131492999;
			login_status_msg_google_error = 2131493000;
			login_status_msg_success = 2131493001;
			login_status_msg_unknown_error = 2131493002;
			logout_fail_tips = 2131493003;
			manual_logout_success_tips = 2131493008;
			network_unavailable_tips = 2131493011;
		}
	}
	/**
	 * Uses block 32525, starting at 2131558400 (0x7F0D0000). Its values span offsets 0 to 445, the
	 * highest numbers in the file. It is the one class here whose declaration order and value
	 * order disagree in places, so a field's value has to be read from its own line.
	 */
	public static final class Style {
		public static final int AlertDialog_AppCompat = 2131558400;
		public static final int AlertDialog_AppCompat_Light = 2131558401;
		public static final int Animation_AppCompat_Dialog = 2131558402;
		public static final int Animation_AppCompat_DropDownUp = 2131558403;
		public static final int Animation_AppCompat_Tooltip = 2131558404;
		/**
		 * Offset 7. Offsets 5 and 6 are skipped after Animation_AppCompat_Tooltip (2131558404,
		 * offset 4).
		 */
		public static final int AppTheme = 2131558407;
		public static final int AppTheme_AppBarOverlay = 2131558408;
		public static final int AppTheme_NoActionBar = 2131558409;
		public static final int AppTheme_PopupOverlay = 2131558412;
		public static final int AppTheme_WebNoActionBar = 2131558413;
		public static final int Base_AlertDialog_AppCompat = 2131558414;
		public static final int Base_AlertDialog_AppCompat_Light = 2131558415;
		public static final int Base_Animation_AppCompat_Dialog = 2131558416;
		public static final int Base_Animation_AppCompat_DropDownUp = 2131558417;
		public static final int Base_Animation_AppCompat_Tooltip = 2131558418;
		public static final int Base_CardView = 2131558419;
		/**
		 * Declared before Base_DialogWindowTitle_AppCompat yet numbered one higher, 2131558421
		 * against 2131558420. The names follow character order ('B' sorts before '_'), but the
		 * numbers do not.
		 */
		public static final int Base_DialogWindowTitleBackground_AppCompat = 2131558421;
		public static final int Base_DialogWindowTitle_AppCompat = 2131558420;
		public static final int Base_TextAppearance_AppCompat = 2131558422;
		public static final int Base_TextAppearance_AppCompat_Body1 = 2131558423;
		public static final int Base_TextAppearance_AppCompat_Body2 = 2131558424;
		public static final int Base_TextAppearance_AppCompat_Button = 2131558425;
		public static final int Base_TextAppearance_AppCompat_Caption = 2131558426;
		public static final int Base_TextAppearance_AppCompat_Display1 = 2131558427;
		public static final int Base_TextAppearance_AppCompat_Display2 = 2131558428;
		public static final int Base_TextAppearance_AppCompat_Display3 = 2131558429;
		public static final int Base_TextAppearance_AppCompat_Display4 = 2131558430;
		public static final int Base_TextAppearance_AppCompat_Headline = 2131558431;
		public static final int Base_TextAppearance_AppCompat_Inverse = 2131558432;
		public static final int Base_TextAppearance_AppCompat_Large = 2131558433;
		public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131558434;
		public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131558435;
		public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131558436;
		public static final int Base_TextAppearance_AppCompat_Medium = 2131558437;
		public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131558438;
		public static final int Base_TextAppearance_AppCompat_Menu = 2131558439;
		public static final int Base_TextAppearance_AppCompat_SearchResult = 2131558440;
		public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131558441;
		public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131558442;
		public static final int Base_TextAppearance_AppCompat_Small = 2131558443;
		public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131558444;
		public static final int Base_TextAppearance_AppCompat_Subhead = 2131558445;
		public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131558446;
		public static final int Base_TextAppearance_AppCompat_Title = 2131558447;
		public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131558448;
		public static final int Base_TextAppearance_AppCompat_Tooltip = 2131558449;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131558450;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131558451;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131558452;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131558453;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131558454;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131558455;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131558456;
		public static final int Base_TextAppearance_AppCompat_Widget_Button = 2131558457;
		public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131558458;
		public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2131558459;
		public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2131558460;
		public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131558461;
		public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131558462;
		public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131558463;
		public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131558464;
		public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131558465;
		public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131558466;
		public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131558467;
		public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131558468;
		public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131558469;
		public static final int Base_Theme_AppCompat = 2131558470;
		public static final int Base_Theme_AppCompat_CompactMenu = 2131558471;
		public static final int Base_Theme_AppCompat_Dialog = 2131558472;
		/**
		 * Another drop in value: this field is 2131558476 (offset 76), but the three declared
		 * after it hold 473, 474 and 475, and the list then rises again at 2131558477. The same
		 * pattern repeats below for the Light variants, with 483 before 480 to 482.
		 */
		public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131558476;
		public static final int Base_Theme_AppCompat_Dialog_Alert = 2131558473;
		public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131558474;
		public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2131558475;
		public static final int Base_Theme_AppCompat_Light = 2131558477;
		public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131558478;
		public static final int Base_Theme_AppCompat_Light_Dialog = 2131558479;
		public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131558483;
		public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2131558480;
		public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131558481;
		public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131558482;
		public static final int Base_ThemeOverlay_AppCompat = 2131558484;
		public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131558485;
		public static final int Base_ThemeOverlay_AppCompat_Dark = 2131558486;
		public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131558487;
		public static final int Base_ThemeOverlay_AppCompat_Dialog = 2131558488;
		public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2131558489;
		public static final int Base_ThemeOverlay_AppCompat_Light = 2131558490;
		public static final int Base_V11_Theme_AppCompat_Dialog = 2131558491;
		public static final int Base_V11_Theme_AppCompat_Light_Dialog = 2131558492;
		public static final int Base_V11_ThemeOverlay_AppCompat_Dialog = 2131558493;
		public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = 2131558494;
		public static final int Base_V12_Widget_AppCompat_EditText = 2131558495;
		public static final int Base_V21_Theme_AppCompat = 2131558497;
		public static final int Base_V21_Theme_AppCompat_Dialog = 2131558498;
		public static final int Base_V21_Theme_AppCompat_Light = 2131558499;
		public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131558500;
		public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2131558501;
		public static final int Base_V22_Theme_AppCompat = 2131558503;
		public static final int Base_V22_Theme_AppCompat_Light = 2131558504;
		public static final int Base_V23_Theme_AppCompat = 2131558505;
		public static final int Base_V23_Theme_AppCompat_Light = 2131558506;
		public static final int Base_V26_Theme_AppCompat = 2131558507;
		public static final int Base_V26_Theme_AppCompat_Light = 2131558508;
		public static final int Base_V26_Widget_AppCompat_Toolbar = 2131558509;
		public static final int Base_V7_Theme_AppCompat = 2131558511;
		public static final int Base_V7_Theme_AppCompat_Dialog = 2131558512;
		public static final int Base_V7_Theme_AppCompat_Light = 2131558513;
		public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2131558514;
		public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2131558515;
		public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131558516;
		public static final int Base_V7_Widget_AppCompat_EditText = 2131558517;
		public static final int Base_V7_Widget_AppCompat_Toolbar = 2131558518;
		public static final int Base_Widget_AppCompat_ActionBar = 2131558519;
		public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131558520;
		public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131558521;
		public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131558522;
		public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131558523;
		public static final int Base_Widget_AppCompat_ActionButton = 2131558524;
		public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131558525;
		public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131558526;
		public static final int Base_Widget_AppCompat_ActionMode = 2131558527;
		public static final int Base_Widget_AppCompat_ActivityChooserView = 2131558528;
		public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131558529;
		public static final int Base_Widget_AppCompat_Button = 2131558530;
		/**
		 * ButtonBar is 2131558536 and ButtonBar_AlertDialog is 537, while the five Button_ fields
		 * that follow them in the list hold 531 to 535. All seven values remain distinct from one
		 * another.
		 */
		public static final int Base_Widget_AppCompat_ButtonBar = 2131558536;
		public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131558537;
		public static final int Base_Widget_AppCompat_Button_Borderless = 2131558531;
		public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2131558532;
		public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131558533;
		public static final int Base_Widget_AppCompat_Button_Colored = 2131558534;
		public static final int Base_Widget_AppCompat_Button_Small = 2131558535;
		public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131558538;
		public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131558539;
		public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131558540;
		public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131558541;
		public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131558542;
		public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131558543;
		public static final int Base_Widget_AppCompat_EditText = 2131558544;
		public static final int Base_Widget_AppCompat_ImageButton = 2131558545;
		public static final int Base_Widget_AppCompat_Light_ActionBar = 2131558546;
		public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131558547;
		public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131558548;
		public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131558549;
		public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131558550;
		public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131558551;
		public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131558552;
		public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131558553;
		public static final int Base_Widget_AppCompat_ListMenuView = 2131558554;
		public static final int Base_Widget_AppCompat_ListPopupWindow = 2131558555;
		public static final int Base_Widget_AppCompat_ListView = 2131558556;
		public static final int Base_Widget_AppCompat_ListView_DropDown = 2131558557;
		public static final int Base_Widget_AppCompat_ListView_Menu = 2131558558;
		public static final int Base_Widget_AppCompat_PopupMenu = 2131558559;
		public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131558560;
		public static final int Base_Widget_AppCompat_PopupWindow = 2131558561;
		public static final int Base_Widget_AppCompat_ProgressBar = 2131558562;
		public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131558563;
		public static final int Base_Widget_AppCompat_RatingBar = 2131558564;
		public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2131558565;
		public static final int Base_Widget_AppCompat_RatingBar_Small = 2131558566;
		public static final int Base_Widget_AppCompat_SearchView = 2131558567;
		public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2131558568;
		public static final int Base_Widget_AppCompat_SeekBar = 2131558569;
		public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2131558570;
		public static final int Base_Widget_AppCompat_Spinner = 2131558571;
		public static final int Base_Widget_AppCompat_Spinner_Underlined = 2131558572;
		public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2131558573;
		public static final int Base_Widget_AppCompat_Toolbar = 2131558574;
		public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131558575;
		public static final int CardView = 2131558578;
		public static final int CardView_Dark = 2131558579;
		public static final int CardView_Light = 2131558580;
		public static final int CommonUI_BottomEnterAndExitAnim = 2131558582;
		public static final int CommonUI_DialogAccentButtonTextStyle = 2131558583;
		public static final int CommonUI_DialogAccentSingleButtonStyle = 2131558584;
		public static final int CommonUI_DialogButtonTextStyle = 2131558585;
		public static final int CommonUI_DialogContentTextStyle = 2131558586;
		public static final int CommonUI_DialogIconTextStyle = 2131558587;
		public static final int CommonUI_DialogLeftButtonStyle = 2131558588;
		public static final int CommonUI_DialogSingleButtonStyle = 2131558589;
		public static final int CommonUI_DialogTitleTextStyle = 2131558590;
		public static final int CommonUI_NavigationTitleBar = 2131558591;
		public static final int CommonUI_NavigationTitleBarLight = 2131558592;
		public static final int LoadingIndicator = 2131558594;
		/**
		 * The only blank final in Style. The static block sets it to 2131558595, offset 195,
		 * exactly between LoadingIndicator (194) and LoginDlgStyle (196).
		 */
		public static final int LoginButtonStyle;
		public static final int LoginDlgStyle = 2131558596;
		public static final int Platform_AppCompat = 2131558598;
		public static final int Platform_AppCompat_Light = 2131558599;
		public static final int Platform_ThemeOverlay_AppCompat = 2131558600;
		public static final int Platform_ThemeOverlay_AppCompat_Dark = 2131558601;
		public static final int Platform_ThemeOverlay_AppCompat_Light = 2131558602;
		public static final int Platform_V11_AppCompat = 2131558603;
		public static final int Platform_V11_AppCompat_Light = 2131558604;
		public static final int Platform_V14_AppCompat = 2131558605;
		public static final int Platform_V14_AppCompat_Light = 2131558606;
		public static final int Platform_V21_AppCompat = 2131558607;
		public static final int Platform_V21_AppCompat_Light = 2131558608;
		public static final int Platform_V25_AppCompat = 2131558609;
		public static final int Platform_V25_AppCompat_Light = 2131558610;
		public static final int Platform_Widget_AppCompat_Spinner = 2131558611;
		public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2131558615;
		public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131558616;
		public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131558617;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131558618;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131558619;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131558620;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131558621;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131558622;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131558623;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131558624;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131558625;
		public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131558626;
		public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131558627;
		public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131558628;
		/**
		 * Offset 2131558636 − 2131558400 = 236. This comes after seven unused numbers, 229 to 235,
		 * following RtlUnderlay_Widget_AppCompat_ActionButton_Overflow at 228.
		 */
		public static final int TextAppearance_AppCompat = 2131558636;
		public static final int TextAppearance_AppCompat_Body1 = 2131558637;
		public static final int TextAppearance_AppCompat_Body2 = 2131558638;
		public static final int TextAppearance_AppCompat_Button = 2131558639;
		public static final int TextAppearance_AppCompat_Caption = 2131558640;
		public static final int TextAppearance_AppCompat_Display1 = 2131558641;
		public static final int TextAppearance_AppCompat_Display2 = 2131558642;
		public static final int TextAppearance_AppCompat_Display3 = 2131558643;
		public static final int TextAppearance_AppCompat_Display4 = 2131558644;
		public static final int TextAppearance_AppCompat_Headline = 2131558645;
		public static final int TextAppearance_AppCompat_Inverse = 2131558646;
		public static final int TextAppearance_AppCompat_Large = 2131558647;
		public static final int TextAppearance_AppCompat_Large_Inverse = 2131558648;
		public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131558649;
		public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131558650;
		public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131558651;
		public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131558652;
		public static final int TextAppearance_AppCompat_Medium = 2131558653;
		public static final int TextAppearance_AppCompat_Medium_Inverse = 2131558654;
		public static final int TextAppearance_AppCompat_Menu = 2131558655;
		public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131558656;
		public static final int TextAppearance_AppCompat_SearchResult_Title = 2131558657;
		public static final int TextAppearance_AppCompat_Small = 2131558658;
		public static final int TextAppearance_AppCompat_Small_Inverse = 2131558659;
		public static final int TextAppearance_AppCompat_Subhead = 2131558660;
		public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131558661;
		public static final int TextAppearance_AppCompat_Title = 2131558662;
		public static final int TextAppearance_AppCompat_Title_Inverse = 2131558663;
		public static final int TextAppearance_AppCompat_Tooltip = 2131558664;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131558665;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131558666;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131558667;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131558668;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131558669;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131558670;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131558671;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131558672;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131558673;
		public static final int TextAppearance_AppCompat_Widget_Button = 2131558674;
		public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131558675;
		public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2131558676;
		public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2131558677;
		public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131558678;
		public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131558679;
		public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131558680;
		public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131558681;
		public static final int TextAppearance_AppCompat_Widget_Switch = 2131558682;
		public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131558683;
		public static final int TextAppearance_Compat_Notification = 2131558684;
		public static final int TextAppearance_Compat_Notification_Info = 2131558685;
		public static final int TextAppearance_Compat_Notification_Info_Media = 2131558686;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131558687;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 2131558688;
		public static final int TextAppearance_Compat_Notification_Media = 2131558689;
		public static final int TextAppearance_Compat_Notification_Time = 2131558690;
		public static final int TextAppearance_Compat_Notification_Time_Media = 2131558691;
		public static final int TextAppearance_Compat_Notification_Title = 2131558692;
		public static final int TextAppearance_Compat_Notification_Title_Media = 2131558693;
		public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131558701;
		public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131558702;
		public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131558703;
		public static final int Theme_AppCompat = 2131558704;
		public static final int Theme_AppCompat_CompactMenu = 2131558705;
		public static final int Theme_AppCompat_DayNight = 2131558706;
		public static final int Theme_AppCompat_DayNight_DarkActionBar = 2131558707;
		public static final int Theme_AppCompat_DayNight_Dialog = 2131558708;
		public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2131558709;
		public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131558710;
		public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2131558711;
		public static final int Theme_AppCompat_DayNight_NoActionBar = 2131558712;
		public static final int Theme_AppCompat_Dialog = 2131558713;
		public static final int Theme_AppCompat_Dialog_Alert = 2131558714;
		public static final int Theme_AppCompat_Dialog_MinWidth = 2131558715;
		public static final int Theme_AppCompat_DialogWhenLarge = 2131558716;
		public static final int Theme_AppCompat_Light = 2131558717;
		public static final int Theme_AppCompat_Light_DarkActionBar = 2131558718;
		public static final int Theme_AppCompat_Light_Dialog = 2131558719;
		public static final int Theme_AppCompat_Light_Dialog_Alert = 2131558720;
		public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2131558721;
		public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131558722;
		public static final int Theme_AppCompat_Light_NoActionBar = 2131558723;
		public static final int Theme_AppCompat_NoActionBar = 2131558724;
		public static final int ThemeCommonUI_Dialog = 2131558732;
		public static final int ThemeOverlay_AppCompat = 2131558733;
		public static final int ThemeOverlay_AppCompat_ActionBar = 2131558734;
		public static final int ThemeOverlay_AppCompat_Dark = 2131558735;
		public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131558736;
		public static final int ThemeOverlay_AppCompat_Dialog = 2131558737;
		public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2131558738;
		public static final int ThemeOverlay_AppCompat_Light = 2131558739;
		/**
		 * Offset 349. Offsets 340 to 348 go unused between ThemeOverlay_AppCompat_Light (339) and
		 * this field.
		 */
		public static final int Widget_AppCompat_ActionBar = 2131558749;
		public static final int Widget_AppCompat_ActionBar_Solid = 2131558750;
		public static final int Widget_AppCompat_ActionBar_TabBar = 2131558751;
		public static final int Widget_AppCompat_ActionBar_TabText = 2131558752;
		public static final int Widget_AppCompat_ActionBar_TabView = 2131558753;
		public static final int Widget_AppCompat_ActionButton = 2131558754;
		public static final int Widget_AppCompat_ActionButton_CloseMode = 2131558755;
		public static final int Widget_AppCompat_ActionButton_Overflow = 2131558756;
		public static final int Widget_AppCompat_ActionMode = 2131558757;
		public static final int Widget_AppCompat_ActivityChooserView = 2131558758;
		public static final int Widget_AppCompat_AutoCompleteTextView = 2131558759;
		public static final int Widget_AppCompat_Button = 2131558760;
		public static final int Widget_AppCompat_Button_Borderless = 2131558761;
		public static final int Widget_AppCompat_Button_Borderless_Colored = 2131558762;
		public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131558763;
		public static final int Widget_AppCompat_Button_Colored = 2131558764;
		public static final int Widget_AppCompat_Button_Small = 2131558765;
		public static final int Widget_AppCompat_ButtonBar = 2131558766;
		public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2131558767;
		public static final int Widget_AppCompat_CompoundButton_CheckBox = 2131558768;
		public static final int Widget_AppCompat_CompoundButton_RadioButton = 2131558769;
		public static final int Widget_AppCompat_CompoundButton_Switch = 2131558770;
		public static final int Widget_AppCompat_DrawerArrowToggle = 2131558771;
		public static final int Widget_AppCompat_DropDownItem_Spinner = 2131558772;
		public static final int Widget_AppCompat_EditText = 2131558773;
		public static final int Widget_AppCompat_ImageButton = 2131558774;
		public static final int Widget_AppCompat_Light_ActionBar = 2131558775;
		public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131558776;
		public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131558777;
		public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131558778;
		public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131558779;
		public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131558780;
		public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131558781;
		public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131558782;
		public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131558783;
		public static final int Widget_AppCompat_Light_ActionButton = 2131558784;
		public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131558785;
		public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131558786;
		public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131558787;
		public static final int Widget_AppCompat_Light_ActivityChooserView = 2131558788;
		public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131558789;
		public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131558790;
		public static final int Widget_AppCompat_Light_ListPopupWindow = 2131558791;
		public static final int Widget_AppCompat_Light_ListView_DropDown = 2131558792;
		public static final int Widget_AppCompat_Light_PopupMenu = 2131558793;
		public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131558794;
		public static final int Widget_AppCompat_Light_SearchView = 2131558795;
		public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131558796;
		public static final int Widget_AppCompat_ListMenuView = 2131558797;
		public static final int Widget_AppCompat_ListPopupWindow = 2131558798;
		public static final int Widget_AppCompat_ListView = 2131558799;
		public static final int Widget_AppCompat_ListView_DropDown = 2131558800;
		public static final int Widget_AppCompat_ListView_Menu = 2131558801;
		public static final int Widget_AppCompat_PopupMenu = 2131558802;
		public static final int Widget_AppCompat_PopupMenu_Overflow = 2131558803;
		public static final int Widget_AppCompat_PopupWindow = 2131558804;
		public static final int Widget_AppCompat_ProgressBar = 2131558805;
		public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131558806;
		public static final int Widget_AppCompat_RatingBar = 2131558807;
		public static final int Widget_AppCompat_RatingBar_Indicator = 2131558808;
		public static final int Widget_AppCompat_RatingBar_Small = 2131558809;
		public static final int Widget_AppCompat_SearchView = 2131558810;
		public static final int Widget_AppCompat_SearchView_ActionBar = 2131558811;
		public static final int Widget_AppCompat_SeekBar = 2131558812;
		public static final int Widget_AppCompat_SeekBar_Discrete = 2131558813;
		public static final int Widget_AppCompat_Spinner = 2131558814;
		public static final int Widget_AppCompat_Spinner_DropDown = 2131558815;
		public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131558816;
		public static final int Widget_AppCompat_Spinner_Underlined = 2131558817;
		public static final int Widget_AppCompat_TextView_SpinnerItem = 2131558818;
		public static final int Widget_AppCompat_Toolbar = 2131558819;
		public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131558820;
		public static final int Widget_Compat_NotificationActionContainer = 2131558821;
		public static final int Widget_Compat_NotificationActionText = 2131558822;
		public static final int com_facebook_activity_theme = 2131558834;
		public static final int com_facebook_auth_dialog = 2131558835;
		public static final int com_facebook_auth_dialog_instructions_textview = 2131558836;
		public static final int com_facebook_button = 2131558837;
		public static final int com_facebook_button_like = 2131558838;
		public static final int com_facebook_loginview_default_style = 2131558839;
		public static final int com_facebook_loginview_silver_style = 2131558840;
		public static final int com_mixpanel_android_TakeoverInAppActivityAnimation = 2131558841;
		public static final int com_mixpanel_android_TakeoverInAppActivityTheme = 2131558842;
		/**
		 * This is the last and highest value in the file, 2131558845, offset 445 in block 32525.
		 * It is still 15924802 short of Integer.MAX_VALUE, so int arithmetic on the block and
		 * offset cannot overflow.
		 */
		public static final int tooltip_bubble_text = 2131558845;

		static {
			// Of Style's fields, only a read of LoginButtonStyle triggers initialization of Style
			// and so runs this single assignment. Reads of the literal fields are resolved when
			// the reading class is compiled.
			LoginButtonStyle = 2131558595;
		}
	}
}

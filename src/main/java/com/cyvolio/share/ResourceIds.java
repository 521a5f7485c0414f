/*
 * Holds fixed int numbers in six static nested classes, one per kind named by the class, with no
 * methods and no instance state, so callers only read fields such as ResourceIds.IdRes.tv_title.
 * Most fields have a literal initializer and are compile-time constants that javac copies into
 * each caller, so reading them runs nothing here. A few per class are blank finals set in that
 * class's static block, and the first read of one initializes only that nested class. Within each
 * class the names are in byte-wise order, the values rise strictly with them, and the six classes
 * use value ranges that never overlap, so every number in the file is distinct.
 */
package com.cyvolio.share;

/**
 * Acts only as a namespace: it declares no constructor, fields or methods of its own and has no
 * static block, so loading it runs nothing. Each nested class is initialized on its own, so
 * reading a blank final of IdRes does not run the static block of StringRes. The ranges of the six
 * classes stack without overlap from lowest to highest: AnimRes, DimenRes, DrawableRes, IdRes,
 * LayoutRes, StringRes. For example, AnimRes ends at 2130772009 and DimenRes starts at 2131099648.
 * Strict ascent inside each class plus these disjoint ranges is what makes every value in the file
 * unique.
 */
public final class ResourceIds {

    /**
     * Layout numbers, from 2131361792 at abc_action_bar_title_item up to 2131361944 at
     * vod_player_top_bar. Values rise with the names, but not always by one: after
     * abc_select_dialog_material at 2131361817 the next value is 2131361831. So one id can't be
     * computed from another by adding an offset. Only share_item and share_layout are blank
     * finals; every other field here is a constant that may be used in switch labels and
     * annotation values.
     */
    public static final class LayoutRes {
        /**
         * A field with a literal initializer is a constant variable. javac writes 2131361792
         * straight into each class that reads it, and such a read never triggers initialization of
         * LayoutRes. A changed literal therefore reaches a caller only when that caller is
         * recompiled. Every value in this file is positive and below Integer.MAX_VALUE, so none is
         * negative or zero.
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
        public static final int activity_subtitle_local = 2131361831;
        public static final int activity_vod_player = 2131361833;
        public static final int com_mixpanel_android_activity_notification_full = 2131361839;
        public static final int com_mixpanel_android_activity_notification_mini = 2131361840;
        public static final int commonui_basic_alert_dialog_view = 2131361841;
        public static final int commonui_layout_error_blank_view = 2131361842;
        public static final int commonui_layout_loading_btn = 2131361843;
        public static final int commonui_tips_dialog = 2131361844;
        public static final int commonui_toast_view = 2131361845;
        public static final int design_bottom_navigation_item = 2131361847;
        public static final int design_bottom_sheet_dialog = 2131361848;
        public static final int design_layout_snackbar = 2131361849;
        public static final int design_layout_snackbar_include = 2131361850;
        public static final int design_layout_tab_icon = 2131361851;
        public static final int design_layout_tab_text = 2131361852;
        /**
         * The same name is declared in IdRes with 2131230836, while this one is 2131361853. If
         * both classes' members are statically imported on demand, the simple name becomes
         * ambiguous and the compiler rejects its use, so the reference has to keep the nested
         * class name.
         */
        public static final int design_menu_item_action_area = 2131361853;
        public static final int design_navigation_item = 2131361854;
        public static final int design_navigation_item_header = 2131361855;
        public static final int design_navigation_item_separator = 2131361856;
        public static final int design_navigation_item_subheader = 2131361857;
        public static final int design_navigation_menu = 2131361858;
        public static final int design_navigation_menu_item = 2131361859;
        public static final int design_text_input_password_icon = 2131361860;
        public static final int fragment_audio_track_dlg = 2131361863;
        public static final int fragment_playlist = 2131361864;
        /**
         * The fragment_subtitle group runs in name order, plain first, then _adjust, _local,
         * _local_all, _local_recent and _online. It takes 2131361866 to 2131361871 without a gap,
         * since a name that is a prefix of another sorts first.
         */
        public static final int fragment_subtitle = 2131361866;
        public static final int fragment_subtitle_adjust = 2131361867;
        public static final int fragment_subtitle_local = 2131361868;
        public static final int fragment_subtitle_local_all = 2131361869;
        public static final int fragment_subtitle_local_recent = 2131361870;
        public static final int fragment_subtitle_online = 2131361871;
        public static final int layout_float_video = 2131361877;
        public static final int layout_loading_indicator = 2131361878;
        public static final int layout_navigation_title_bar = 2131361883;
        public static final int layout_play_history_video_card_view = 2131361885;
        /**
         * The notification layouts fill 2131361902 through 2131361916 with no gap.
         * notification_action_tombstone follows notification_action because the longer name with
         * the same prefix sorts after it.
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
         * Blank final: it has no initializer here, and the static block at the end of LayoutRes
         * gives it 2131361924. Because it is not a constant variable, it can't appear as a case
         * label or an annotation element value. Each read is a field load that first runs the
         * LayoutRes static initializer if it has not run yet.
         */
        public static final int share_item;
        /**
         * Set to 2131361925 in the static block, one above share_item and one below
         * subtitle_language_item at 2131361926. That keeps these values in name order next to the
         * literal fields around them.
         */
        public static final int share_layout;
        public static final int subtitle_language_item = 2131361926;
        public static final int subtitle_language_list_layout = 2131361927;
        public static final int subtitle_loading_indicator = 2131361928;
        public static final int subtitle_no_found_layout = 2131361929;
        public static final int subtitle_online_item = 2131361930;
        public static final int subtitle_online_list_layout = 2131361931;
        public static final int subtitle_online_search_layout = 2131361932;
        public static final int subtitle_record_item = 2131361933;
        public static final int support_simple_spinner_dropdown_item = 2131361934;
        public static final int tooltip = 2131361935;
        /**
         * The nine vod_player_ layouts fill 2131361936 to 2131361944 without a gap and end the
         * class, so vod_player_top_bar holds the highest layout number.
         */
        public static final int vod_player_adjust_indicator_view = 2131361936;
        public static final int vod_player_audio_track_item = 2131361937;
        public static final int vod_player_bottom_control = 2131361938;
        public static final int vod_player_loading_indicator_view = 2131361939;
        public static final int vod_player_menu_popup_window = 2131361940;
        public static final int vod_player_playing_error_view = 2131361941;
        public static final int vod_player_popup_seek_time_window = 2131361942;
        public static final int vod_player_seek_indicator_view = 2131361943;
        public static final int vod_player_top_bar = 2131361944;

        static {
            // Assigns the two blank finals of LayoutRes, and the compiler requires each to be
            // assigned exactly once here, so dropping a line or adding a second assignment fails
            // compilation. The block runs once when LayoutRes is initialized, for example on the
            // first read of share_item or share_layout. Reads of the literal fields above never
            // cause it to run.
            share_item = 2131361924;
            // The two assignments are independent: neither reads another field, so swapping them
            // changes nothing. Neither depends on any other nested class, so the order in which
            // classes are initialized can't affect the result.
            share_layout = 2131361925;
        }
    }

    /**
     * Animation numbers from 2130771968 to 2130772009, the lowest range of the six classes. After
     * design_snackbar_out at 2130771986 come 2130771987 and 2130771988 for the two blank finals,
     * then the values jump to 2130771992 at tooltip_enter.
     */
    public static final class AnimRes {
        public static final int abc_fade_in = 2130771968;
        public static final int abc_fade_out = 2130771969;
        public static final int abc_grow_fade_in_from_bottom = 2130771970;
        public static final int abc_popup_enter = 2130771971;
        public static final int abc_popup_exit = 2130771972;
        public static final int abc_shrink_fade_out_from_bottom = 2130771973;
        public static final int abc_slide_in_bottom = 2130771974;
        public static final int abc_slide_in_top = 2130771975;
        public static final int abc_slide_out_bottom = 2130771976;
        public static final int abc_slide_out_top = 2130771977;
        public static final int com_mixpanel_android_fade_in = 2130771978;
        public static final int com_mixpanel_android_fade_out = 2130771979;
        public static final int commonui_loading_indicator = 2130771980;
        public static final int commonui_translate_bottom_in = 2130771981;
        public static final int commonui_translate_bottom_out = 2130771982;
        public static final int design_bottom_sheet_slide_in = 2130771983;
        public static final int design_bottom_sheet_slide_out = 2130771984;
        public static final int design_snackbar_in = 2130771985;
        public static final int design_snackbar_out = 2130771986;
        /**
         * Blank final set to 2130771987 in the block below, one above design_snackbar_out. Unlike
         * the literal fields around it, a caller reads its value from AnimRes at run time, and
         * that read initializes AnimRes first if needed.
         */
        public static final int pophide_anim;
        /**
         * Gets 2130771988, one above pophide_anim. The pair stays in name order because 'h' sorts
         * before 's'.
         */
        public static final int popshow_anim;
        public static final int tooltip_enter = 2130771992;
        public static final int tooltip_exit = 2130771993;
        /**
         * The eight vod_control_bar fields run from 2130771994 to 2130772001 with no gap. For each
         * side (bottom, left, right, top) the _in value sits directly below the _out value, e.g.
         * bottom_in 2130771994 and bottom_out 2130771995.
         */
        public static final int vod_control_bar_bottom_in = 2130771994;
        public static final int vod_control_bar_bottom_out = 2130771995;
        public static final int vod_control_bar_left_in = 2130771996;
        public static final int vod_control_bar_left_out = 2130771997;
        public static final int vod_control_bar_right_in = 2130771998;
        public static final int vod_control_bar_right_out = 2130771999;
        public static final int vod_control_bar_top_in = 2130772000;
        public static final int vod_control_bar_top_out = 2130772001;
        /**
         * hide at 2130772002 sits below show at 2130772003 only because of name order, the same
         * way pophide_anim sits below popshow_anim.
         */
        public static final int vod_notify_hide = 2130772002;
        public static final int vod_notify_show = 2130772003;
        /**
         * The six vod_thumbnail fields take 2130772004 to 2130772009 without a gap, in the order
         * bg, forward, retreat, each with _in before _out. They end the class.
         */
        public static final int vod_thumbnail_bg_in = 2130772004;
        public static final int vod_thumbnail_bg_out = 2130772005;
        public static final int vod_thumbnail_forward_in = 2130772006;
        public static final int vod_thumbnail_forward_out = 2130772007;
        public static final int vod_thumbnail_retreat_in = 2130772008;
        public static final int vod_thumbnail_retreat_out = 2130772009;

        static {
            // Gives AnimRes its only two values assigned at run time. Like every static block in
            // this file, it reads no field at all, so it can't see an unassigned value and doesn't
            // depend on any other class being initialized first.
            pophide_anim = 2130771987;
            popshow_anim = 2130771988;
        }
    }

    /**
     * Dimension numbers from 2131099648 to 2131099897, rising in name order with gaps. For
     * example, abc_text_size_title_material_toolbar at 2131099721 is followed by
     * compat_button_inset_horizontal_material at 2131099743. Only the two share_video_poster
     * fields are blank finals.
     */
    public static final class DimenRes {
        public static final int abc_action_bar_content_inset_material = 2131099648;
        public static final int abc_action_bar_content_inset_with_nav = 2131099649;
        public static final int abc_action_bar_default_height_material = 2131099650;
        public static final int abc_action_bar_default_padding_end_material = 2131099651;
        public static final int abc_action_bar_default_padding_start_material = 2131099652;
        public static final int abc_action_bar_elevation_material = 2131099653;
        public static final int abc_action_bar_icon_vertical_padding_material = 2131099654;
        public static final int abc_action_bar_overflow_padding_end_material = 2131099655;
        public static final int abc_action_bar_overflow_padding_start_material = 2131099656;
        public static final int abc_action_bar_progress_bar_size = 2131099657;
        public static final int abc_action_bar_stacked_max_height = 2131099658;
        public static final int abc_action_bar_stacked_tab_max_width = 2131099659;
        public static final int abc_action_bar_subtitle_bottom_margin_material = 2131099660;
        public static final int abc_action_bar_subtitle_top_margin_material = 2131099661;
        public static final int abc_action_button_min_height_material = 2131099662;
        public static final int abc_action_button_min_width_material = 2131099663;
        public static final int abc_action_button_min_width_overflow_material = 2131099664;
        public static final int abc_alert_dialog_button_bar_height = 2131099665;
        public static final int abc_button_inset_horizontal_material = 2131099666;
        public static final int abc_button_inset_vertical_material = 2131099667;
        public static final int abc_button_padding_horizontal_material = 2131099668;
        public static final int abc_button_padding_vertical_material = 2131099669;
        public static final int abc_cascading_menus_min_smallest_width = 2131099670;
        public static final int abc_config_prefDialogWidth = 2131099671;
        public static final int abc_control_corner_material = 2131099672;
        public static final int abc_control_inset_material = 2131099673;
        public static final int abc_control_padding_material = 2131099674;
        public static final int abc_dialog_fixed_height_major = 2131099675;
        public static final int abc_dialog_fixed_height_minor = 2131099676;
        public static final int abc_dialog_fixed_width_major = 2131099677;
        public static final int abc_dialog_fixed_width_minor = 2131099678;
        public static final int abc_dialog_list_padding_bottom_no_buttons = 2131099679;
        public static final int abc_dialog_list_padding_top_no_title = 2131099680;
        public static final int abc_dialog_min_width_major = 2131099681;
        public static final int abc_dialog_min_width_minor = 2131099682;
        public static final int abc_dialog_padding_material = 2131099683;
        public static final int abc_dialog_padding_top_material = 2131099684;
        public static final int abc_dialog_title_divider_material = 2131099685;
        public static final int abc_disabled_alpha_material_dark = 2131099686;
        public static final int abc_disabled_alpha_material_light = 2131099687;
        public static final int abc_dropdownitem_icon_width = 2131099688;
        public static final int abc_dropdownitem_text_padding_left = 2131099689;
        public static final int abc_dropdownitem_text_padding_right = 2131099690;
        public static final int abc_edit_text_inset_bottom_material = 2131099691;
        public static final int abc_edit_text_inset_horizontal_material = 2131099692;
        public static final int abc_edit_text_inset_top_material = 2131099693;
        public static final int abc_floating_window_z = 2131099694;
        public static final int abc_list_item_padding_horizontal_material = 2131099695;
        public static final int abc_panel_menu_list_width = 2131099696;
        public static final int abc_progress_bar_height_material = 2131099697;
        public static final int abc_search_view_preferred_height = 2131099698;
        public static final int abc_search_view_preferred_width = 2131099699;
        public static final int abc_seekbar_track_background_height_material = 2131099700;
        public static final int abc_seekbar_track_progress_height_material = 2131099701;
        public static final int abc_select_dialog_padding_start_material = 2131099702;
        public static final int abc_switch_padding = 2131099703;
        public static final int abc_text_size_body_1_material = 2131099704;
        public static final int abc_text_size_body_2_material = 2131099705;
        public static final int abc_text_size_button_material = 2131099706;
        public static final int abc_text_size_caption_material = 2131099707;
        /**
         * display_1 to display_4 are consecutive, 2131099708 to 2131099711. Here their
         * single-digit suffixes make character order and numeric order agree.
         */
        public static final int abc_text_size_display_1_material = 2131099708;
        public static final int abc_text_size_display_2_material = 2131099709;
        public static final int abc_text_size_display_3_material = 2131099710;
        public static final int abc_text_size_display_4_material = 2131099711;
        public static final int abc_text_size_headline_material = 2131099712;
        public static final int abc_text_size_large_material = 2131099713;
        public static final int abc_text_size_medium_material = 2131099714;
        public static final int abc_text_size_menu_header_material = 2131099715;
        public static final int abc_text_size_menu_material = 2131099716;
        public static final int abc_text_size_small_material = 2131099717;
        public static final int abc_text_size_subhead_material = 2131099718;
        public static final int abc_text_size_subtitle_material_toolbar = 2131099719;
        public static final int abc_text_size_title_material = 2131099720;
        public static final int abc_text_size_title_material_toolbar = 2131099721;
        public static final int compat_button_inset_horizontal_material = 2131099743;
        public static final int compat_button_inset_vertical_material = 2131099744;
        public static final int compat_button_padding_horizontal_material = 2131099745;
        public static final int compat_button_padding_vertical_material = 2131099746;
        public static final int compat_control_corner_material = 2131099747;
        public static final int design_appbar_elevation = 2131099748;
        public static final int design_bottom_navigation_active_item_max_width = 2131099749;
        public static final int design_bottom_navigation_active_text_size = 2131099750;
        public static final int design_bottom_navigation_elevation = 2131099751;
        public static final int design_bottom_navigation_height = 2131099752;
        public static final int design_bottom_navigation_item_max_width = 2131099753;
        public static final int design_bottom_navigation_item_min_width = 2131099754;
        public static final int design_bottom_navigation_margin = 2131099755;
        public static final int design_bottom_navigation_shadow_height = 2131099756;
        public static final int design_bottom_navigation_text_size = 2131099757;
        public static final int design_bottom_sheet_modal_elevation = 2131099758;
        public static final int design_bottom_sheet_peek_height_min = 2131099759;
        public static final int design_fab_border_width = 2131099760;
        public static final int design_fab_elevation = 2131099761;
        public static final int design_fab_image_size = 2131099762;
        public static final int design_fab_size_mini = 2131099763;
        public static final int design_fab_size_normal = 2131099764;
        public static final int design_fab_translation_z_pressed = 2131099765;
        public static final int design_navigation_elevation = 2131099766;
        public static final int design_navigation_icon_padding = 2131099767;
        public static final int design_navigation_icon_size = 2131099768;
        public static final int design_navigation_max_width = 2131099769;
        public static final int design_navigation_padding_bottom = 2131099770;
        public static final int design_navigation_separator_vertical_padding = 2131099771;
        public static final int design_snackbar_action_inline_max_width = 2131099772;
        public static final int design_snackbar_background_corner_radius = 2131099773;
        public static final int design_snackbar_elevation = 2131099774;
        public static final int design_snackbar_extra_spacing_horizontal = 2131099775;
        public static final int design_snackbar_max_width = 2131099776;
        public static final int design_snackbar_min_width = 2131099777;
        public static final int design_snackbar_padding_horizontal = 2131099778;
        public static final int design_snackbar_padding_vertical = 2131099779;
        public static final int design_snackbar_padding_vertical_2lines = 2131099780;
        public static final int design_snackbar_text_size = 2131099781;
        public static final int design_tab_max_width = 2131099782;
        public static final int design_tab_scrollable_min_width = 2131099783;
        public static final int design_tab_text_size = 2131099784;
        public static final int design_tab_text_size_2line = 2131099785;
        public static final int disabled_alpha_material_dark = 2131099786;
        public static final int disabled_alpha_material_light = 2131099787;
        public static final int fastscroll_default_thickness = 2131099791;
        public static final int fastscroll_margin = 2131099792;
        public static final int fastscroll_minimum_range = 2131099793;
        public static final int highlight_alpha_material_colored = 2131099805;
        public static final int highlight_alpha_material_dark = 2131099806;
        public static final int highlight_alpha_material_light = 2131099807;
        public static final int hint_alpha_material_dark = 2131099808;
        public static final int hint_alpha_material_light = 2131099809;
        public static final int hint_pressed_alpha_material_dark = 2131099810;
        public static final int hint_pressed_alpha_material_light = 2131099811;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099812;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131099813;
        public static final int item_touch_helper_swipe_escape_velocity = 2131099814;
        public static final int navigation_bar_header_height = 2131099820;
        public static final int navigation_bar_header_margin = 2131099821;
        public static final int navigation_bar_header_text_size = 2131099822;
        public static final int navigation_bar_header_title_margin_start = 2131099823;
        public static final int navigation_bar_header_title_text_size = 2131099824;
        public static final int notification_action_icon_size = 2131099825;
        public static final int notification_action_text_size = 2131099826;
        public static final int notification_big_circle_margin = 2131099827;
        public static final int notification_content_margin_start = 2131099828;
        public static final int notification_large_icon_height = 2131099829;
        public static final int notification_large_icon_width = 2131099830;
        public static final int notification_main_column_padding_top = 2131099831;
        public static final int notification_media_narrow_margin = 2131099832;
        public static final int notification_right_icon_size = 2131099833;
        public static final int notification_right_side_padding_top = 2131099834;
        public static final int notification_small_icon_background_padding = 2131099835;
        public static final int notification_small_icon_size_as_large = 2131099836;
        public static final int notification_subtext_size = 2131099837;
        public static final int notification_top_pad = 2131099838;
        public static final int notification_top_pad_large_text = 2131099839;
        /**
         * Blank final, assigned 2131099848 in the static block. height sorts before width, so it
         * holds the lower of the pair.
         */
        public static final int share_video_poster_height;
        /**
         * Assigned 2131099849, one below tooltip_corner_radius at 2131099850. Since it is not a
         * compile-time constant, an expression built from it, such as width plus height, is
         * computed at run time and is not folded by javac.
         */
        public static final int share_video_poster_width;
        public static final int tooltip_corner_radius = 2131099850;
        public static final int tooltip_horizontal_padding = 2131099851;
        public static final int tooltip_margin = 2131099852;
        public static final int tooltip_precise_anchor_extra_offset = 2131099853;
        public static final int tooltip_precise_anchor_threshold = 2131099854;
        public static final int tooltip_vertical_padding = 2131099855;
        public static final int tooltip_y_offset_non_touch = 2131099856;
        public static final int tooltip_y_offset_touch = 2131099857;
        public static final int translucent_status_bar_placeholder_height = 2131099858;
        /**
         * Like the share_video_poster pair, height at 2131099883 sorts and numbers one below width
         * at 2131099884. The two are separate fields with separate values.
         */
        public static final int vod_player_float_window_height = 2131099883;
        public static final int vod_player_float_window_width = 2131099884;
        public static final int vod_player_item_margin_btm_normal = 2131099885;
        public static final int vod_player_item_margin_top_normal = 2131099886;
        public static final int vod_player_menu_gap_normal = 2131099887;
        public static final int vod_player_popup_menu_button_height = 2131099888;
        public static final int vod_player_popup_menu_width = 2131099889;
        /**
         * The padding trio at 2131099890 to 2131099892 and the textsize trio at 2131099893 to
         * 2131099895 each list normal, small, xsmall, which is their name order.
         */
        public static final int vod_player_subtitle_padding_normal = 2131099890;
        public static final int vod_player_subtitle_padding_small = 2131099891;
        public static final int vod_player_subtitle_padding_xsmall = 2131099892;
        public static final int vod_player_subtitle_textsize_normal = 2131099893;
        public static final int vod_player_subtitle_textsize_small = 2131099894;
        public static final int vod_player_subtitle_textsize_xsmall = 2131099895;
        public static final int vod_player_thumbnail_height = 2131099896;
        public static final int vod_player_thumbnail_width = 2131099897;

        static {
            // Assigns the two blank finals of DimenRes. A read of either from another class
            // compiles to a field load of DimenRes, which initializes the class on first use, so
            // these lines must stay inside this block for the fields to have a value.
            share_video_poster_height = 2131099848;
            // Because the compiler checks definite assignment, removing this line makes DimenRes
            // fail to compile rather than leaving share_video_poster_width at zero.
            share_video_poster_width = 2131099849;
        }
    }

    /**
     * Drawable numbers from 2131165190 to 2131165611, in byte-wise name order with strictly rising
     * values. Eight fields are blank finals and the rest are constants. Many names come in runs of
     * a normal image, a pressed image and a selector, numbered one after another. For example,
     * vod_player_forward_normal is 2131165547, _press 2131165548 and _selector 2131165549.
     */
    public static final class DrawableRes {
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
        /**
         * Suffixes compare as characters, not as numbers: _00001 gets 2131165201 and _00012 gets
         * 2131165202 because '0' sorts before '1' at the fourth digit.
         */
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
         * audio_track at 2131165279, audio_track_ic_selector at 2131165280 and audio_track_press
         * at 2131165281 show the ordering rule. A name that is a prefix of another comes first,
         * and '_i' sorts before '_p'.
         */
        public static final int audio_track = 2131165279;
        public static final int audio_track_ic_selector = 2131165280;
        public static final int audio_track_press = 2131165281;
        public static final int avd_hide_password = 2131165282;
        public static final int avd_show_password = 2131165283;
        public static final int bg_gradient_theme = 2131165287;
        public static final int bg_loading_indicator = 2131165288;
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
        /**
         * The commonui_dlg left, right and single button runs each list bg_normal, bg_pressed and
         * bg_selector in that order with consecutive values. For example, the left run is
         * 2131165387 to 2131165389 and the right run 2131165390 to 2131165392.
         */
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
        public static final int design_bottom_navigation_item_background = 2131165402;
        public static final int design_fab_background = 2131165403;
        public static final int design_ic_visibility = 2131165404;
        public static final int design_ic_visibility_off = 2131165405;
        public static final int design_password_eye = 2131165406;
        public static final int design_snackbar_background = 2131165407;
        public static final int edittext_single_line_bg = 2131165408;
        public static final int edittext_single_line_bg_focused = 2131165409;
        public static final int edittext_single_line_selector = 2131165410;
        public static final int float_video_window = 2131165413;
        public static final int float_video_window_close = 2131165414;
        public static final int float_video_window_close_ic_selector = 2131165415;
        public static final int float_video_window_close_press = 2131165416;
        public static final int float_video_window_fullscreen = 2131165417;
        public static final int float_video_window_fullscreen_ic_selector = 2131165418;
        public static final int float_video_window_fullscreen_press = 2131165419;
        public static final int float_video_window_ic_selector = 2131165420;
        public static final int float_video_window_press = 2131165421;
        public static final int googleg_disabled_color_18 = 2131165422;
        public static final int googleg_standard_color_18 = 2131165423;
        /**
         * ic_launcher at 2131165427 and ic_loading_indicator at 2131165428 are consecutive. The
         * next value in DrawableRes, 2131165445, belongs to ic_watchnow_logo, so 2131165429 to
         * 2131165444 are not the value of any field in this class.
         */
        public static final int ic_launcher = 2131165427;
        public static final int ic_loading_indicator = 2131165428;
        /**
         * Blank final whose value comes from the static block. As a non-constant it can't be a
         * switch case label, so code that branches on this number has to compare with if and else.
         */
        public static final int ic_watchnow_logo;
        /**
         * First of six icon_ blank finals, declared in name order: facebook, messenger, more,
         * shareit, twitter, whatsapp. icon_more sorts before icon_shareit because 'm' is below
         * 's'.
         */
        public static final int icon_facebook;
        public static final int icon_messenger;
        public static final int icon_more;
        public static final int icon_shareit;
        public static final int icon_twitter;
        /**
         * Last of the icon_ run at 2131165451. The next field, layer_list_loading_indicator, is a
         * literal at 2131165458.
         */
        public static final int icon_whatsapp;
        public static final int layer_list_loading_indicator = 2131165458;
        public static final int navigation_empty_icon = 2131165468;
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
         * Unlike the other share_ names in this file, this one is a literal constant, 2131165505,
         * not a blank final. Whether a field is a constant can only be read from its declaration,
         * not from its name.
         */
        public static final int share_item_selector = 2131165505;
        public static final int sub_search_input_cursor = 2131165509;
        public static final int subtitle_adjust_back = 2131165510;
        public static final int subtitle_adjust_back_press = 2131165511;
        public static final int subtitle_adjust_back_selector = 2131165512;
        public static final int tooltip_frame_dark = 2131165513;
        public static final int tooltip_frame_light = 2131165514;
        /**
         * video_default_poster is a blank final. Like the icon fields above, it gets its value
         * only when the static block of DrawableRes runs.
         */
        public static final int video_default_poster;
        /**
         * Next literal after the blank final video_default_poster at 2131165523. No field of this
         * class has a value from 2131165524 to 2131165529.
         */
        public static final int video_option_pop_window_bg = 2131165530;
        public static final int vod_player_bg_gradient_bottom = 2131165531;
        public static final int vod_player_bg_gradient_top = 2131165532;
        public static final int vod_player_bottom_bar_bg = 2131165533;
        public static final int vod_player_bottom_seek_bar_thumb = 2131165534;
        public static final int vod_player_btn_lock = 2131165535;
        public static final int vod_player_btn_lock_open = 2131165536;
        public static final int vod_player_btn_pause = 2131165537;
        public static final int vod_player_btn_play = 2131165538;
        public static final int vod_player_center_bg = 2131165539;
        public static final int vod_player_center_brightness = 2131165540;
        public static final int vod_player_center_progress_drawable = 2131165541;
        public static final int vod_player_center_progress_volume_drawable = 2131165542;
        public static final int vod_player_center_seek_forward = 2131165543;
        public static final int vod_player_center_seek_rewind = 2131165544;
        public static final int vod_player_center_vol = 2131165545;
        public static final int vod_player_center_vol_silence = 2131165546;
        public static final int vod_player_forward_normal = 2131165547;
        public static final int vod_player_forward_press = 2131165548;
        public static final int vod_player_forward_selector = 2131165549;
        public static final int vod_player_history_current_playing_bg = 2131165550;
        public static final int vod_player_history_current_playing_icon = 2131165551;
        /**
         * A literal constant, 2131165552, and a different field from the blank final
         * video_default_poster at 2131165523. The two names share a suffix but not a value.
         */
        public static final int vod_player_history_default_poster = 2131165552;
        public static final int vod_player_ic_error_retry = 2131165553;
        public static final int vod_player_ic_play_big = 2131165554;
        public static final int vod_player_icon_change_orientation = 2131165555;
        public static final int vod_player_icon_change_orientation_press = 2131165556;
        public static final int vod_player_icon_change_orientation_selector = 2131165557;
        public static final int vod_player_icon_next = 2131165558;
        public static final int vod_player_icon_next_press = 2131165559;
        public static final int vod_player_icon_next_selector = 2131165560;
        public static final int vod_player_icon_pause = 2131165561;
        public static final int vod_player_icon_play = 2131165562;
        public static final int vod_player_icon_playlist = 2131165563;
        public static final int vod_player_icon_playlist_press = 2131165564;
        public static final int vod_player_icon_playlist_selector = 2131165565;
        public static final int vod_player_icon_prev = 2131165566;
        public static final int vod_player_icon_prev_press = 2131165567;
        public static final int vod_player_icon_prev_selector = 2131165568;
        public static final int vod_player_icon_subtitle = 2131165569;
        public static final int vod_player_icon_subtitle_press = 2131165570;
        public static final int vod_player_icon_subtitle_selector = 2131165571;
        public static final int vod_player_menu_bg_normal = 2131165572;
        public static final int vod_player_menu_bg_pressed = 2131165573;
        public static final int vod_player_menu_bg_selector = 2131165574;
        public static final int vod_player_menu_brightness_max = 2131165575;
        public static final int vod_player_menu_brightness_min = 2131165576;
        public static final int vod_player_menu_divider = 2131165577;
        public static final int vod_player_menu_voice_max = 2131165578;
        public static final int vod_player_menu_voice_min = 2131165579;
        public static final int vod_player_popupwindow_bg = 2131165580;
        public static final int vod_player_retreat_normal = 2131165581;
        public static final int vod_player_retreat_press = 2131165582;
        public static final int vod_player_retreat_selector = 2131165583;
        public static final int vod_player_seekbar_background = 2131165584;
        public static final int vod_player_seekbar_front = 2131165585;
        public static final int vod_player_seekbar_menu_background = 2131165586;
        public static final int vod_player_seekbar_menu_progress = 2131165587;
        public static final int vod_player_seekbar_progress = 2131165588;
        public static final int vod_player_seekbar_second = 2131165589;
        public static final int vod_player_seekbar_thumb = 2131165590;
        public static final int vod_player_sub_bg_normal = 2131165591;
        public static final int vod_player_sub_bg_pressed = 2131165592;
        public static final int vod_player_sub_bg_selector = 2131165593;
        public static final int vod_player_top_bar_bg = 2131165594;
        public static final int vod_player_volume_progress = 2131165595;
        public static final int vod_player_volume_progress_bg = 2131165596;
        public static final int vod_sub_adjust_normal = 2131165597;
        public static final int vod_sub_adjust_pressed = 2131165598;
        public static final int vod_sub_adjust_selector = 2131165599;
        public static final int vod_sub_checkbox_checked = 2131165600;
        public static final int vod_sub_clear = 2131165601;
        public static final int vod_sub_online_checkbox_selector = 2131165602;
        public static final int vod_sub_online_checkbox_uncheck = 2131165603;
        public static final int vod_sub_open_file_normal = 2131165604;
        public static final int vod_sub_open_file_press = 2131165605;
        public static final int vod_sub_open_file_selector = 2131165606;
        public static final int vod_sub_record_checkbox_selector = 2131165607;
        public static final int vod_sub_record_checkbox_uncheck = 2131165608;
        public static final int vod_sub_search_normal = 2131165609;
        public static final int vod_sub_search_press = 2131165610;
        public static final int vod_sub_search_selector = 2131165611;

        static {
            // The seven values 2131165445 to 2131165451 are consecutive. They sit between
            // ic_loading_indicator at 2131165428 and layer_list_loading_indicator at 2131165458,
            // in the same byte-wise name order as the literal fields. Every blank final in
            // DrawableRes must be assigned exactly once in this block.
            ic_watchnow_logo = 2131165445;
            // This assignment and the five below it follow the declared order of the icon_ fields.
            // Any order would compile, since no line here reads another field.
            icon_facebook = 2131165446;
            icon_messenger = 2131165447;
            icon_more = 2131165448;
            icon_shareit = 2131165449;
            icon_twitter = 2131165450;
            icon_whatsapp = 2131165451;
            // Assigned last, although its field is declared after tooltip_frame_light. Naming
            // video_default_poster by its simple name anywhere in this block before this line
            // would not compile, because it is not yet definitely assigned.
            video_default_poster = 2131165523;
        }
    }

    /**
     * View id numbers from 2131230729 to 2131231226, the longest list in the file, in byte-wise
     * name order with rising values, and nine of them are blank finals. Byte-wise means uppercase
     * letters sort below '_': listMode at 2131230950 comes before list_item at 2131230951, and
     * textSpacerNoTitle at 2131231102 before text_input_password_toggle at 2131231107.
     */
    public static final class IdRes {
        /**
         * action0 sorts before action_bar because '0' is below '_', so its 2131230729 is the
         * lowest id in this class.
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
        public static final int always = 2131230754;
        public static final int async = 2131230756;
        public static final int audio_item_container = 2131230757;
        public static final int auto = 2131230758;
        public static final int basic = 2131230762;
        public static final int beginning = 2131230763;
        public static final int blocking = 2131230764;
        public static final int bottom = 2131230765;
        public static final int bottom_touchable = 2131230766;
        public static final int btn_action = 2131230768;
        public static final int btn_change_orientation = 2131230769;
        public static final int btn_lock = 2131230776;
        public static final int btn_ok = 2131230777;
        public static final int btn_play_forward = 2131230778;
        public static final int btn_play_next = 2131230779;
        public static final int btn_play_pause = 2131230780;
        public static final int btn_play_prev = 2131230781;
        public static final int btn_play_retreat = 2131230782;
        public static final int btn_playlist = 2131230783;
        public static final int button = 2131230786;
        public static final int buttonPanel = 2131230787;
        public static final int cancel_action = 2131230788;
        public static final int center = 2131230792;
        public static final int chains = 2131230795;
        public static final int checkbox = 2131230796;
        public static final int chronometer = 2131230797;
        public static final int circle = 2131230798;
        public static final int collapseActionView = 2131230802;
        public static final int com_mixpanel_android_button_exit_wrapper = 2131230813;
        public static final int com_mixpanel_android_image_close = 2131230814;
        public static final int com_mixpanel_android_notification_bottom_wrapper = 2131230815;
        public static final int com_mixpanel_android_notification_button = 2131230816;
        public static final int com_mixpanel_android_notification_gradient = 2131230817;
        public static final int com_mixpanel_android_notification_image = 2131230818;
        public static final int com_mixpanel_android_notification_second_button = 2131230819;
        public static final int com_mixpanel_android_notification_subtext = 2131230820;
        public static final int com_mixpanel_android_notification_title = 2131230821;
        public static final int container = 2131230823;
        public static final int contentPanel = 2131230824;
        public static final int coordinator = 2131230826;
        public static final int custom = 2131230827;
        public static final int customPanel = 2131230828;
        public static final int dark = 2131230832;
        public static final int decor_content_parent = 2131230833;
        public static final int default_activity_button = 2131230834;
        public static final int design_bottom_sheet = 2131230835;
        /**
         * Shares its name with LayoutRes.design_menu_item_action_area at 2131361853, while this
         * one is 2131230836. Because the two fall in the disjoint ranges of their classes, a value
         * alone still shows which class it came from.
         */
        public static final int design_menu_item_action_area = 2131230836;
        public static final int design_menu_item_action_area_stub = 2131230837;
        public static final int design_menu_item_text = 2131230838;
        public static final int design_navigation_view = 2131230839;
        public static final int disableHome = 2131230840;
        public static final int dlg_btn_layout = 2131230842;
        public static final int dlg_cancel_btn = 2131230844;
        public static final int dlg_confirm_btn = 2131230845;
        public static final int dlg_content = 2131230846;
        public static final int dlg_root_view = 2131230851;
        public static final int dlg_title = 2131230852;
        public static final int dlg_title_layout = 2131230853;
        public static final int edit_query = 2131230859;
        public static final int end = 2131230865;
        public static final int end_padder = 2131230866;
        public static final int et_video_name = 2131230872;
        public static final int expand_activities_button = 2131230874;
        public static final int expanded_menu = 2131230875;
        public static final int fill = 2131230876;
        public static final int fixed = 2131230879;
        public static final int fl_container = 2131230880;
        public static final int forever = 2131230882;
        public static final int ghost_view = 2131230883;
        /**
         * Blank final set to 2131230886 in the static block. It lies between ghost_view at
         * 2131230883 and home at 2131230890.
         */
        public static final int gv;
        public static final int home = 2131230890;
        public static final int homeAsUp = 2131230891;
        public static final int icon = 2131230893;
        public static final int icon_group = 2131230894;
        public static final int icon_only = 2131230895;
        public static final int icon_view = 2131230896;
        public static final int ifRoom = 2131230897;
        public static final int image = 2131230898;
        public static final int info = 2131230899;
        public static final int italic = 2131230901;
        public static final int item_touch_helper_previous_elevation = 2131230902;
        public static final int iv_back = 2131230904;
        public static final int iv_center_progress_icon = 2131230905;
        public static final int iv_check_audio_track = 2131230906;
        public static final int iv_check_language = 2131230907;
        public static final int iv_check_sub = 2131230908;
        public static final int iv_close = 2131230909;
        public static final int iv_current_playing = 2131230910;
        public static final int iv_float_window_pause = 2131230911;
        public static final int iv_fullscreen = 2131230912;
        public static final int iv_gradient_bottom = 2131230914;
        public static final int iv_gradient_top = 2131230915;
        public static final int iv_icon = 2131230916;
        public static final int iv_loading = 2131230917;
        public static final int iv_menu = 2131230918;
        /**
         * Blank final, 2131230920. iv_menu below it is 2131230918 and iv_share_item_icon above it
         * is 2131230928, so literal and blank fields interleave in one rising sequence.
         */
        public static final int iv_poster;
        /**
         * Assigned 2131230928, two below iv_sub_clear_title at 2131230930. Reading it from another
         * class initializes IdRes if needed, and that single run of the static block assigns all
         * nine blank finals together.
         */
        public static final int iv_share_item_icon;
        public static final int iv_sub_clear_title = 2131230930;
        public static final int iv_subtitle = 2131230931;
        public static final int iv_video_thumbnail = 2131230932;
        public static final int largeLabel = 2131230935;
        public static final int layout_fragment = 2131230939;
        public static final int layout_poster = 2131230940;
        public static final int left = 2131230945;
        public static final int light = 2131230946;
        public static final int line1 = 2131230947;
        public static final int line3 = 2131230948;
        public static final int listMode = 2131230950;
        public static final int list_item = 2131230951;
        public static final int ll_gradient_bottom_container = 2131230952;
        public static final int ll_search_no_found = 2131230954;
        public static final int ll_search_sub_container = 2131230955;
        public static final int ll_sub_language_list = 2131230956;
        public static final int ll_sub_online_list = 2131230957;
        public static final int loading_indicator = 2131230958;
        public static final int loading_sub = 2131230959;
        public static final int lottie_layer_name = 2131230960;
        public static final int lyt_bottom_bar = 2131230961;
        public static final int lyt_playing_error_view = 2131230962;
        public static final int lyt_top_bar = 2131230963;
        /**
         * Blank final 2131230964, exactly between lyt_top_bar at 2131230963 and masked at
         * 2131230965. mask sorts before masked because a proper prefix sorts first.
         */
        public static final int mask;
        public static final int masked = 2131230965;
        public static final int media_actions = 2131230966;
        public static final int message = 2131230969;
        public static final int middle = 2131230970;
        public static final int mini = 2131230971;
        public static final int multiply = 2131230973;
        public static final int nav_back = 2131230974;
        public static final int nav_bar_content = 2131230976;
        public static final int nav_title = 2131230981;
        public static final int navigation_header_container = 2131230983;
        public static final int never = 2131230984;
        public static final int none = 2131230986;
        public static final int normal = 2131230987;
        public static final int notification_background = 2131230988;
        public static final int notification_main_column = 2131230989;
        public static final int notification_main_column_container = 2131230990;
        public static final int packed = 2131230992;
        public static final int parallax = 2131230994;
        public static final int parent = 2131230995;
        public static final int parentPanel = 2131230996;
        public static final int parent_matrix = 2131230997;
        public static final int pb_loading = 2131231000;
        public static final int pbr_center_progress = 2131231001;
        public static final int pin = 2131231003;
        public static final int play_time = 2131231006;
        public static final int private_cover_view = 2131231007;
        public static final int progressBar = 2131231009;
        public static final int progress_circular = 2131231011;
        public static final int progress_horizontal = 2131231012;
        public static final int radio = 2131231014;
        /**
         * rb_speed_1 to rb_speed_4 are consecutive, 2131231016 to 2131231019. rg_speed_play comes
         * later at 2131231027 because other names sort between them.
         */
        public static final int rb_speed_1 = 2131231016;
        public static final int rb_speed_2 = 2131231017;
        public static final int rb_speed_3 = 2131231018;
        public static final int rb_speed_4 = 2131231019;
        public static final int recyclerView = 2131231022;
        public static final int restart = 2131231025;
        public static final int reverse = 2131231026;
        public static final int rg_speed_play = 2131231027;
        public static final int right = 2131231028;
        public static final int right_icon = 2131231029;
        public static final int right_side = 2131231030;
        public static final int rl_record_item_container = 2131231031;
        public static final int round_rect = 2131231032;
        public static final int rv_audio_track = 2131231033;
        public static final int rv_subtitle = 2131231035;
        public static final int rv_subtitle_language = 2131231036;
        public static final int rv_subtitle_online = 2131231037;
        public static final int save_image_matrix = 2131231038;
        public static final int save_non_transition_alpha = 2131231039;
        public static final int save_scale_type = 2131231040;
        public static final int screen = 2131231041;
        public static final int scrollIndicatorDown = 2131231043;
        public static final int scrollIndicatorUp = 2131231044;
        public static final int scrollView = 2131231045;
        public static final int scrollable = 2131231046;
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
        /**
         * Assigned 2131231064, one below shortcut at 2131231065. select_dialog_listview, the
         * literal before it, is 2131231061.
         */
        public static final int share_container;
        public static final int shortcut = 2131231065;
        public static final int showCustom = 2131231066;
        public static final int showHome = 2131231067;
        public static final int showTitle = 2131231068;
        public static final int skb_bottom_progress = 2131231069;
        public static final int skb_progress = 2131231070;
        public static final int smallLabel = 2131231073;
        public static final int snackbar_action = 2131231074;
        public static final int snackbar_text = 2131231075;
        public static final int spacer = 2131231077;
        public static final int split_action_bar = 2131231078;
        public static final int spread = 2131231079;
        public static final int spread_inside = 2131231080;
        public static final int src_atop = 2131231081;
        public static final int src_in = 2131231082;
        public static final int src_over = 2131231083;
        public static final int standard = 2131231084;
        public static final int start = 2131231085;
        public static final int status_bar_latest_event_content = 2131231086;
        public static final int strong = 2131231088;
        public static final int sub_item_container = 2131231089;
        public static final int sub_language_item_container = 2131231090;
        public static final int submenuarrow = 2131231091;
        public static final int submit_area = 2131231092;
        public static final int surfaceView = 2131231093;
        public static final int tabMode = 2131231095;
        public static final int tab_subtitle_local = 2131231097;
        public static final int tag_transition_group = 2131231098;
        public static final int text = 2131231099;
        public static final int text2 = 2131231100;
        public static final int textSpacerNoButtons = 2131231101;
        public static final int textSpacerNoTitle = 2131231102;
        public static final int text_input_password_toggle = 2131231107;
        public static final int textinput_counter = 2131231108;
        public static final int textinput_error = 2131231109;
        public static final int time = 2131231110;
        public static final int tips_message = 2131231111;
        public static final int title = 2131231112;
        public static final int titleDividerNoCustom = 2131231113;
        public static final int title_template = 2131231114;
        public static final int top = 2131231115;
        public static final int topPanel = 2131231116;
        public static final int touch_outside = 2131231117;
        public static final int transition_current_scene = 2131231118;
        public static final int transition_layout_save = 2131231119;
        public static final int transition_position = 2131231120;
        public static final int transition_scene_layoutid_cache = 2131231121;
        public static final int transition_transform = 2131231122;
        public static final int tv_audio_confirm = 2131231125;
        public static final int tv_audio_quit = 2131231126;
        public static final int tv_audio_track = 2131231127;
        public static final int tv_audio_track_name = 2131231128;
        public static final int tv_cancel_check_language = 2131231129;
        public static final int tv_cancel_download = 2131231130;
        public static final int tv_cancel_search = 2131231131;
        public static final int tv_center_progress_text = 2131231132;
        public static final int tv_center_progress_text_suffix = 2131231133;
        public static final int tv_confirm_check_language = 2131231134;
        public static final int tv_desc = 2131231139;
        public static final int tv_detail = 2131231141;
        public static final int tv_download = 2131231142;
        public static final int tv_duration = 2131231146;
        public static final int tv_empty = 2131231147;
        public static final int tv_float_window = 2131231149;
        public static final int tv_loading = 2131231158;
        public static final int tv_loading_text = 2131231159;
        public static final int tv_no_found_ok = 2131231161;
        public static final int tv_no_sub_matched = 2131231162;
        public static final int tv_open_file = 2131231164;
        public static final int tv_retry = 2131231170;
        public static final int tv_search = 2131231171;
        public static final int tv_search_from = 2131231172;
        /**
         * tv_share_item_title, tv_share_mode and tv_size are three consecutive blank finals,
         * 2131231174 to 2131231176. They sit between tv_search_from at 2131231172 and
         * tv_source_key at 2131231178.
         */
        public static final int tv_share_item_title;
        /**
         * Gets 2131231175, the middle of the three. tv_share_item_title sorts first because 'i' is
         * below 'm'.
         */
        public static final int tv_share_mode;
        /**
         * tv_size sorts after tv_share_mode because 'h' is below 'i' in the third character after
         * the prefix, so it takes 2131231176.
         */
        public static final int tv_size;
        public static final int tv_source_key = 2131231178;
        public static final int tv_sub_file_name = 2131231179;
        public static final int tv_sub_language = 2131231180;
        public static final int tv_sub_language_name = 2131231181;
        public static final int tv_subtitle = 2131231182;
        public static final int tv_subtitle_adjust = 2131231183;
        public static final int tv_subtitle_count = 2131231184;
        public static final int tv_subtitle_language_title = 2131231185;
        public static final int tv_text = 2131231186;
        /**
         * tv_text at 2131231186 (literal), tv_title at 2131231187 (blank final) and tv_title_back
         * at 2131231188 (literal) are consecutive. Of the three, only tv_title can't be used where
         * Java requires a constant expression.
         */
        public static final int tv_title;
        public static final int tv_title_back = 2131231188;
        public static final int tv_video_progress = 2131231193;
        public static final int uniform = 2131231194;
        public static final int up = 2131231196;
        public static final int useLogo = 2131231197;
        public static final int v_adjust = 2131231198;
        public static final int view_center_icon_progress = 2131231204;
        public static final int view_center_text_progress = 2131231205;
        public static final int view_loading = 2131231207;
        public static final int view_offset_helper = 2131231208;
        public static final int view_pager = 2131231209;
        public static final int view_thumbnail_bg = 2131231211;
        public static final int view_thumbnail_container = 2131231212;
        public static final int visible = 2131231213;
        public static final int vod_player_layout = 2131231214;
        public static final int vod_player_menu_brightness_pbar = 2131231215;
        public static final int vod_player_menu_voice_pbar = 2131231216;
        public static final int vod_popup_seek_time_text = 2131231217;
        public static final int weak = 2131231218;
        public static final int wide = 2131231222;
        public static final int withText = 2131231223;
        public static final int wrap = 2131231224;
        public static final int wrap_content = 2131231225;
        public static final int xl_toast_txt = 2131231226;

        static {
            // Assigns the nine blank finals of IdRes in their declared order. The block runs once
            // when IdRes is initialized, for example on the first read of gv or tv_title. If any
            // line here were removed, the compiler would reject the class because that field would
            // never be assigned.
            gv = 2131230886;
            iv_poster = 2131230920;
            iv_share_item_icon = 2131230928;
            mask = 2131230964;
            share_container = 2131231064;
            tv_share_item_title = 2131231174;
            tv_share_mode = 2131231175;
            tv_size = 2131231176;
            // tv_title is set last, matching its place as the last declared blank final of IdRes.
            // No assignment here depends on an earlier one.
            tv_title = 2131231187;
        }
    }

    /**
     * String numbers from 2131492864 to 2131493218, the highest range in the file, in byte-wise
     * name order with rising values. Most blank finals sit right next to their literal neighbours.
     * For example, app_name at 2131492897 falls between abc_toolbar_collapse_description at
     * 2131492892 and appbar_scrolling_view_behavior at 2131492901.
     */
    public static final class StringRes {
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
        /**
         * Blank final whose value is given in the static block. app_name sorts before
         * appbar_scrolling_view_behavior because '_' is below 'b'.
         */
        public static final int app_name;
        public static final int appbar_scrolling_view_behavior = 2131492901;
        public static final int bottom_sheet_behavior = 2131492903;
        public static final int character_counter_pattern = 2131492907;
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
        /**
         * Assigned 2131492964, one above dialog_button_text_ok at 2131492963. Its DrawableRes
         * counterpart by suffix, icon_facebook, lies in a disjoint range, so the two never share a
         * number.
         */
        public static final int facebook;
        public static final int float_window_notification_content = 2131492977;
        public static final int float_window_notification_title = 2131492978;
        public static final int float_window_request_permission_dlg_cancel = 2131492979;
        public static final int float_window_request_permission_dlg_msg = 2131492980;
        public static final int float_window_request_permission_dlg_ok = 2131492981;
        public static final int float_window_request_permission_dlg_title = 2131492982;
        public static final int gcm_fallback_notification_channel_label = 2131492985;
        /**
         * messenger at 2131493009 and more at 2131493010 are consecutive, and
         * network_unavailable_tips follows at 2131493011.
         */
        public static final int messenger;
        public static final int more;
        public static final int network_unavailable_tips = 2131493011;
        public static final int password_toggle_content_description = 2131493014;
        public static final int path_password_eye = 2131493015;
        public static final int path_password_eye_mask_strike_through = 2131493016;
        public static final int path_password_eye_mask_visible = 2131493017;
        public static final int path_password_strike_through = 2131493018;
        public static final int player_history_list_empty = 2131493024;
        public static final int search_menu_title = 2131493057;
        /**
         * share_app_title through shareit_name are five consecutive blank finals, 2131493070 to
         * 2131493074. status_bar_notification_info_overflow follows at 2131493075.
         */
        public static final int share_app_title;
        public static final int share_app_to;
        public static final int share_tips_incompatible;
        public static final int share_video_to;
        /**
         * shareit_name comes after share_video_to because '_' is below 'i' at the sixth character,
         * so all share_ names precede it.
         */
        public static final int shareit_name;
        public static final int status_bar_notification_info_overflow = 2131493075;
        public static final int sub_cancel = 2131493076;
        public static final int sub_confirm = 2131493077;
        public static final int sub_download = 2131493078;
        public static final int sub_download_failed = 2131493079;
        public static final int sub_invalid_file = 2131493080;
        public static final int sub_language_list_title = 2131493081;
        public static final int sub_loading_tips = 2131493082;
        public static final int sub_no_found = 2131493083;
        public static final int sub_no_marched = 2131493084;
        public static final int sub_open_file = 2131493085;
        public static final int sub_player_list_title = 2131493086;
        public static final int sub_search = 2131493087;
        public static final int sub_search_from = 2131493088;
        public static final int sub_subtitle_added = 2131493089;
        public static final int sub_subtitle_adjust = 2131493090;
        public static final int sub_subtitle_file_title = 2131493091;
        public static final int sub_subtitle_loading_failed = 2131493092;
        public static final int sub_subtitle_search_empty = 2131493093;
        public static final int sub_subtitle_search_found = 2131493094;
        public static final int sub_subtitle_unsupported_format = 2131493095;
        /**
         * Assigned 2131493096, one above sub_subtitle_unsupported_format. The next literal,
         * upgrade_loading_tips, is 2131493106.
         */
        public static final int twitter;
        public static final int upgrade_loading_tips = 2131493106;
        /**
         * The vod_player_audio fields run from 2131493161 to vod_player_audio_vietnamese at
         * 2131493184 with no gap. The entries confirm, quit, track, track1 and track_title sit
         * among the language names wherever their names sort.
         */
        public static final int vod_player_audio_arabic = 2131493161;
        public static final int vod_player_audio_australian = 2131493162;
        public static final int vod_player_audio_chinese = 2131493163;
        public static final int vod_player_audio_confirm = 2131493164;
        public static final int vod_player_audio_danish = 2131493165;
        public static final int vod_player_audio_dutch = 2131493166;
        public static final int vod_player_audio_english = 2131493167;
        public static final int vod_player_audio_french = 2131493168;
        public static final int vod_player_audio_german = 2131493169;
        public static final int vod_player_audio_hindi = 2131493170;
        public static final int vod_player_audio_indonesian = 2131493171;
        public static final int vod_player_audio_italian = 2131493172;
        public static final int vod_player_audio_japanese = 2131493173;
        public static final int vod_player_audio_korean = 2131493174;
        public static final int vod_player_audio_malay = 2131493175;
        public static final int vod_player_audio_quit = 2131493176;
        public static final int vod_player_audio_russian = 2131493177;
        public static final int vod_player_audio_spanish = 2131493178;
        public static final int vod_player_audio_thai = 2131493179;
        public static final int vod_player_audio_track = 2131493180;
        /**
         * track1 sorts after track and before track_title because '1' is below '_'.
         */
        public static final int vod_player_audio_track1 = 2131493181;
        public static final int vod_player_audio_track_title = 2131493182;
        public static final int vod_player_audio_turkish = 2131493183;
        public static final int vod_player_audio_vietnamese = 2131493184;
        public static final int vod_player_click_to_retry = 2131493185;
        public static final int vod_player_default_loading_text = 2131493186;
        public static final int vod_player_error_cannot_open_play = 2131493187;
        public static final int vod_player_error_file_not_exists = 2131493188;
        public static final int vod_player_error_get_params_fail = 2131493189;
        public static final int vod_player_menu_title = 2131493190;
        public static final int vod_player_menu_title_audio_track = 2131493191;
        public static final int vod_player_menu_title_brightness = 2131493192;
        public static final int vod_player_menu_title_float_window = 2131493193;
        public static final int vod_player_menu_title_speed_play = 2131493194;
        public static final int vod_player_menu_title_volume = 2131493195;
        public static final int vod_player_menu_video_adapter = 2131493196;
        public static final int vod_player_menu_video_adapter_cut = 2131493197;
        public static final int vod_player_menu_video_adapter_normal = 2131493198;
        public static final int vod_player_menu_video_adapter_stretch = 2131493199;
        public static final int vod_player_menu_video_size = 2131493200;
        /**
         * Digits compare as characters: _100 at 2131493201 sorts before _50 at 2131493202 and _75
         * at 2131493203, so these ids don't follow the numeric order of their suffixes.
         */
        public static final int vod_player_menu_video_size_100 = 2131493201;
        public static final int vod_player_menu_video_size_50 = 2131493202;
        public static final int vod_player_menu_video_size_75 = 2131493203;
        public static final int vod_player_play_error_default = 2131493204;
        /**
         * speed_1 to speed_4 take 2131493205 to 2131493208. With single-digit suffixes, character
         * order and numeric order agree here, unlike the video_size fields.
         */
        public static final int vod_player_speed_1 = 2131493205;
        public static final int vod_player_speed_2 = 2131493206;
        public static final int vod_player_speed_3 = 2131493207;
        public static final int vod_player_speed_4 = 2131493208;
        public static final int vod_player_status_native = 2131493209;
        public static final int vod_player_status_online = 2131493210;
        public static final int vod_player_time_format = 2131493211;
        public static final int vod_player_time_format_default = 2131493212;
        public static final int vod_player_time_format_elapsed = 2131493213;
        public static final int vod_player_time_format_elapsed_default = 2131493214;
        public static final int vod_player_toast_key_back_quit = 2131493215;
        public static final int vod_player_toast_play_pos = 2131493216;
        public static final int vod_player_total_time = 2131493217;
        /**
         * whatsup is a blank final. Its value, 2131493218, is the highest in StringRes, one above
         * vod_player_total_time.
         */
        public static final int whatsup;

        static {
            // This block holds the eleven blank finals of StringRes. Each must be assigned
            // exactly once. Reads of them are field loads rather than inlined literals, so a
            // changed number here reaches callers without recompiling them, and the first such
            // read runs this block.
            app_name = 2131492897;
            // This assignment and the ones after it follow the declared order of the blank finals.
            // Reordering them would compile and give the same values, since no line reads another
            // field.
            facebook = 2131492964;
            messenger = 2131493009;
            more = 2131493010;
            share_app_title = 2131493070;
            share_app_to = 2131493071;
            share_tips_incompatible = 2131493072;
            share_video_to = 2131493073;
            shareit_name = 2131493074;
            twitter = 2131493096;
            // whatsup is set last, matching its place as the last declared field. All eleven
            // values in this block lie inside the StringRes range, so none matches a value in
            // another class.
            whatsup = 2131493218;
        }
    }

}

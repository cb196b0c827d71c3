/*
 * Holds fixed integer identifiers in three static nested tables (text strings, layouts and view
 * ids), so other code can refer to each one by a qualified name such as StringResources.cancel
 * instead of a bare number. At run time nothing is computed or stored except three blank finals,
 * which static initialisers assign. Every other field is a compile-time constant, and its value is
 * copied into any class that reads it, so changing a number here only reaches callers that are
 * recompiled. The tables share some field names, so callers must qualify each name by its table.
 * The value ranges of the three tables don't overlap: layouts are lowest, strings are in the
 * middle and ids are highest.
 */
package com.velmerex.service;

/**
 * Serves only as a namespace: it declares no fields or methods of its own, and because it is final
 * it can't be subclassed.
 */
public final class Resources {


    /**
     * Holds the text string identifiers, listed alphabetically by field name rather than by value,
     * so neighbouring lines need not hold neighbouring numbers. Values run from 2131296256
     * (abc_action_bar_home_description) to 2131296424 (share_wx_timeline).
     */
    public static final class StringResources {

        /**
         * The first eight abc_ entries take consecutive values from 2131296256 through 2131296263,
         * each one more than the last. They are the lowest numbers in this table.
         */
        public static final int abc_action_bar_home_description = 2131296256;
        public static final int abc_action_bar_up_description = 2131296257;
        public static final int abc_action_menu_overflow_description = 2131296258;
        public static final int abc_action_mode_done = 2131296259;
        public static final int abc_activity_chooser_view_see_all = 2131296260;
        public static final int abc_activitychooserview_choose_application = 2131296261;
        public static final int abc_capital_off = 2131296262;
        public static final int abc_capital_on = 2131296263;
        /**
         * The abc_font_family_ group sits apart numerically. Its twelve values run from 2131296329
         * to 2131296340 without gaps, above the abc_menu_ entries that follow it in the listing
         * from 2131296264 onward.
         */
        public static final int abc_font_family_body_1_material = 2131296329;
        public static final int abc_font_family_body_2_material = 2131296330;
        public static final int abc_font_family_button_material = 2131296331;
        public static final int abc_font_family_caption_material = 2131296332;
        public static final int abc_font_family_display_1_material = 2131296333;
        public static final int abc_font_family_display_2_material = 2131296334;
        public static final int abc_font_family_display_3_material = 2131296335;
        public static final int abc_font_family_display_4_material = 2131296336;
        public static final int abc_font_family_headline_material = 2131296337;
        public static final int abc_font_family_menu_material = 2131296338;
        public static final int abc_font_family_subhead_material = 2131296339;
        public static final int abc_font_family_title_material = 2131296340;
        /**
         * The low run resumes here: abc_menu_alt_shortcut_label is 2131296264, directly after
         * abc_capital_on at 2131296263. The run continues by ones through
         * abc_toolbar_collapse_description at 2131296282.
         */
        public static final int abc_menu_alt_shortcut_label = 2131296264;
        public static final int abc_menu_ctrl_shortcut_label = 2131296265;
        public static final int abc_menu_delete_shortcut_label = 2131296266;
        public static final int abc_menu_enter_shortcut_label = 2131296267;
        public static final int abc_menu_function_shortcut_label = 2131296268;
        public static final int abc_menu_meta_shortcut_label = 2131296269;
        public static final int abc_menu_shift_shortcut_label = 2131296270;
        public static final int abc_menu_space_shortcut_label = 2131296271;
        public static final int abc_menu_sym_shortcut_label = 2131296272;
        public static final int abc_prepend_shortcut_label = 2131296273;
        public static final int abc_search_hint = 2131296274;
        public static final int abc_searchview_description_clear = 2131296275;
        public static final int abc_searchview_description_query = 2131296276;
        public static final int abc_searchview_description_search = 2131296277;
        public static final int abc_searchview_description_submit = 2131296278;
        public static final int abc_searchview_description_voice = 2131296279;
        public static final int abc_shareactionprovider_share_with = 2131296280;
        public static final int abc_shareactionprovider_share_with_application = 2131296281;
        public static final int abc_toolbar_collapse_description = 2131296282;
        /**
         * album_name_all (2131296285), status_bar_notification_info_overflow (2131296284) and
         * search_menu_title (2131296283) fill the values just above the abc_ run, even though
         * their names are far apart alphabetically.
         */
        public static final int album_name_all = 2131296285;
        public static final int app_name = 2131296345;
        public static final int author = 2131296349;
        public static final int bold_share = 2131296350;
        /**
         * The button_ strings share names with fields in IdResources (button_apply, button_back,
         * button_preview) but hold different numbers, for example 2131296286 here against
         * 2131755227 there. If both tables are static-imported with wildcards, using the simple
         * name becomes ambiguous and won't compile.
         */
        public static final int button_apply = 2131296286;
        public static final int button_apply_default = 2131296287;
        public static final int button_back = 2131296288;
        public static final int button_ok = 2131296289;
        /**
         * button_original, button_sure and button_sure_default take 2131296324 to 2131296326,
         * apart from the other button_ values at 2131296286 to 2131296290.
         */
        public static final int button_original = 2131296324;
        public static final int button_preview = 2131296290;
        public static final int button_sure = 2131296325;
        public static final int button_sure_default = 2131296326;
        /**
         * Declared without an initialiser, so it is a blank final that the static block at the end
         * of this class must assign exactly once. Unlike its neighbours it is not a constant
         * expression, so it can't serve as a switch case label or an annotation element. Readers
         * get its value only through this class after initialisation, never as a copy inlined at
         * compile time.
         */
        public static final int cancel;
        public static final int double_click_tip = 2131296362;
        /**
         * empty_text, the error_ entries other than the two original ones, and photo_grid_capture
         * continue without gaps from 2131296291 to 2131296299, right after button_preview at
         * 2131296290.
         */
        public static final int empty_text = 2131296291;
        public static final int error_file_type = 2131296292;
        public static final int error_no_video_activity = 2131296293;
        public static final int error_over_count = 2131296294;
        public static final int error_over_count_default = 2131296295;
        /**
         * error_over_original_count and error_over_original_size, at 2131296327 and 2131296328,
         * extend the button_sure run that ends at 2131296326.
         */
        public static final int error_over_original_count = 2131296327;
        public static final int error_over_original_size = 2131296328;
        public static final int error_over_quality = 2131296296;
        public static final int error_type_conflict = 2131296297;
        public static final int error_under_quality = 2131296298;
        public static final int goto_author_homepage = 2131296376;
        public static final int goto_setting = 2131296377;
        public static final int grab_tip = 2131296378;
        public static final int how_to_open_permission = 2131296381;
        public static final int ok = 2131296393;
        public static final int photo_grid_capture = 2131296299;
        public static final int search_menu_title = 2131296283;
        /**
         * The share_ entries from share_cancel to share_wx_timeline run in steps of one from
         * 2131296412 to 2131296424, so their alphabetical order and numeric order agree.
         */
        public static final int share_cancel = 2131296412;
        public static final int share_contact = 2131296413;
        public static final int share_failed = 2131296414;
        public static final int share_ju_chat = 2131296415;
        public static final int share_ju_friend = 2131296416;
        public static final int share_ju_timeline = 2131296417;
        public static final int share_qq = 2131296418;
        public static final int share_qzone = 2131296419;
        public static final int share_success = 2131296420;
        public static final int share_to = 2131296421;
        public static final int share_weibo = 2131296422;
        public static final int share_wx_session = 2131296423;
        public static final int share_wx_timeline = 2131296424;
        public static final int status_bar_notification_info_overflow = 2131296284;

        static {
            // Assigns the blank final cancel. Its value 2131296352 lies between bold_share
            // (2131296350) and double_click_tip (2131296362), inside the same range as the
            // constants above. Without this assignment cancel would not be definitely assigned,
            // and the class would fail to compile.
            cancel = 2131296352;
        }

    }

    /**
     * Holds the layout identifiers, all of them below the string and id ranges. Values go from
     * 2130968576 (abc_action_bar_title_item) to 2130968837 (view_upload), so no layout number
     * equals any number in the other two tables.
     */
    public static final class LayoutResources {

        /**
         * The abc_ layouts form an unbroken run of 28 values, from 2130968576 to 2130968603, one
         * per line and in the same order as their names.
         */
        public static final int abc_action_bar_title_item = 2130968576;
        public static final int abc_action_bar_up_container = 2130968577;
        public static final int abc_action_menu_item_layout = 2130968578;
        public static final int abc_action_menu_layout = 2130968579;
        public static final int abc_action_mode_bar = 2130968580;
        public static final int abc_action_mode_close_item_material = 2130968581;
        public static final int abc_activity_chooser_view = 2130968582;
        public static final int abc_activity_chooser_view_list_item = 2130968583;
        public static final int abc_alert_dialog_button_bar_material = 2130968584;
        public static final int abc_alert_dialog_material = 2130968585;
        public static final int abc_alert_dialog_title_material = 2130968586;
        public static final int abc_cascading_menu_item_layout = 2130968587;
        public static final int abc_dialog_title_material = 2130968588;
        public static final int abc_expanded_menu_layout = 2130968589;
        public static final int abc_list_menu_item_checkbox = 2130968590;
        public static final int abc_list_menu_item_icon = 2130968591;
        public static final int abc_list_menu_item_layout = 2130968592;
        public static final int abc_list_menu_item_radio = 2130968593;
        public static final int abc_popup_menu_header_item_layout = 2130968594;
        public static final int abc_popup_menu_item_layout = 2130968595;
        public static final int abc_screen_content_include = 2130968596;
        public static final int abc_screen_simple = 2130968597;
        public static final int abc_screen_simple_overlay_action_mode = 2130968598;
        public static final int abc_screen_toolbar = 2130968599;
        public static final int abc_search_dropdown_item_icons_2line = 2130968600;
        public static final int abc_search_view = 2130968601;
        public static final int abc_select_dialog_material = 2130968602;
        public static final int abc_tooltip = 2130968603;
        /**
         * From here the listing stays alphabetical but the values have gaps, for example
         * activity_media_preview at 2130968606 and album_list_item at 2130968608. A number missing
         * between two adjacent lines is therefore expected.
         */
        public static final int activity_matisse = 2130968605;
        public static final int activity_media_preview = 2130968606;
        public static final int album_list_item = 2130968608;
        public static final int dialog_common = 2130968623;
        public static final int dialog_complaint_other = 2130968624;
        public static final int dialog_content_circle = 2130968625;
        public static final int fragment_base = 2130968635;
        public static final int fragment_media_selection = 2130968638;
        public static final int fragment_preview_item = 2130968642;
        public static final int item_letter = 2130968675;
        public static final int item_week_day = 2130968700;
        public static final int jpush_popwin_layout = 2130968702;
        public static final int jpush_webview_layout = 2130968703;
        public static final int media_grid_content = 2130968705;
        public static final int media_grid_item = 2130968706;
        /**
         * The notification_ layouts hold 2130968709 to 2130968714 without gaps, in listing order.
         */
        public static final int notification_action = 2130968709;
        public static final int notification_action_tombstone = 2130968710;
        public static final int notification_template_custom_big = 2130968711;
        public static final int notification_template_icon_group = 2130968712;
        public static final int notification_template_part_chronometer = 2130968713;
        public static final int notification_template_part_time = 2130968714;
        public static final int page_base = 2130968719;
        public static final int page_letter_list = 2130968734;
        public static final int page_search_list = 2130968749;
        public static final int photo_capture_item = 2130968762;
        public static final int progress_custom = 2130968767;
        public static final int refresh_list = 2130968768;
        public static final int select_dialog_item_material = 2130968769;
        public static final int select_dialog_multichoice_material = 2130968770;
        public static final int select_dialog_singlechoice_material = 2130968771;
        public static final int share_bottom_sheet_item = 2130968772;
        public static final int support_simple_spinner_dropdown_item = 2130968775;
        public static final int swipeback_layout = 2130968776;
        /**
         * title_bar, title_bar_filter and title_bar_topic take three consecutive values,
         * 2130968777 to 2130968779.
         */
        public static final int title_bar = 2130968777;
        public static final int title_bar_filter = 2130968778;
        public static final int title_bar_topic = 2130968779;
        /**
         * The view_ layouts are scattered from 2130968782 to 2130968837. Only a few sit next to
         * each other, such as view_item_arrow_right, view_item_choose and view_item_pop at
         * 2130968793 to 2130968795.
         */
        public static final int view_author = 2130968782;
        public static final int view_exception = 2130968786;
        public static final int view_group_exception = 2130968790;
        public static final int view_item_arrow_right = 2130968793;
        public static final int view_item_choose = 2130968794;
        public static final int view_item_pop = 2130968795;
        public static final int view_loading = 2130968798;
        public static final int view_magazine = 2130968799;
        public static final int view_mark_item = 2130968801;
        public static final int view_mark_user = 2130968802;
        public static final int view_mood = 2130968805;
        public static final int view_movie = 2130968806;
        public static final int view_music = 2130968807;
        public static final int view_normal_article = 2130968809;
        public static final int view_permission = 2130968810;
        public static final int view_profile_cluster = 2130968816;
        public static final int view_publish_status = 2130968817;
        public static final int view_refresh_list_footer = 2130968819;
        public static final int view_ring_msg = 2130968820;
        public static final int view_search = 2130968821;
        public static final int view_search_head = 2130968822;
        public static final int view_switch = 2130968830;
        public static final int view_tab_strip = 2130968832;
        public static final int view_topic = 2130968833;
        /**
         * Another blank final, with the same limits as StringResources.cancel. It can't be a
         * switch case label, and a read goes through LayoutResources instead of being inlined.
         */
        public static final int view_upload;

        static {
            // Assigns view_upload 2130968837, the largest layout value listed. The first read of
            // this non-constant field triggers initialisation of LayoutResources, which runs this
            // block once.
            view_upload = 2130968837;
        }

    }

    /**
     * Holds the view id identifiers, the highest of the three tables. Values run from 2131755008
     * (action_bar_activity_content) to 2131755841 (loading_view_low). Several names repeat ones in
     * StringResources, so callers must qualify them by table.
     */
    public static final class IdResources {

        /**
         * As in the other tables, field order is alphabetical and says nothing about value:
         * abs_container is 2131755675, while the next field holds 2131755202.
         */
        public static final int abs_container = 2131755675;
        public static final int action_bar = 2131755202;
        public static final int action_bar_activity_content = 2131755008;
        public static final int action_bar_container = 2131755201;
        public static final int action_bar_root = 2131755197;
        public static final int action_bar_spinner = 2131755009;
        public static final int action_bar_subtitle = 2131755167;
        public static final int action_bar_title = 2131755166;
        public static final int action_container = 2131755485;
        public static final int action_context_bar = 2131755203;
        public static final int action_divider = 2131755495;
        public static final int action_image = 2131755486;
        public static final int action_menu_divider = 2131755010;
        public static final int action_menu_presenter = 2131755011;
        public static final int action_mode_bar = 2131755199;
        public static final int action_mode_bar_stub = 2131755198;
        public static final int action_mode_close_button = 2131755168;
        public static final int action_text = 2131755487;
        /**
         * Naming styles are mixed, with camelCase such as actionbarLayoutId beside snake_case such
         * as action_bar. Each field is reached only by its exact name, so renaming one breaks
         * every reference to it.
         */
        public static final int actionbarLayoutId = 2131755472;
        public static final int actions = 2131755496;
        public static final int activity_chooser_view_content = 2131755169;
        public static final int add = 2131755086;
        public static final int album_cover = 2131755240;
        public static final int album_media_count = 2131755242;
        public static final int album_name = 2131755241;
        public static final int alertTitle = 2131755188;
        public static final int all = 2131755108;
        public static final int always = 2131755125;
        public static final int arrow = 2131755114;
        public static final int async = 2131755110;
        public static final int baseContainer = 2131755510;
        public static final int baseContainerWithoutStatusBar = 2131755513;
        public static final int base_moment = 2131755267;
        public static final int base_popup_content_root = 2131755012;
        public static final int beginning = 2131755116;
        public static final int blocking = 2131755111;
        public static final int bottom = 2131755050;
        public static final int bottom_toolbar = 2131755223;
        public static final int btnLayout = 2131755260;
        public static final int btnLeft = 2131755261;
        public static final int btnRight = 2131755262;
        public static final int btn_reload = 2131755718;
        public static final int buttonPanel = 2131755175;
        /**
         * button_apply, button_back and button_preview repeat names from StringResources with
         * unrelated values: here they are 2131755227, 2131755232 and 2131755224.
         */
        public static final int button_apply = 2131755227;
        public static final int button_back = 2131755232;
        public static final int button_preview = 2131755224;
        public static final int catalogDialog = 2131755567;
        public static final int center = 2131755094;
        public static final int check_view = 2131755235;
        public static final int checkbox = 2131755195;
        public static final int choose = 2131755115;
        public static final int chronometer = 2131755493;
        public static final int circles = 2131755130;
        public static final int clearImg = 2131755825;
        public static final int collapseActionView = 2131755126;
        public static final int conetentSpace = 2131755257;
        public static final int container = 2131755228;
        public static final int content = 2131755191;
        public static final int contentLayout = 2131755256;
        public static final int contentPanel = 2131755178;
        public static final int custom = 2131755185;
        public static final int customPanel = 2131755184;
        public static final int darkHover = 2131755516;
        public static final int decor_content_parent = 2131755200;
        public static final int default_activity_button = 2131755172;
        public static final int dialpg_lp = 2131755254;
        public static final int disableHome = 2131755074;
        public static final int edit_query = 2131755204;
        public static final int edtContent = 2131755263;
        public static final int empty_view = 2131755229;
        public static final int empty_view_content = 2131755230;
        public static final int end = 2131755051;
        /**
         * exception_root, exception_header, exception_view and exception_permission_view take
         * 2131755732 to 2131755735 in that order, which differs from their alphabetical order.
         */
        public static final int exception_header = 2131755733;
        public static final int exception_permission_view = 2131755735;
        public static final int exception_root = 2131755732;
        public static final int exception_view = 2131755734;
        public static final int expand_activities_button = 2131755170;
        public static final int expanded_menu = 2131755194;
        public static final int footer_layout = 2131755815;
        public static final int forever = 2131755112;
        public static final int fragment_loading_view = 2131755294;
        public static final int fragment_main_container = 2131755293;
        public static final int fullWebView = 2131755478;
        public static final int gif = 2131755483;
        /**
         * group_0 to group_3 step by three: 2131755797, 2131755800, 2131755803 and 2131755806. The
         * two values between each pair belong to the matching id_profile_N_bg and id_profile_N
         * fields.
         */
        public static final int group_0 = 2131755797;
        public static final int group_1 = 2131755800;
        public static final int group_2 = 2131755803;
        public static final int group_3 = 2131755806;
        public static final int group_divider = 2131755190;
        public static final int hint = 2131755665;
        public static final int home = 2131755014;
        public static final int homeAsUp = 2131755075;
        public static final int icon = 2131755174;
        public static final int icon_group = 2131755497;
        public static final int id_head = 2131755015;
        /**
         * Each id_profile_N value is one more than its id_profile_N_bg partner, for example
         * 2131755799 against 2131755798 for N equal to 0, even though the listing puts the plain
         * name first.
         */
        public static final int id_profile_0 = 2131755799;
        public static final int id_profile_0_bg = 2131755798;
        public static final int id_profile_1 = 2131755802;
        public static final int id_profile_1_bg = 2131755801;
        public static final int id_profile_2 = 2131755805;
        public static final int id_profile_2_bg = 2131755804;
        public static final int id_profile_3 = 2131755808;
        public static final int id_profile_3_bg = 2131755807;
        public static final int ifRoom = 2131755127;
        public static final int image = 2131755171;
        public static final int image_view = 2131755319;
        public static final int imgRichpushBtnBack = 2131755474;
        public static final int imgRightTitle = 2131755685;
        public static final int imgView = 2131755475;
        public static final int img_author = 2131755706;
        public static final int img_back = 2131755691;
        public static final int img_cover = 2131755372;
        public static final int img_exception = 2131755715;
        public static final int info = 2131755494;
        public static final int italic = 2131755113;
        public static final int item_content = 2131755743;
        public static final int item_divider = 2131755419;
        public static final int item_img_arrow = 2131755744;
        public static final int item_img_content = 2131755745;
        public static final int item_img_left = 2131755741;
        public static final int item_iv_checked = 2131755747;
        public static final int item_title = 2131755746;
        public static final int item_title_left = 2131755742;
        public static final int item_touch_helper_previous_elevation = 2131755016;
        public static final int iv_bg = 2131755307;
        public static final int iv_close = 2131755276;
        public static final int iv_cover = 2131755367;
        public static final int iv_delete = 2131755431;
        public static final int iv_failed = 2131755674;
        public static final int iv_head = 2131755748;
        public static final int iv_item = 2131755676;
        public static final int iv_mark_flag = 2131755769;
        public static final int iv_mood = 2131755382;
        public static final int iv_photo = 2131755380;
        public static final int iv_progress = 2131755813;
        public static final int iv_selected = 2131755749;
        public static final int iv_source_flag = 2131755782;
        public static final int iv_title = 2131755686;
        public static final int layout_article = 2131755371;
        public static final int layout_comment = 2131755522;
        public static final int layout_content = 2131755809;
        public static final int layout_date = 2131755408;
        public static final int layout_follow = 2131755755;
        public static final int layout_item = 2131755740;
        public static final int layout_like = 2131755820;
        public static final int layout_message = 2131755821;
        public static final int layout_search_area = 2131755823;
        public static final int layout_share = 2131755812;
        public static final int left = 2131755052;
        public static final int left_img_btn = 2131755689;
        public static final int left_title_text_btn = 2131755690;
        public static final int line1 = 2131755017;
        public static final int line3 = 2131755018;
        public static final int listMode = 2131755071;
        public static final int list_item = 2131755173;
        public static final int list_view = 2131755565;
        public static final int ll_container = 2131755459;
        public static final int load_progress_bar = 2131755819;
        public static final int load_progress_bar_layout = 2131755818;
        public static final int loading_exception_layout = 2131755626;
        public static final int loading_progress = 2131755662;
        public static final int loading_view = 2131755515;
        public static final int loading_view_low = 2131755841;
        public static final int long_text_list = 2131755259;
        public static final int mainContainer = 2131755514;
        public static final int material = 2131755131;
        public static final int media_thumbnail = 2131755482;
        public static final int meizuStatusBarContainer = 2131755511;
        public static final int message = 2131755217;
        public static final int middle = 2131755117;
        public static final int multiply = 2131755087;
        public static final int never = 2131755128;
        public static final int none = 2131755069;
        public static final int normal = 2131755072;
        public static final int normalTitle = 2131755683;
        public static final int normal_layout = 2131755754;
        public static final int notification_background = 2131755488;
        public static final int notification_main_column = 2131755490;
        public static final int notification_main_column_container = 2131755489;
        public static final int original = 2131755226;
        public static final int originalLayout = 2131755225;
        public static final int other_container = 2131755569;
        public static final int pager = 2131755231;
        public static final int parentPanel = 2131755177;
        /**
         * popLayoutId starts a run from 2131755470 to 2131755478. The run is shared with wvPopwin,
         * actionbarLayoutId, rlRichpushTitleBar, imgRichpushBtnBack, imgView, tvRichpushTitle,
         * pushPrograssBar and fullWebView, which are scattered through the alphabetical listing.
         */
        public static final int popLayoutId = 2131755470;
        public static final int progress_circular = 2131755022;
        public static final int progress_horizontal = 2131755023;
        public static final int pullLayout = 2131755302;
        public static final int pull_empty_layout = 2131755566;
        public static final int pushPrograssBar = 2131755477;
        public static final int radio = 2131755196;
        public static final int rcv_bottom_sheet = 2131755264;
        public static final int recyclerview = 2131755304;
        public static final int right = 2131755053;
        public static final int right_icon = 2131755498;
        public static final int right_img_btn = 2131755687;
        public static final int right_side = 2131755491;
        public static final int right_title_text_btn = 2131755688;
        public static final int ring = 2131755132;
        public static final int rlRichpushTitleBar = 2131755473;
        public static final int rl_tab_strip = 2131755840;
        public static final int root = 2131755220;
        /**
         * rv_item_position and rv_item_tag are 2131755024 and 2131755025, inside the low block
         * that starts at 2131755008.
         */
        public static final int rv_item_position = 2131755024;
        public static final int rv_item_tag = 2131755025;
        public static final int screen = 2131755088;
        public static final int scrollIndicatorDown = 2131755183;
        public static final int scrollIndicatorUp = 2131755179;
        public static final int scrollView = 2131755180;
        public static final int searchEdit = 2131755824;
        public static final int search_badge = 2131755206;
        public static final int search_bar = 2131755205;
        public static final int search_button = 2131755207;
        public static final int search_close_btn = 2131755212;
        public static final int search_divider = 2131755625;
        public static final int search_edit_frame = 2131755208;
        public static final int search_go_btn = 2131755214;
        public static final int search_layout = 2131755623;
        public static final int search_mag_icon = 2131755209;
        public static final int search_plate = 2131755210;
        public static final int search_src_text = 2131755211;
        public static final int search_view = 2131755624;
        public static final int search_voice_btn = 2131755215;
        public static final int select_dialog_listview = 2131755216;
        public static final int selected_album = 2131755222;
        public static final int shortcut = 2131755192;
        public static final int showCustom = 2131755076;
        public static final int showHome = 2131755077;
        public static final int showTitle = 2131755078;
        public static final int side_bar = 2131755568;
        public static final int size = 2131755233;
        public static final int smartisan = 2131755133;
        public static final int spacer = 2131755176;
        public static final int split_action_bar = 2131755031;
        public static final int src_atop = 2131755089;
        public static final int src_in = 2131755090;
        public static final int src_over = 2131755091;
        public static final int start = 2131755054;
        public static final int submenuarrow = 2131755193;
        public static final int submit_area = 2131755213;
        public static final int swipe = 2131755682;
        public static final int switch_button = 2131755833;
        public static final int tabMode = 2131755073;
        /**
         * The three tag_ ids take consecutive values from 2131755034 to 2131755036. text and text2
         * follow at 2131755037 and 2131755038.
         */
        public static final int tag_transition_group = 2131755034;
        public static final int tag_unhandled_key_event_manager = 2131755035;
        public static final int tag_unhandled_key_listeners = 2131755036;
        public static final int text = 2131755037;
        public static final int text2 = 2131755038;
        public static final int textContent = 2131755258;
        public static final int textSpacerNoButtons = 2131755182;
        public static final int textSpacerNoTitle = 2131755181;
        public static final int textTitle = 2131755255;
        public static final int text_empty_tip = 2131755716;
        public static final int text_error_tip = 2131755717;
        public static final int text_finish = 2131755817;
        public static final int text_more = 2131755816;
        public static final int time = 2131755492;
        public static final int title = 2131755042;
        public static final int titleAndImgLayout = 2131755684;
        public static final int titleBar = 2131755512;
        public static final int titleDividerNoCustom = 2131755189;
        public static final int title_template = 2131755187;
        public static final int toolbar = 2131755221;
        public static final int top = 2131755055;
        public static final int topPanel = 2131755186;
        public static final int top_divider = 2131755366;
        public static final int top_toolbar = 2131755234;
        /**
         * The ten topic_ ids mirror ten unprefixed names elsewhere in this table, such as
         * imgRightTitle, img_back and iv_title, but carry their own values from 2131755692 to
         * 2131755701. Apart from title, the unprefixed forms sit at 2131755683 to 2131755691, so
         * the prefixed and unprefixed fields are not interchangeable.
         */
        public static final int topic_imgRightTitle = 2131755695;
        public static final int topic_img_back = 2131755701;
        public static final int topic_iv_title = 2131755696;
        public static final int topic_left_img_btn = 2131755699;
        public static final int topic_left_title_text_btn = 2131755700;
        public static final int topic_normalTitle = 2131755692;
        public static final int topic_right_img_btn = 2131755697;
        public static final int topic_right_title_text_btn = 2131755698;
        public static final int topic_title = 2131755694;
        public static final int topic_titleAndImgLayout = 2131755693;
        public static final int triangle = 2131755140;
        public static final int tvRichpushTitle = 2131755476;
        public static final int tv_album = 2131755781;
        public static final int tv_author = 2131755680;
        public static final int tv_cancel = 2131755273;
        public static final int tv_comment_count = 2131755416;
        public static final int tv_date = 2131755370;
        public static final int tv_director = 2131755780;
        public static final int tv_follow_count = 2131755350;
        public static final int tv_grab_tip = 2131755768;
        public static final int tv_item = 2131755677;
        public static final int tv_item_cancle = 2131755265;
        public static final int tv_like_count = 2131755414;
        public static final int tv_message_count = 2131755822;
        public static final int tv_month_day = 2131755458;
        public static final int tv_mood = 2131755638;
        public static final int tv_name = 2131755327;
        public static final int tv_no = 2131755393;
        public static final int tv_permission_name = 2131755785;
        public static final int tv_permission_tip = 2131755786;
        /**
         * A blank final like the other two tables' late fields: it is assigned only in the static
         * block at the end of IdResources and is not a constant expression.
         */
        public static final int tv_progress;
        public static final int tv_pub_status = 2131755810;
        public static final int tv_retry_publish = 2131755811;
        public static final int tv_setting = 2131755787;
        public static final int tv_singer = 2131755422;
        public static final int tv_source_flag = 2131755783;
        public static final int tv_title = 2131755374;
        public static final int tv_type = 2131755778;
        public static final int tv_week = 2131755753;
        public static final int tv_week_day = 2131755457;
        public static final int tv_year = 2131755779;
        public static final int underline = 2131755141;
        public static final int uniform = 2131755092;
        public static final int up = 2131755048;
        public static final int useLogo = 2131755079;
        public static final int video_duration = 2131755484;
        public static final int video_play_button = 2131755320;
        public static final int water_drop = 2131755134;
        public static final int withText = 2131755129;
        public static final int wrap_content = 2131755093;
        public static final int wvPopwin = 2131755471;

        static {
            // Assigns tv_progress 2131755703, two above topic_img_back at 2131755701. The block
            // runs once, when IdResources is first initialised, and a second assignment to the
            // same final field would not compile.
            tv_progress = 2131755703;
        }

    }


}

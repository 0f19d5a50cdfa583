package com.google.android.exoplayer2.core;

public final class R {

    public static final class attr {
        public static int alpha = 2130968631;
        public static int font = 2130969299;
        public static int fontProviderAuthority = 2130969301;
        public static int fontProviderCerts = 2130969302;
        public static int fontProviderFetchStrategy = 2130969304;
        public static int fontProviderFetchTimeout = 2130969305;
        public static int fontProviderPackage = 2130969306;
        public static int fontProviderQuery = 2130969307;
        public static int fontProviderSystemFontFamily = 2130969308;
        public static int fontStyle = 2130969309;
        public static int fontVariationSettings = 2130969310;
        public static int fontWeight = 2130969311;
        public static int lStar = 2130969507;
        public static int nestedScrollViewStyle = 2130969815;
        public static int queryPatterns = 2130969941;
        public static int shortcutMatchRequired = 2130970083;
        public static int ttcIndex = 2130970423;

        private attr() {
        }
    }

    public static final class color {
        public static int androidx_core_ripple_material_light = 2131099677;
        public static int androidx_core_secondary_text_default_material_light = 2131099678;
        public static int notification_action_color_filter = 2131100870;
        public static int notification_icon_bg_color = 2131100871;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165314;
        public static int compat_button_inset_vertical_material = 2131165315;
        public static int compat_button_padding_horizontal_material = 2131165316;
        public static int compat_button_padding_vertical_material = 2131165317;
        public static int compat_control_corner_material = 2131165318;
        public static int compat_notification_large_icon_max_height = 2131165319;
        public static int compat_notification_large_icon_max_width = 2131165320;
        public static int notification_action_icon_size = 2131166826;
        public static int notification_action_text_size = 2131166827;
        public static int notification_big_circle_margin = 2131166828;
        public static int notification_content_margin_start = 2131166829;
        public static int notification_large_icon_height = 2131166830;
        public static int notification_large_icon_width = 2131166831;
        public static int notification_main_column_padding_top = 2131166832;
        public static int notification_media_narrow_margin = 2131166833;
        public static int notification_right_icon_size = 2131166834;
        public static int notification_right_side_padding_top = 2131166835;
        public static int notification_small_icon_background_padding = 2131166836;
        public static int notification_small_icon_size_as_large = 2131166837;
        public static int notification_subtext_size = 2131166838;
        public static int notification_top_pad = 2131166839;
        public static int notification_top_pad_large_text = 2131166840;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 2131231814;
        public static int notification_bg = 2131231815;
        public static int notification_bg_low = 2131231816;
        public static int notification_bg_low_normal = 2131231817;
        public static int notification_bg_low_pressed = 2131231818;
        public static int notification_bg_normal = 2131231819;
        public static int notification_bg_normal_pressed = 2131231820;
        public static int notification_icon_background = 2131231821;
        public static int notification_template_icon_bg = 2131231823;
        public static int notification_template_icon_low_bg = 2131231824;
        public static int notification_tile_bg = 2131231825;
        public static int notify_panel_notification_icon_bg = 2131231826;

        private drawable() {
        }
    }

    public static final class id {
        public static int accessibility_action_clickable_span = 2131427352;
        public static int accessibility_custom_action_0 = 2131427353;
        public static int accessibility_custom_action_1 = 2131427354;
        public static int accessibility_custom_action_10 = 2131427355;
        public static int accessibility_custom_action_11 = 2131427356;
        public static int accessibility_custom_action_12 = 2131427357;
        public static int accessibility_custom_action_13 = 2131427358;
        public static int accessibility_custom_action_14 = 2131427359;
        public static int accessibility_custom_action_15 = 2131427360;
        public static int accessibility_custom_action_16 = 2131427361;
        public static int accessibility_custom_action_17 = 2131427362;
        public static int accessibility_custom_action_18 = 2131427363;
        public static int accessibility_custom_action_19 = 2131427364;
        public static int accessibility_custom_action_2 = 2131427365;
        public static int accessibility_custom_action_20 = 2131427366;
        public static int accessibility_custom_action_21 = 2131427367;
        public static int accessibility_custom_action_22 = 2131427368;
        public static int accessibility_custom_action_23 = 2131427369;
        public static int accessibility_custom_action_24 = 2131427370;
        public static int accessibility_custom_action_25 = 2131427371;
        public static int accessibility_custom_action_26 = 2131427372;
        public static int accessibility_custom_action_27 = 2131427373;
        public static int accessibility_custom_action_28 = 2131427374;
        public static int accessibility_custom_action_29 = 2131427375;
        public static int accessibility_custom_action_3 = 2131427376;
        public static int accessibility_custom_action_30 = 2131427377;
        public static int accessibility_custom_action_31 = 2131427378;
        public static int accessibility_custom_action_4 = 2131427379;
        public static int accessibility_custom_action_5 = 2131427380;
        public static int accessibility_custom_action_6 = 2131427381;
        public static int accessibility_custom_action_7 = 2131427382;
        public static int accessibility_custom_action_8 = 2131427383;
        public static int accessibility_custom_action_9 = 2131427384;
        public static int action_container = 2131427402;
        public static int action_divider = 2131427404;
        public static int action_image = 2131427408;
        public static int action_text = 2131427414;
        public static int actions = 2131427415;
        public static int async = 2131427489;
        public static int blocking = 2131427545;
        public static int chronometer = 2131427690;
        public static int dialog_button = 2131427870;
        public static int forever = 2131428073;
        public static int icon = 2131428147;
        public static int icon_group = 2131428150;
        public static int info = 2131428176;
        public static int italic = 2131428198;
        public static int line1 = 2131428278;
        public static int line3 = 2131428281;
        public static int normal = 2131428534;
        public static int notification_background = 2131428539;
        public static int notification_main_column = 2131428540;
        public static int notification_main_column_container = 2131428541;
        public static int right_icon = 2131428785;
        public static int right_side = 2131428787;
        public static int tag_accessibility_actions = 2131429154;
        public static int tag_accessibility_clickable_spans = 2131429155;
        public static int tag_accessibility_heading = 2131429156;
        public static int tag_accessibility_pane_title = 2131429157;
        public static int tag_on_apply_window_listener = 2131429159;
        public static int tag_on_receive_content_listener = 2131429160;
        public static int tag_on_receive_content_mime_types = 2131429161;
        public static int tag_screen_reader_focusable = 2131429163;
        public static int tag_state_description = 2131429166;
        public static int tag_transition_group = 2131429168;
        public static int tag_unhandled_key_event_manager = 2131429169;
        public static int tag_unhandled_key_listeners = 2131429170;
        public static int tag_window_insets_animation_callback = 2131429171;
        public static int text = 2131429192;
        public static int text2 = 2131429193;
        public static int time = 2131429220;
        public static int title = 2131429229;
        public static int view_tree_lifecycle_owner = 2131429345;

        private id() {
        }
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131493005;

        private integer() {
        }
    }

    public static final class layout {
        public static int custom_dialog = 2131623986;
        public static int notification_action = 2131624328;
        public static int notification_action_tombstone = 2131624329;
        public static int notification_template_custom_big = 2131624336;
        public static int notification_template_icon_group = 2131624337;
        public static int notification_template_part_chronometer = 2131624341;
        public static int notification_template_part_time = 2131624342;

        private layout() {
        }
    }

    public static final class string {
        public static int exo_download_completed = 2132017560;
        public static int exo_download_description = 2132017561;
        public static int exo_download_downloading = 2132017562;
        public static int exo_download_failed = 2132017563;
        public static int exo_download_notification_channel_name = 2132017564;
        public static int exo_download_paused = 2132017565;
        public static int exo_download_paused_for_network = 2132017566;
        public static int exo_download_paused_for_wifi = 2132017567;
        public static int exo_download_removing = 2132017568;
        public static int status_bar_notification_info_overflow = 2132018446;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2132083432;
        public static int TextAppearance_Compat_Notification_Info = 2132083433;
        public static int TextAppearance_Compat_Notification_Line2 = 2132083435;
        public static int TextAppearance_Compat_Notification_Time = 2132083438;
        public static int TextAppearance_Compat_Notification_Title = 2132083440;
        public static int Widget_Compat_NotificationActionContainer = 2132083920;
        public static int Widget_Compat_NotificationActionText = 2132083921;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] Capability = {2130969941, 2130970083};
        public static int Capability_queryPatterns = 0;
        public static int Capability_shortcutMatchRequired = 1;
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968631, 2130969507};
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_lStar = 4;
        public static int[] FontFamily = {2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308};
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969299, 2130969309, 2130969310, 2130969311, 2130970423};
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] GradientColorItem = {16843173, 16844052};
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;

        private styleable() {
        }
    }

    private R() {
    }
}

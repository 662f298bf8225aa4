package androidx.palette;

public final class R {

    public static final class attr {
        public static final int font = 2130968977;
        public static final int fontProviderAuthority = 2130968979;
        public static final int fontProviderCerts = 2130968980;
        public static final int fontProviderFetchStrategy = 2130968981;
        public static final int fontProviderFetchTimeout = 2130968982;
        public static final int fontProviderPackage = 2130968983;
        public static final int fontProviderQuery = 2130968984;
        public static final int fontStyle = 2130968985;
        public static final int fontVariationSettings = 2130968986;
        public static final int fontWeight = 2130968987;
        public static final int ttcIndex = 2130969540;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099873;
        public static final int notification_icon_bg_color = 2131099874;
        public static final int ripple_material_light = 2131099889;
        public static final int secondary_text_default_material_light = 2131099891;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165297;
        public static final int compat_button_inset_vertical_material = 2131165298;
        public static final int compat_button_padding_horizontal_material = 2131165299;
        public static final int compat_button_padding_vertical_material = 2131165300;
        public static final int compat_control_corner_material = 2131165301;
        public static final int compat_notification_large_icon_max_height = 2131165302;
        public static final int compat_notification_large_icon_max_width = 2131165303;
        public static final int notification_action_icon_size = 2131165635;
        public static final int notification_action_text_size = 2131165636;
        public static final int notification_big_circle_margin = 2131165637;
        public static final int notification_content_margin_start = 2131165638;
        public static final int notification_large_icon_height = 2131165639;
        public static final int notification_large_icon_width = 2131165640;
        public static final int notification_main_column_padding_top = 2131165641;
        public static final int notification_media_narrow_margin = 2131165642;
        public static final int notification_right_icon_size = 2131165643;
        public static final int notification_right_side_padding_top = 2131165644;
        public static final int notification_small_icon_background_padding = 2131165645;
        public static final int notification_small_icon_size_as_large = 2131165646;
        public static final int notification_subtext_size = 2131165647;
        public static final int notification_top_pad = 2131165648;
        public static final int notification_top_pad_large_text = 2131165649;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231008;
        public static final int notification_bg = 2131231009;
        public static final int notification_bg_low = 2131231010;
        public static final int notification_bg_low_normal = 2131231011;
        public static final int notification_bg_low_pressed = 2131231012;
        public static final int notification_bg_normal = 2131231013;
        public static final int notification_bg_normal_pressed = 2131231014;
        public static final int notification_icon_background = 2131231015;
        public static final int notification_template_icon_bg = 2131231016;
        public static final int notification_template_icon_low_bg = 2131231017;
        public static final int notification_tile_bg = 2131231018;
        public static final int notify_panel_notification_icon_bg = 2131231019;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131361857;
        public static final int action_divider = 2131361859;
        public static final int action_image = 2131361862;
        public static final int action_text = 2131361873;
        public static final int actions = 2131361874;
        public static final int async = 2131361908;
        public static final int blocking = 2131361922;
        public static final int chronometer = 2131361970;
        public static final int forever = 2131362101;
        public static final int icon = 2131362140;
        public static final int icon_group = 2131362141;
        public static final int info = 2131362157;
        public static final int italic = 2131362161;
        public static final int line1 = 2131362196;
        public static final int line3 = 2131362197;
        public static final int normal = 2131362334;
        public static final int notification_background = 2131362335;
        public static final int notification_main_column = 2131362336;
        public static final int notification_main_column_container = 2131362337;
        public static final int right_icon = 2131362398;
        public static final int right_side = 2131362399;
        public static final int tag_transition_group = 2131362499;
        public static final int text = 2131362506;
        public static final int text2 = 2131362507;
        public static final int time = 2131362525;
        public static final int title = 2131362526;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427355;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558567;
        public static final int notification_action_tombstone = 2131558568;
        public static final int notification_template_custom_big = 2131558575;
        public static final int notification_template_icon_group = 2131558576;
        public static final int notification_template_part_chronometer = 2131558580;
        public static final int notification_template_part_time = 2131558581;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131886264;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131951984;
        public static final int TextAppearance_Compat_Notification_Info = 2131951985;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131951987;
        public static final int TextAppearance_Compat_Notification_Time = 2131951990;
        public static final int TextAppearance_Compat_Notification_Title = 2131951992;
        public static final int Widget_Compat_NotificationActionContainer = 2131952232;
        public static final int Widget_Compat_NotificationActionText = 2131952233;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};

        private styleable() {
        }
    }

    private R() {
    }
}

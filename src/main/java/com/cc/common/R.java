package com.cc.common;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int angle = 2130968624;
        public static int auto_start = 2130968640;
        public static int base_alpha = 2130968660;
        public static int dropoff = 2130968873;
        public static int duration = 2130968874;
        public static int fixed_height = 2130968922;
        public static int fixed_width = 2130968923;
        public static int intensity = 2130969016;
        public static int relative_height = 2130969280;
        public static int relative_width = 2130969281;
        public static int repeat_count = 2130969282;
        public static int repeat_delay = 2130969283;
        public static int repeat_mode = 2130969284;
        public static int rlRoundAsCircle = 2130969287;
        public static int rlRoundBottomLeft = 2130969288;
        public static int rlRoundBottomRight = 2130969289;
        public static int rlRoundTopLeft = 2130969290;
        public static int rlRoundTopRight = 2130969291;
        public static int rlRoundedCornerRadius = 2130969292;
        public static int rlRoundingBorderColor = 2130969293;
        public static int rlRoundingBorderWidth = 2130969294;
        public static int rlRoundingElevation = 2130969295;
        public static int shape = 2130969310;
        public static int tilt = 2130969450;
    }

    public static final class color {
        private color() {}

        public static int black = 2131099681;
        public static int colorAccent = 2131099695;
        public static int colorPrimary = 2131099696;
        public static int colorPrimaryDark = 2131099697;
        public static int loading_tv_color = 2131099865;
        public static int purple_200 = 2131099961;
        public static int purple_500 = 2131099962;
        public static int purple_700 = 2131099963;
        public static int seek_bar_color_1 = 2131099971;
        public static int seek_bar_color_2 = 2131099972;
        public static int seek_bar_color_3 = 2131099973;
        public static int teal_200 = 2131099980;
        public static int teal_700 = 2131099981;
        public static int text_color_1 = 2131099984;
        public static int title_color = 2131099985;
        public static int transparent = 2131099988;
        public static int white = 2131099993;
    }

    public static final class dimen {
        private dimen() {}

        public static int card_margin = 2131165264;
        public static int dialog_padding = 2131165324;
        public static int dp_16 = 2131165327;
        public static int dp_2 = 2131165328;
        public static int dp_200 = 2131165329;
        public static int dp_24 = 2131165330;
        public static int dp_32 = 2131165331;
        public static int dp_4 = 2131165332;
        public static int dp_48 = 2131165333;
        public static int dp_56 = 2131165334;
        public static int dp_64 = 2131165335;
        public static int dp_8 = 2131165336;
        public static int fbutton_default_conner_radius = 2131165340;
        public static int fbutton_default_padding_bottom = 2131165341;
        public static int fbutton_default_padding_left = 2131165342;
        public static int fbutton_default_padding_right = 2131165343;
        public static int fbutton_default_padding_top = 2131165344;
        public static int fbutton_default_shadow_height = 2131165345;
        public static int px_1 = 2131165748;
        public static int sp_12 = 2131165749;
        public static int sp_14 = 2131165750;
        public static int sp_16 = 2131165751;
        public static int sp_18 = 2131165752;
    }

    public static final class drawable {
        private drawable() {}

        public static int background_circle_splash = 2131230822;
        public static int bg_gradient = 2131230823;
        public static int float_bottom = 2131230877;
        public static int float_btn = 2131230878;
        public static int float_btn_bg = 2131230879;
        public static int float_close = 2131230880;
        public static int float_top = 2131230881;
        public static int ic_cadpa_12 = 2131230974;
        public static int ic_cadpa_16 = 2131230975;
        public static int ic_cadpa_8 = 2131230976;
        public static int ic_launcher_background = 2131230979;
        public static int ic_launcher_foreground = 2131230980;
        public static int ic_menu_beian = 2131230981;
        public static int ic_menu_beian_black = 2131230982;
        public static int list_item_ad_bg = 2131231011;
        public static int native_button_rounded_corners_shape = 2131231044;
        public static int native_flag_rounded_corners_shape = 2131231045;
        public static int splash_bg_color = 2131231096;
    }

    public static final class id {
        private id() {}

        public static int ad_call_to_action = 2131296344;
        public static int ad_flag = 2131296345;
        public static int ad_media = 2131296346;
        public static int ad_source = 2131296347;
        public static int ad_title = 2131296348;
        public static int ads_widget_container = 2131296350;
        public static int background = 2131296367;
        public static int center_view = 2131296403;
        public static int cw_0 = 2131296449;
        public static int cw_180 = 2131296450;
        public static int cw_270 = 2131296451;
        public static int cw_90 = 2131296452;
        public static int float_bottom = 2131296528;
        public static int float_close = 2131296529;
        public static int float_more = 2131296530;
        public static int float_top = 2131296531;
        public static int linear = 2131296695;
        public static int logo = 2131296700;
        public static int menu = 2131296723;
        public static int menu_mask = 2131296727;
        public static int native_small_view = 2131296769;
        public static int ppp = 2131296805;
        public static int radial = 2131296811;
        public static int remember = 2131296815;
        public static int restart = 2131296816;
        public static int reverse = 2131296817;
        public static int skip_view = 2131296887;
        public static int slts_icon = 2131296901;
        public static int splash_bg = 2131296912;
        public static int splash_container = 2131296913;
        public static int splash_layout = 2131296918;
        public static int textView = 2131296962;
        public static int tips = 2131296976;
        public static int tips2 = 2131296977;
        public static int title = 2131296978;
        public static int tv_tips = 2131297009;
        public static int web = 2131297022;
    }

    public static final class layout {
        private layout() {}

        public static int activity_pp = 2131492895;
        public static int activity_splash_base = 2131492896;
        public static int copy_dialog = 2131492901;
        public static int exit_dialog = 2131492920;
        public static int feedback_tips_dialog = 2131492922;
        public static int float_v = 2131492923;
        public static int native_ad_layout = 2131493032;
        public static int permissions_camera_dialog = 2131493039;
        public static int permissions_dialog = 2131493040;
        public static int permissions_read_dialog = 2131493041;
        public static int private_dialog = 2131493042;
        public static int private_dialog22 = 2131493043;
        public static int private_dialog_tips = 2131493044;
        public static int private_dialog_tips_remember = 2131493045;
        public static int rate_dialog = 2131493046;
        public static int reward_dialog = 2131493047;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131558401;
        public static int ic_launcher_round = 2131558403;
    }

    public static final class string {
        private string() {}

        public static int app_desc = 2131755156;
        public static int click_to_skip = 2131755204;
        public static int mail_address = 2131755435;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 2131820555;
        public static int MyDialog = 2131820807;
        public static int MyDialogTheme = 2131820808;
        public static int Theme_AppCompat_Light_NoActionBar_FullScreen = 2131821026;
        public static int buttonBarNegative = 2131821337;
        public static int buttonBarNeutral = 2131821338;
        public static int buttonBarPositive = 2131821339;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] RoundedLayout = {
            2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295
        };
        public static int RoundedLayout_rlRoundAsCircle = 0;
        public static int RoundedLayout_rlRoundBottomLeft = 1;
        public static int RoundedLayout_rlRoundBottomRight = 2;
        public static int RoundedLayout_rlRoundTopLeft = 3;
        public static int RoundedLayout_rlRoundTopRight = 4;
        public static int RoundedLayout_rlRoundedCornerRadius = 5;
        public static int RoundedLayout_rlRoundingBorderColor = 6;
        public static int RoundedLayout_rlRoundingBorderWidth = 7;
        public static int RoundedLayout_rlRoundingElevation = 8;
        public static int[] ShimmerFrameLayout = {
            2130968624, 2130968640, 2130968660, 2130968873, 2130968874, 2130968922, 2130968923, 2130969016, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969310, 2130969450
        };
        public static int ShimmerFrameLayout_angle = 0;
        public static int ShimmerFrameLayout_auto_start = 1;
        public static int ShimmerFrameLayout_base_alpha = 2;
        public static int ShimmerFrameLayout_dropoff = 3;
        public static int ShimmerFrameLayout_duration = 4;
        public static int ShimmerFrameLayout_fixed_height = 5;
        public static int ShimmerFrameLayout_fixed_width = 6;
        public static int ShimmerFrameLayout_intensity = 7;
        public static int ShimmerFrameLayout_relative_height = 8;
        public static int ShimmerFrameLayout_relative_width = 9;
        public static int ShimmerFrameLayout_repeat_count = 10;
        public static int ShimmerFrameLayout_repeat_delay = 11;
        public static int ShimmerFrameLayout_repeat_mode = 12;
        public static int ShimmerFrameLayout_shape = 13;
        public static int ShimmerFrameLayout_tilt = 14;
    }

    public static final class xml {
        private xml() {}

        public static int common_file_path = 2131951616;
        public static int file_paths = 2131951617;
        public static int gdt_file_path = 2131951618;
        public static int pangle_file_paths = 2131951619;
    }
}

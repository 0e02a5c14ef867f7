package com.quaririo.loap;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int black = 2131034163;
        public static int colorAccent = 2131034183;
        public static int colorPrimary = 2131034184;
        public static int colorPrimaryDark = 2131034185;
        public static int color_wa_push_notification = 2131034186;
        public static int dark_gray = 2131034198;
        public static int ic_stat_color = 2131034296;
        public static int transparent_background = 2131035008;
        public static int white = 2131035055;
    }

    public static final class drawable {
        private drawable() {}
        public static int bg2 = 2131165396;
        public static int gamewarn = 2131165461;
        public static int ic_launcher_background = 2131165475;
        public static int ic_launcher_foreground = 2131165476;
        public static int loginbtn = 2131165492;
        public static int logo = 2131165493;
    }

    public static final class id {
        private id() {}
        public static int btnLogin = 2131231058;
        public static int loginoutView = 2131231439;
        public static int mBackBtn = 2131231443;
        public static int mTitleTxt = 2131231444;
        public static int mWebContent = 2131231445;
        public static int rl_splash = 2131231589;
    }

    public static final class layout {
        private layout() {}
        public static int activity_game_main = 2131427356;
        public static int activity_splash = 2131427357;
        public static int activity_web_view2 = 2131427359;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131623949;
        public static int ic_launcher_background = 2131623950;
        public static int ic_launcher_foreground = 2131623951;
        public static int ic_launcher_round = 2131623952;
        public static int ic_launcher_round_round = 2131623953;
    }

    public static final class string {
        private string() {}
        public static int app_ad_load_fail = 2131820680;
        public static int app_cancle = 2131820681;
        public static int app_config_load_error = 2131820682;
        public static int app_delete_success = 2131820683;
        public static int app_exit = 2131820684;
        public static int app_exit_sure = 2131820685;
        public static int app_login = 2131820686;
        public static int app_login_faild = 2131820687;
        public static int app_loginout_cancle = 2131820688;
        public static int app_loginout_success = 2131820689;
        public static int app_loginout_sure = 2131820690;
        public static int app_name = 2131820691;
        public static int app_pay_cancle = 2131820692;
        public static int app_pay_fail = 2131820693;
        public static int app_pay_init_error = 2131820694;
        public static int app_pay_success = 2131820695;
        public static int app_permission_notify = 2131820696;
        public static int app_permission_notify1 = 2131820697;
        public static int app_relogin = 2131820698;
        public static int app_restart = 2131820699;
        public static int app_sdk_init_error = 2131820700;
        public static int app_shop_comment_later = 2131820701;
        public static int app_shop_comment_msg = 2131820702;
        public static int app_shop_comment_now = 2131820703;
        public static int app_sure = 2131820704;
        public static int app_tip = 2131820705;
        public static int facebook_app_id = 2131820939;
        public static int facebook_client_token = 2131820940;
        public static int fb_login_protocol_scheme = 2131820944;
        public static int google_server_client_id = 2131820946;
        public static int wa_custom_tab_scheme = 2131821100;
    }

    public static final class style {
        private style() {}
        public static int ActivityTheme = 2131886085;
    }

    public static final class xml {
        private xml() {}
        public static int network_security_config = 2132017156;
    }
}

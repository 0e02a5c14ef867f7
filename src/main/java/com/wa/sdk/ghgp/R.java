package com.wa.sdk.ghgp;

public final class R {
    private R() {}

    public static final class drawable {
        public static int wa_ghgp_back = 2131165863;
        public static int wa_ghgp_close = 2131165864;
        public static int wa_ghgp_logo_boacompra = 2131165865;
        public static int wa_ghgp_logo_ghw = 2131165866;
        public static int wa_ghgp_logo_google = 2131165867;
        public static int wa_ghgp_progress_bar_drawable = 2131165868;
        public static int wa_ghgp_sidebar = 2131165869;
        public static int wa_ghgp_underscore = 2131165870;

        private drawable() {}
    }

    public static final class id {
        public static int pb_pay_progress = 2131231561;
        public static int wa_ghgp_title_recharge = 2131232014;
        public static int wa_sdk_titlebar = 2131232137;
        public static int wv_pay_webview = 2131232206;

        private id() {}
    }

    public static final class layout {
        public static int wa_ghgp_activity = 2131427695;

        private layout() {}
    }

    public static final class string {
        public static int wa_sdk_ghgp_alipay_not_install = 2131821174;
        public static int wa_sdk_ghgp_cancel = 2131821175;
        public static int wa_sdk_ghgp_certificate_error = 2131821176;
        public static int wa_sdk_ghgp_confirm_exit = 2131821177;
        public static int wa_sdk_ghgp_continue = 2131821178;
        public static int wa_sdk_ghgp_download_file_failed = 2131821179;
        public static int wa_sdk_ghgp_exit = 2131821180;
        public static int wa_sdk_ghgp_notice = 2131821181;
        public static int wa_sdk_ghgp_ok = 2131821182;
        public static int wa_sdk_ghgp_payui_cancel = 2131821183;
        public static int wa_sdk_ghgp_payui_error = 2131821184;
        public static int wa_sdk_ghgp_payui_succ = 2131821185;
        public static int wa_sdk_ghgp_recharge = 2131821186;
        public static int wa_sdk_ghgp_security_warning = 2131821187;

        private string() {}
    }

    public static final class style {
        public static int WAFullScreenActivityTheme = 2131886940;

        private style() {}
    }
}

package com.wa.sdk.ghgl;

public final class R {
    private R() {}

    public static final class drawable {
        public static int wa_ghgl_back = 2131165860;
        public static int wa_ghgl_close = 2131165861;
        public static int wa_ghgl_progress_bar_drawable = 2131165862;

        private drawable() {}
    }

    public static final class id {
        public static int wa_ghgl_title = 2131232011;
        public static int wa_pb_progress = 2131232041;
        public static int wa_wv_login = 2131232196;

        private id() {}
    }

    public static final class layout {
        public static int wa_sdk_activity_ghgl = 2131427703;

        private layout() {}
    }

    public static final class string {
        public static int wa_custom_tab_scheme = 2131821100;
        public static int wa_sdk_ghgl_confirm_exit = 2131821171;
        public static int wa_sdk_ghgl_login = 2131821172;
        public static int wa_sdk_ghgl_notice = 2131821173;

        private string() {}
    }

    public static final class style {
        public static int Theme_CustomTabLogin_Transparent = 2131886740;

        private style() {}
    }
}

package it.clion.zoo360;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int purple_200 = 2131034713;
        public static final int purple_500 = 2131034714;
        public static final int purple_700 = 2131034715;
        public static final int teal_200 = 2131034728;
        public static final int teal_700 = 2131034729;
        public static final int white = 2131034732;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher = 2131165336;
        public static final int ic_launcher_background = 2131165337;
        public static final int ic_launcher_foreground = 2131165338;
        public static final int ic_launcher_round = 2131165339;
        public static final int ic_splash_screen = 2131165347;

        private drawable() {
        }
    }

    public static final class id {
        public static final int imageView = 2131230942;
        public static final int webView = 2131231193;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131427356;
        public static final int activity_splash_screen = 2131427357;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755036;
        public static final int default_notification_channel_id = 2131755066;
        public static final int default_web_client_id = 2131755067;
        public static final int firebase_database_url = 2131755074;
        public static final int gcm_defaultSenderId = 2131755075;
        public static final int google_api_key = 2131755076;
        public static final int google_app_id = 2131755077;
        public static final int google_crash_reporting_api_key = 2131755078;
        public static final int google_storage_bucket = 2131755079;
        public static final int project_id = 2131755175;
        public static final int server_domain = 2131755177;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_Zoo360 = 2131821128;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131951616;
        public static final int data_extraction_rules = 2131951617;

        private xml() {
        }
    }
}

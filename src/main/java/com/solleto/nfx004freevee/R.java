package com.solleto.nfx004freevee;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131099681;
        public static int lightblue = 2131099805;
        public static int white = 2131100454;
        public static int youtube_background = 2131100455;
        public static int yt_ad_background = 2131100456;
        public static int yt_duration_text = 2131100457;
        public static int yt_text = 2131100458;

        private color() {
        }
    }

    public static final class drawable {
        public static int btn_skip_ad = 2131230849;
        public static int dv_channel_poster = 2131230855;
        public static int splashscreen = 2131231082;

        private drawable() {
        }
    }

    public static final class id {
        public static int adCountdown = 2131427409;
        public static int btnInstructionContinue = 2131427455;
        public static int btnMemberIdContinue = 2131427456;
        public static int btnRotationContinue = 2131427457;
        public static int constraintLayout = 2131427488;
        public static int etMemberId = 2131427570;
        public static int imageView = 2131427694;
        public static int ivQRCode = 2131427708;
        public static int ivSkipButton = 2131427709;
        public static int llAdTimerHolder = 2131427755;
        public static int player_control_view = 2131427881;
        public static int spCell = 2131427958;
        public static int spRotation = 2131427959;
        public static int styledPlayerView = 2131427982;
        public static int textView = 2131428008;
        public static int textView4 = 2131428009;
        public static int textView5 = 2131428010;
        public static int textView6 = 2131428011;
        public static int tvAd = 2131428045;
        public static int tvConcluded = 2131428046;
        public static int tvCountdown = 2131428047;
        public static int tvInstructions = 2131428048;
        public static int webview = 2131428066;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_concluded = 2131623964;
        public static int activity_instruction = 2131623965;
        public static int activity_member = 2131623966;
        public static int activity_rotation = 2131623967;
        public static int activity_splash = 2131623968;
        public static int activity_video_player = 2131623969;
        public static int activity_web_view = 2131623970;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;

        private mipmap() {
        }
    }

    public static final class string {
        public static int ad = 2131951643;
        public static int app_name = 2131951645;
        public static int checking_status = 2131951663;
        public static int concluded_message = 2131951665;
        public static int continue_label = 2131951666;
        public static int enter_gender_age_group = 2131951668;
        public static int enter_memberid = 2131951669;
        public static int instruction1 = 2131951733;
        public static int instruction2 = 2131951734;
        public static int instruction3 = 2131951735;
        public static int instruction4 = 2131951736;
        public static int one_of_one = 2131951875;
        public static int quota_full = 2131951884;
        public static int scan_code = 2131951885;
        public static int set_cell = 2131951890;
        public static int set_rotation = 2131951891;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_NFX004freevee = 2132017840;

        private style() {
        }
    }
}

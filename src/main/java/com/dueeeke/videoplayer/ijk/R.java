package com.dueeeke.videoplayer.ijk;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int enableAudioFocus = 2130968814;
        public static final int looping = 2130969011;
        public static final int playerBackgroundColor = 2130969055;
        public static final int screenScaleType = 2130969238;

        private attr() {
        }
    }

    public static final class id {
        public static final int type_16_9 = 2131296754;
        public static final int type_4_3 = 2131296755;
        public static final int type_center_crop = 2131296756;
        public static final int type_default = 2131296757;
        public static final int type_match_parent = 2131296758;
        public static final int type_original = 2131296759;

        private id() {
        }
    }

    public static final class string {
        public static final int ijkplayer_dummy = 2131689529;

        private string() {
        }
    }

    public static final class styleable {
        public static final int VideoView_enableAudioFocus = 0;
        public static final int VideoView_looping = 1;
        public static final int VideoView_playerBackgroundColor = 2;
        public static final int VideoView_screenScaleType = 3;
        public static final int[] VideoView = {R.attr.enableAudioFocus, R.attr.looping, R.attr.playerBackgroundColor, R.attr.screenScaleType};

        private styleable() {
        }
    }
}

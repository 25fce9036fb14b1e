package com.galritra.rlsyxtq;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int gc_black = 0x7f040004;
        public static final int gc_gray = 0x7f040003;
        public static final int gc_green = 0x7f040000;
        public static final int gc_light_green = 0x7f040001;
        public static final int gc_white = 0x7f040002;
    }
    public static final class drawable {
        public static final int icon = 0x7f020000;
    }
    public static final class raw {
        public static final int boss1dazhao = 0x7f030000;
        public static final int boss2dazhao = 0x7f030001;
        public static final int byhit = 0x7f030002;
        public static final int chidaoju = 0x7f030003;
        public static final int device = 0x7f030004;
        public static final int opening_sound = 0x7f030005;
        public static final int tianyan = 0x7f030006;
        public static final int tianyan1 = 0x7f030007;
        public static final int up = 0x7f030008;
        public static final int w_3 = 0x7f030009;
        public static final int xiaotianquan = 0x7f03000a;
        public static final int xiaotianquan1 = 0x7f03000b;
        public static final int zhujuegj = 0x7f03000c;
    }
    public static final class string {
        public static final int about = 0x7f05000b;
        public static final int about_tri = 0x7f05000c;
        public static final int app_name = 0x7f050001;
        public static final int device = 0x7f05000e;
        public static final int disable_smooth_scale = 0x7f050010;
        public static final int enable_smooth_scale = 0x7f050011;
        public static final int exit_cancel = 0x7f050007;
        public static final int exit_meteoroid = 0x7f050002;
        public static final int exit_ok = 0x7f050008;
        public static final int exit_string = 0x7f05000a;
        public static final int exit_title = 0x7f050009;
        public static final int g_class_name = 0x7f050000;
        public static final int launcher = 0x7f050004;
        public static final int midlet_not_found = 0x7f050003;
        public static final int no_midlet_found = 0x7f050006;
        public static final int restart = 0x7f050005;
        public static final int service_name = 0x7f05000d;
        public static final int skip = 0x7f05000f;
        public static final int tip_1 = 0x7f050012;
        public static final int tip_2 = 0x7f050013;
        public static final int tip_3 = 0x7f050014;
        public static final int tip_4 = 0x7f050015;
        public static final int tip_5 = 0x7f050016;
    }
    public static final class style {
        public static final int Theme_NoBackground = 0x7f060000;
    }
}

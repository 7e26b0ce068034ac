package com.tortetec.shootballoon;

public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int primaryTextColor=0x7f010001;
        public static final int keywords=0x7f010002;
        public static final int spots=0x7f010003;
        public static final int refreshInterval=0x7f010004;
    }
    public static final class drawable {
        public static final int ad_back=0x7f020000;
        public static final int add_num=0x7f020001;
        public static final int back_button=0x7f020002;
        public static final int back_button_pressed=0x7f020003;
        public static final int ballon1=0x7f020004;
        public static final int ballon2=0x7f020005;
        public static final int ballon3=0x7f020006;
        public static final int ballon4=0x7f020007;
        public static final int ballon5=0x7f020008;
        public static final int ballon6=0x7f020009;
        public static final int ballon7=0x7f02000a;
        public static final int bg_rungame1=0x7f02000b;
        public static final int bg_rungame2=0x7f02000c;
        public static final int bg_rungame3=0x7f02000d;
        public static final int bg_rungame4=0x7f02000e;
        public static final int bg_rungame5=0x7f02000f;
        public static final int blast=0x7f020010;
        public static final int effect_blast_1=0x7f020011;
        public static final int effect_blast_2=0x7f020012;
        public static final int effect_blast_3=0x7f020013;
        public static final int effect_blast_4=0x7f020014;
        public static final int effect_blast_5=0x7f020015;
        public static final int icon=0x7f020016;
        public static final int level_selection=0x7f020017;
        public static final int level_selection_locked=0x7f020018;
        public static final int menu=0x7f020019;
        public static final int money=0x7f02001a;
        public static final int next=0x7f02001b;
        public static final int progress_green=0x7f02001c;
        public static final int progress_red=0x7f02001d;
        public static final int replay=0x7f02001e;
        public static final int sight=0x7f02001f;
        public static final int sound_close=0x7f020020;
        public static final int sound_open=0x7f020021;
        public static final int star_0=0x7f020022;
        public static final int star_1=0x7f020023;
        public static final int star_2=0x7f020024;
        public static final int star_3=0x7f020025;
        public static final int star_empty=0x7f020026;
        public static final int star_full=0x7f020027;
        public static final int startbg=0x7f020028;
        public static final int wiengine=0x7f020029;
    }
    public static final class id {
        public static final int adLinearLayout=0x7f050001;
        public static final int gameview=0x7f050002;
        public static final int layout_parent=0x7f050000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int bgmusic=0x7f040000;
        public static final int blink=0x7f040001;
        public static final int buttonclick=0x7f040002;
        public static final int fail=0x7f040003;
        public static final int shoot=0x7f040004;
        public static final int splash_sound=0x7f040005;
        public static final int win=0x7f040006;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
    }
    public static final class styleable {
        public static final int[] cn_domob_android_ads_DomobAdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int cn_domob_android_ads_DomobAdView_backgroundColor = 0;
        public static final int cn_domob_android_ads_DomobAdView_keywords = 2;
        public static final int cn_domob_android_ads_DomobAdView_primaryTextColor = 1;
        public static final int cn_domob_android_ads_DomobAdView_refreshInterval = 4;
        public static final int cn_domob_android_ads_DomobAdView_spots = 3;
    };
}

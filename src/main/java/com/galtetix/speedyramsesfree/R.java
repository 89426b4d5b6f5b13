package com.galtetix.speedyramsesfree;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int padding_large=0x7f050002;
        public static final int padding_medium=0x7f050001;
        public static final int padding_small=0x7f050000;
    }
    public static final class drawable {
        public static final int ach=0x7f020000;
        public static final int aster=0x7f020001;
        public static final int back=0x7f020002;
        public static final int back_b=0x7f020003;
        public static final int ball=0x7f020004;
        public static final int basketball=0x7f020005;
        public static final int basketcourt=0x7f020006;
        public static final int basketpreview=0x7f020007;
        public static final int beach=0x7f020008;
        public static final int beachpreview=0x7f020009;
        public static final int black_shade=0x7f02000a;
        public static final int border=0x7f02000b;
        public static final int bullet=0x7f02000c;
        public static final int case_lvl=0x7f02000d;
        public static final int check=0x7f02000e;
        public static final int clock_bonus=0x7f02000f;
        public static final int desertpreview=0x7f020010;
        public static final int double_bonus=0x7f020011;
        public static final int double_score=0x7f020012;
        public static final int dying_0_0=0x7f020013;
        public static final int dying_1_0=0x7f020014;
        public static final int dying_2_0=0x7f020015;
        public static final int farm=0x7f020016;
        public static final int farmpreview=0x7f020017;
        public static final int field=0x7f020018;
        public static final int football=0x7f020019;
        public static final int footpreview=0x7f02001a;
        public static final int howto=0x7f02001b;
        public static final int howtobu=0x7f02001c;
        public static final int hs_button=0x7f02001d;
        public static final int ic_action_search=0x7f02001e;
        public static final int ic_launcher=0x7f02001f;
        public static final int l0=0x7f020020;
        public static final int l00=0x7f020021;
        public static final int l1=0x7f020022;
        public static final int l11=0x7f020023;
        public static final int l2=0x7f020024;
        public static final int l22=0x7f020025;
        public static final int l3=0x7f020026;
        public static final int l33=0x7f020027;
        public static final int l4=0x7f020028;
        public static final int l44=0x7f020029;
        public static final int l5=0x7f02002a;
        public static final int l55=0x7f02002b;
        public static final int l6=0x7f02002c;
        public static final int l66=0x7f02002d;
        public static final int l7=0x7f02002e;
        public static final int l77=0x7f02002f;
        public static final int l8=0x7f020030;
        public static final int l88=0x7f020031;
        public static final int l9=0x7f020032;
        public static final int l99=0x7f020033;
        public static final int level_banner=0x7f020034;
        public static final int levels_but=0x7f020035;
        public static final int lives_bonus=0x7f020036;
        public static final int lives_indic=0x7f020037;
        public static final int menu_back=0x7f020038;
        public static final int menu_bu=0x7f020039;
        public static final int metal_rope=0x7f02003a;
        public static final int more_button=0x7f02003b;
        public static final int moving_0_0=0x7f02003c;
        public static final int moving_0_1=0x7f02003d;
        public static final int moving_0_2=0x7f02003e;
        public static final int moving_0_3=0x7f02003f;
        public static final int moving_0_4=0x7f020040;
        public static final int moving_1_0=0x7f020041;
        public static final int moving_1_1=0x7f020042;
        public static final int moving_1_2=0x7f020043;
        public static final int moving_1_3=0x7f020044;
        public static final int moving_1_4=0x7f020045;
        public static final int moving_2_0=0x7f020046;
        public static final int moving_2_1=0x7f020047;
        public static final int moving_2_2=0x7f020048;
        public static final int moving_2_3=0x7f020049;
        public static final int moving_2_4=0x7f02004a;
        public static final int msg=0x7f02004b;
        public static final int music_bu=0x7f02004c;
        public static final int mute_bu=0x7f02004d;
        public static final int next_b=0x7f02004e;
        public static final int normal_0=0x7f02004f;
        public static final int orange=0x7f020050;
        public static final int pause_sp=0x7f020051;
        public static final int play_sp=0x7f020052;
        public static final int playp_button=0x7f020053;
        public static final int red=0x7f020054;
        public static final int rope=0x7f020055;
        public static final int rope_bonus=0x7f020056;
        public static final int saw=0x7f020057;
        public static final int shield=0x7f020058;
        public static final int shield_bonus=0x7f020059;
        public static final int shooting_0_0=0x7f02005a;
        public static final int shooting_0_1=0x7f02005b;
        public static final int shooting_0_2=0x7f02005c;
        public static final int shooting_0_3=0x7f02005d;
        public static final int shooting_1_0=0x7f02005e;
        public static final int shooting_1_1=0x7f02005f;
        public static final int shooting_1_2=0x7f020060;
        public static final int shooting_1_3=0x7f020061;
        public static final int shooting_2_0=0x7f020062;
        public static final int shooting_2_1=0x7f020063;
        public static final int shooting_2_2=0x7f020064;
        public static final int shooting_2_3=0x7f020065;
        public static final int snow=0x7f020066;
        public static final int snowball=0x7f020067;
        public static final int snowpreview=0x7f020068;
        public static final int space=0x7f020069;
        public static final int spacepreview=0x7f02006a;
        public static final int speed_bonus=0x7f02006b;
        public static final int spring=0x7f02006c;
        public static final int start_button=0x7f02006d;
        public static final int steelball=0x7f02006e;
        public static final int sticky_bonus=0x7f02006f;
        public static final int theend=0x7f020070;
        public static final int uncheck=0x7f020071;
        public static final int warning=0x7f020072;
        public static final int wars=0x7f020073;
        public static final int warspreview=0x7f020074;
        public static final int water=0x7f020075;
        public static final int white_shade=0x7f020076;
    }
    public static final class id {
        public static final int adView=0x7f080001;
        public static final int button1=0x7f080006;
        public static final int editText1=0x7f080005;
        public static final int game1=0x7f080000;
        public static final int imageView1=0x7f080008;
        public static final int lay=0x7f080002;
        public static final int list=0x7f080007;
        public static final int textView1=0x7f080003;
        public static final int textView2=0x7f080004;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int howto=0x7f030001;
        public static final int list_itemen=0x7f030002;
        public static final int score_submit=0x7f030003;
        public static final int simplelistview=0x7f030004;
    }
    public static final class raw {
        public static final int catch_bonus=0x7f040000;
        public static final int death=0x7f040001;
        public static final int droidmarch2=0x7f040002;
        public static final int elecsaw=0x7f040003;
        public static final int lose=0x7f040004;
        public static final int menu=0x7f040005;
        public static final int pop=0x7f040006;
        public static final int rope_shoot=0x7f040007;
        public static final int springs=0x7f040008;
        public static final int win=0x7f040009;
    }
    public static final class string {
        public static final int admob_id=0x7f060004;
        public static final int already_registered=0x7f060006;
        public static final int app_name=0x7f060000;
        public static final int error_config=0x7f060005;
        public static final int gcm_deleted=0x7f06000c;
        public static final int gcm_error=0x7f06000a;
        public static final int gcm_message=0x7f060009;
        public static final int gcm_recoverable_error=0x7f06000b;
        public static final int gcm_registered=0x7f060007;
        public static final int gcm_unregistered=0x7f060008;
        public static final int hello_world=0x7f060001;
        public static final int menu_settings=0x7f060002;
        public static final int options_clear=0x7f060014;
        public static final int options_exit=0x7f060015;
        public static final int options_register=0x7f060012;
        public static final int options_unregister=0x7f060013;
        public static final int server_register_error=0x7f060010;
        public static final int server_registered=0x7f06000e;
        public static final int server_registering=0x7f06000d;
        public static final int server_unregister_error=0x7f060011;
        public static final int server_unregistered=0x7f06000f;
        public static final int title_activity_main=0x7f060003;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
    }
}

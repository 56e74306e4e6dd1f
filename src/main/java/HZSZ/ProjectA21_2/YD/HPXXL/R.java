package HZSZ.ProjectA21_2.YD.HPXXL;

public final class R {
    public static final class anim {
        public static final int push_left_in=0x7f040000;
        public static final int push_left_out=0x7f040001;
        public static final int push_right_in=0x7f040002;
        public static final int push_right_out=0x7f040003;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int gc_black=0x7f070004;
        public static final int gc_gray=0x7f070003;
        public static final int gc_green=0x7f070000;
        public static final int gc_light_green=0x7f070001;
        public static final int gc_white=0x7f070002;
    }
    public static final class drawable {
        public static final int back3=0x7f020000;
        public static final int back4=0x7f020001;
        public static final int button_back=0x7f020002;
        public static final int gc_anim_title=0x7f020003;
        public static final int gc_arrow_big=0x7f020004;
        public static final int gc_arrow_little=0x7f020005;
        public static final int gc_arrow_text=0x7f020006;
        public static final int gc_center_edit=0x7f020007;
        public static final int gc_center_gameshare=0x7f020008;
        public static final int gc_center_help=0x7f020009;
        public static final int gc_center_look=0x7f02000a;
        public static final int gc_center_recharge=0x7f02000b;
        public static final int gc_center_safely=0x7f02000c;
        public static final int gc_center_save=0x7f02000d;
        public static final int gc_center_transaction_details=0x7f02000e;
        public static final int gc_contract_press=0x7f02000f;
        public static final int gc_default_icon=0x7f020010;
        public static final int gc_drag_hide=0x7f020011;
        public static final int gc_edit_del=0x7f020012;
        public static final int gc_exit_share=0x7f020013;
        public static final int gc_gamehall=0x7f020014;
        public static final int gc_icon_extend=0x7f020015;
        public static final int gc_icon_shrink=0x7f020016;
        public static final int gc_member_green=0x7f020017;
        public static final int gc_member_yellow=0x7f020018;
        public static final int gc_more_game=0x7f020019;
        public static final int gc_notification_icon=0x7f02001a;
        public static final int gc_piccode=0x7f02001b;
        public static final int gc_recharge_sale=0x7f02001c;
        public static final int gc_recommend_flow_two=0x7f02001d;
        public static final int gc_recommend_hall=0x7f02001e;
        public static final int gc_share_qq=0x7f02001f;
        public static final int gc_share_sina=0x7f020020;
        public static final int gc_share_sms=0x7f020021;
        public static final int gc_share_weixin_timeline=0x7f020022;
        public static final int gc_share_weixinfriend=0x7f020023;
        public static final int gc_sound_off=0x7f020024;
        public static final int gc_sound_on=0x7f020025;
        public static final int gc_start_cmcc=0x7f020026;
        public static final int gc_start_game=0x7f020027;
        public static final int gc_start_login=0x7f020028;
        public static final int gc_start_logo=0x7f020029;
        public static final int gc_step_focused=0x7f02002a;
        public static final int gc_step_unfocus=0x7f02002b;
        public static final int gc_title_arrow=0x7f02002c;
        public static final int gc_title_exit=0x7f02002d;
        public static final int gc_title_logo=0x7f02002e;
        public static final int gc_user_center=0x7f02002f;
        public static final int gc_window=0x7f020030;
        public static final int grid_1=0x7f020031;
        public static final int grid_10=0x7f020032;
        public static final int grid_2=0x7f020033;
        public static final int grid_3=0x7f020034;
        public static final int grid_4=0x7f020035;
        public static final int grid_5=0x7f020036;
        public static final int grid_6=0x7f020037;
        public static final int grid_7=0x7f020038;
        public static final int grid_8=0x7f020039;
        public static final int grid_9=0x7f02003a;
        public static final int icon=0x7f02003b;
        public static final int logo_c=0x7f02003c;
        public static final int logo_s=0x7f02003d;
        public static final int bkcolor=0x7f02003e;
        public static final int black=0x7f02003f;
    }
    public static final class id {
        public static final int aboutview=0x7f080000;
        public static final int gameMenu=0x7f080001;
        public static final int gameView=0x7f080002;
        public static final int edit=0x7f080003;
        public static final int confirm=0x7f080004;
        public static final int helpview=0x7f080005;
        public static final int loadingview=0x7f080006;
        public static final int logoview=0x7f080007;
        public static final int rankview=0x7f080008;
        public static final int settingview=0x7f080009;
        public static final int storeview=0x7f08000a;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int gamemenu=0x7f030001;
        public static final int gameview=0x7f030002;
        public static final int help=0x7f030003;
        public static final int loading=0x7f030004;
        public static final int logo=0x7f030005;
        public static final int ranking=0x7f030006;
        public static final int setting=0x7f030007;
        public static final int store=0x7f030008;
    }
    public static final class raw {
        public static final int clock=0x7f050000;
        public static final int decide=0x7f050001;
        public static final int game_music=0x7f050002;
        public static final int menumusic=0x7f050003;
        public static final int opening_sound=0x7f050004;
        public static final int refresh=0x7f050005;
        public static final int success=0x7f050006;
    }
    public static final class string {
        public static final int g_class_name=0x7f060000;
        public static final int hello=0x7f060001;
        public static final int app_name=0x7f060002;
    }
}

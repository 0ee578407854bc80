package eu.taltarix.politici;

public final class R {
    public static final class anim {
        public static final int after_reveal=0x7f040000;
        public static final int before_reveal=0x7f040001;
        public static final int before_reveal_wait=0x7f040002;
        public static final int deck=0x7f040003;
        public static final int fade_in=0x7f040004;
        public static final int go_back_successful=0x7f040005;
        public static final int go_back_successful_reverse=0x7f040006;
        public static final int go_back_unsuccessful=0x7f040007;
        public static final int grow_after_click=0x7f040008;
        public static final int grow_in=0x7f040009;
        public static final int layout_anim=0x7f04000a;
        public static final int layout_click=0x7f04000b;
        public static final int slide_right=0x7f04000c;
        public static final int success_1=0x7f04000d;
        public static final int wait=0x7f04000e;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int facebook_48=0x7f020001;
        public static final int ic_menu_close_clear_cancel=0x7f020002;
        public static final int ic_menu_gallery=0x7f020003;
        public static final int ic_menu_info_details=0x7f020004;
        public static final int ic_menu_play_clip=0x7f020005;
        public static final int ic_menu_sort_by_size=0x7f020006;
        public static final int ic_menu_star=0x7f020007;
        public static final int icon=0x7f020008;
        public static final int prask_320=0x7f020009;
        public static final int splash=0x7f02000a;
        public static final int winner=0x7f02000b;
    }
    public static final class id {
        public static final int about_fb=0x7f080002;
        public static final int ad=0x7f08000b;
        public static final int boobs_browser=0x7f080013;
        public static final int company_logo=0x7f080001;
        public static final int g3x4=0x7f080015;
        public static final int g4x5=0x7f080016;
        public static final int g4x6=0x7f080017;
        public static final int g5x6=0x7f080018;
        public static final int g5x7=0x7f080019;
        public static final int grid=0x7f080005;
        public static final int high_scores=0x7f080012;
        public static final int image=0x7f08001a;
        public static final int like=0x7f080014;
        public static final int menu_quit=0x7f08001b;
        public static final int new_game=0x7f080011;
        public static final int ok=0x7f080007;
        public static final int progress=0x7f080004;
        public static final int score=0x7f080009;
        public static final int score_3x4=0x7f08000c;
        public static final int score_4x5=0x7f08000d;
        public static final int score_4x6=0x7f08000e;
        public static final int score_5x6=0x7f08000f;
        public static final int score_5x7=0x7f080010;
        public static final int splashscreen=0x7f080003;
        public static final int text=0x7f080000;
        public static final int time=0x7f08000a;
        public static final int top=0x7f080008;
        public static final int winner=0x7f080006;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int boob_browser_layout=0x7f030001;
        public static final int dialog_win=0x7f030002;
        public static final int game=0x7f030003;
        public static final int high_scores_layout=0x7f030004;
        public static final int main_layout=0x7f030005;
        public static final int new_game_layout=0x7f030006;
        public static final int one_achievement_layout=0x7f030007;
    }
    public static final class menu {
        public static final int main_menu=0x7f070000;
    }
    public static final class string {
        public static final int a_winner_is_you=0x7f05000c;
        public static final int about=0x7f05000b;
        public static final int app_name=0x7f050000;
        public static final int company=0x7f05000d;
        public static final int company_url=0x7f05000e;
        public static final int facebook_url=0x7f05000f;
        public static final int high_scores=0x7f050007;
        public static final int like=0x7f050010;
        public static final int new_game=0x7f05000a;
        public static final int press_back_to_go_back=0x7f050009;
        public static final int s3x4=0x7f050001;
        public static final int s4x5=0x7f050002;
        public static final int s4x6=0x7f050003;
        public static final int s4x7=0x7f050004;
        public static final int s5x6=0x7f050005;
        public static final int s5x7=0x7f050006;
        public static final int unlockables=0x7f050008;
    }
    public static final class style {
        public static final int Button=0x7f060000;
        public static final int Button_New=0x7f060001;
        public static final int Title=0x7f060002;
        public static final int Title_Highlight=0x7f060004;
        public static final int Title_Red=0x7f060003;
        public static final int score=0x7f060006;
        public static final int separator=0x7f060005;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView=new int[]{0x7f010000,0x7f010001,0x7f010002,0x7f010003,0x7f010004};
        public static final int com_admob_android_ads_AdView_backgroundColor=0;
        public static final int com_admob_android_ads_AdView_keywords=3;
        public static final int com_admob_android_ads_AdView_primaryTextColor=1;
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
    }
}

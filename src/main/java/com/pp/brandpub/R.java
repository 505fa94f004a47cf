package com.pp.brandpub;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int icon_brandpub=0x7f020001;
        public static final int icon_default_app=0x7f020002;
        public static final int pp_logo=0x7f020003;
        public static final int selector_btn_exit=0x7f020004;
        public static final int selector_btn_more_game=0x7f020005;
        public static final int shape_btn_43bb8c=0x7f020006;
        public static final int shape_btn_49c595=0x7f020007;
        public static final int shape_btn_f9f9f9=0x7f020008;
        public static final int shape_btn_ffffff=0x7f020009;
        public static final int shape_dialog=0x7f02000a;
    }
    public static final class id {
        public static final int btn_exit=0x7f05000e;
        public static final int continue_download=0x7f05000b;
        public static final int download_next_time=0x7f05000a;
        public static final int group1=0x7f050010;
        public static final int group2=0x7f050011;
        public static final int hint_exit=0x7f050009;
        public static final int item=0x7f050001;
        public static final int item_content=0x7f050006;
        public static final int item_desc_left=0x7f050004;
        public static final int item_desc_right=0x7f050005;
        public static final int item_icon=0x7f050003;
        public static final int item_image=0x7f050007;
        public static final int item_title=0x7f050002;
        public static final int listview=0x7f05000f;
        public static final int more_games=0x7f05000d;
        public static final int stateview=0x7f050000;
        public static final int test=0x7f050008;
        public static final int view_recommend=0x7f05000c;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int dialog_2g3g4g=0x7f030001;
        public static final int dialog_brandpub=0x7f030002;
        public static final int dialog_exit=0x7f030003;
        public static final int dialog_game_more=0x7f030004;
        public static final int dialog_game_more_land=0x7f030005;
        public static final int item_game_more=0x7f030006;
        public static final int item_game_simple=0x7f030007;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int text_download=0x7f060001;
        public static final int text_hot_games=0x7f060002;
        public static final int text_exit_game=0x7f060003;
        public static final int text_download_next_time=0x7f060004;
        public static final int text_continue_download=0x7f060005;
        public static final int hint_exit_game=0x7f060006;
        public static final int hint_2G3G4G=0x7f060007;
        public static final int toast_network_error=0x7f060008;
        public static final int format_text_downloads=0x7f060009;
        public static final int format_text_downloading=0x7f06000a;
    }
    public static final class style {
        public static final int AppBaseStyle=0x7f070000;
        public static final int AppStyle=0x7f070001;
    }
}

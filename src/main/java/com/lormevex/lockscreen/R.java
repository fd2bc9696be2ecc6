package com.lormevex.lockscreen;

public final class R {
    public static final class anim {
        public static final int push_down_in=0x7f040000;
        public static final int push_down_out=0x7f040001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int background_dark=0x7f050004;
        public static final int background_light=0x7f05000d;
        public static final int black=0x7f050002;
        public static final int bright_foreground_dark=0x7f050005;
        public static final int bright_foreground_dark_disabled=0x7f050006;
        public static final int bright_foreground_dark_inverse=0x7f050007;
        public static final int bright_foreground_light=0x7f05000e;
        public static final int bright_foreground_light_disabled=0x7f050010;
        public static final int bright_foreground_light_inverse=0x7f05000f;
        public static final int dim_foreground_dark=0x7f050008;
        public static final int dim_foreground_dark_disabled=0x7f050009;
        public static final int dim_foreground_dark_inverse=0x7f05000a;
        public static final int dim_foreground_dark_inverse_disabled=0x7f05000b;
        public static final int dim_foreground_light=0x7f050011;
        public static final int dim_foreground_light_disabled=0x7f050012;
        public static final int dim_foreground_light_inverse=0x7f050013;
        public static final int dim_foreground_light_inverse_disabled=0x7f050014;
        public static final int hint_foreground_dark=0x7f05000c;
        public static final int hint_foreground_light=0x7f050015;
        public static final int keyguard_text_color_decline=0x7f05001a;
        public static final int keyguard_text_color_normal=0x7f050016;
        public static final int keyguard_text_color_soundoff=0x7f050018;
        public static final int keyguard_text_color_soundon=0x7f050019;
        public static final int keyguard_text_color_unlock=0x7f050017;
        public static final int safe_mode_text=0x7f050000;
        public static final int transparent=0x7f050003;
        public static final int white=0x7f050001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int ic_lockscreen_handle_normal=0x7f020001;
        public static final int ic_lockscreen_handle_pressed=0x7f020002;
        public static final int safe_mode_background=0x7f020008;
        public static final int screen_background_dark=0x7f020004;
        public static final int screen_background_dark_transparent=0x7f020009;
        public static final int screen_background_light=0x7f020003;
        public static final int screen_background_light_transparent=0x7f02000a;
        public static final int search_bar_default_color=0x7f020007;
        public static final int status_bar_closed_default_background=0x7f020005;
        public static final int status_bar_opened_default_background=0x7f020006;
    }
    public static final class id {
        public static final int action_settings=0x7f0a0004;
        public static final int layout_time=0x7f0a0000;
        public static final int tv_data=0x7f0a0002;
        public static final int tv_time=0x7f0a0001;
        public static final int unLock=0x7f0a0003;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int layout_lock=0x7f030001;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class string {
        public static final int action_settings=0x7f070001;
        public static final int app_name=0x7f070000;
        public static final int friday=0x7f070007;
        public static final int hello_world=0x7f070002;
        public static final int monday=0x7f070003;
        public static final int saturday=0x7f070008;
        public static final int sunday=0x7f070009;
        public static final int thursday=0x7f070006;
        public static final int tuesday=0x7f070004;
        public static final int wednesday=0x7f070005;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int Transparent=0x7f080002;
        public static final int anim_view=0x7f080003;
    }
}

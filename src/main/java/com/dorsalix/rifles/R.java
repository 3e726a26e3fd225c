package com.dorsalix.rifles;

/** Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class array {
        public static final int backgroundImage=0x7f070000;
        public static final int backgroundImageValues=0x7f070001;
        public static final int imageChangeInterval=0x7f070002;
        public static final int imageChangeIntervalValues=0x7f070003;
        public static final int particlesCountEntries=0x7f070004;
        public static final int particlesCountValues=0x7f070005;
        public static final int fpsEntries=0x7f070006;
        public static final int fpsValues=0x7f070007;
        public static final int particleSizeDesc=0x7f070008;
        public static final int particleSizeValues=0x7f070009;
    }
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_reportUncaughtExceptions=0x7f060001;
        public static final int ga_autoActivityTracking=0x7f060000;
    }
    public static final class drawable {
        public static final int battlefield=0x7f020000;
        public static final int cloudy=0x7f020001;
        public static final int deepspace=0x7f020002;
        public static final int galaxy=0x7f020003;
        public static final int hearts=0x7f020004;
        public static final int ic_launcher=0x7f020005;
        public static final int leaves=0x7f020006;
        public static final int logo=0x7f020007;
        public static final int mohw=0x7f020008;
        public static final int nowallpaper=0x7f020009;
        public static final int snow=0x7f02000a;
        public static final int spiralgalaxy=0x7f02000b;
        public static final int waterdrops=0x7f02000c;
    }
    public static final class id {
        public static final int admob_main=0x7f080000;
        public static final int settings_btn=0x7f080001;
        public static final int more_apps_btn=0x7f080003;
        public static final int set_wallpaper_btn=0x7f080002;
        public static final int list_header_title=0x7f080004;
        public static final int recommended_list=0x7f080005;
        public static final int admob=0x7f080006;
        public static final int rec_img=0x7f080007;
        public static final int rec_text1=0x7f080008;
        public static final int rec_text2=0x7f080009;
        public static final int rate_it_btn=0x7f08000a;
        public static final int settings_recommended_list=0x7f08000b;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int admob_preference=0x7f030001;
        public static final int preferences_activity=0x7f030002;
        public static final int recommended_apps=0x7f030003;
        public static final int settings_view=0x7f030004;
    }
    public static final class string {
        public static final int ga_trackingId=0x7f050000;
        public static final int package_name=0x7f050001;
        public static final int app_name=0x7f050002;
        public static final int menu_settings=0x7f050003;
        public static final int title_activity_main=0x7f050004;
        public static final int wallpaper_description=0x7f050005;
        public static final int set_wallpaper=0x7f050006;
        public static final int set_wallpaper_btn_text=0x7f050007;
        public static final int admob_id=0x7f050008;
    }
    public static final class xml {
        public static final int wallpaper=0x7f040000;
    }
}

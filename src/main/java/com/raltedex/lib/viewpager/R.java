package com.raltedex.lib.viewpager;

public final class R {
    public static final class drawable {
        public static final int lib_vpg_ic_indicator_normal=0x7f0204b0;
        public static final int lib_vpg_ic_indicator_selected=0x7f0204b1;
    }
    public static final class color {
        public static final int lib_vpg_indicator_normal=0x7f0d00cc;
        public static final int lib_vpg_indicator_selected=0x7f0d00cd;
    }
    public static final class dimen {
        public static final int lib_vpg_indicator_height_normal=0x7f0800f8;
        public static final int lib_vpg_indicator_height_selected=0x7f0800f9;
        public static final int lib_vpg_indicator_margin=0x7f0800fa;
        public static final int lib_vpg_indicator_width_normal=0x7f0800fb;
        public static final int lib_vpg_indicator_width_selected=0x7f0800fc;
    }
    public static final class id {
        public static final int view_indicator_group=0x7f0f08df;
        public static final int view_indicator_track_container=0x7f0f08e0;
        public static final int view_scroll=0x7f0f08de;
    }
    public static final class layout {
        public static final int lib_vpg_pager_indicator=0x7f03025f;
    }
    public static final class string {
        public static final int app_name=0x7f0904bc;
    }
}

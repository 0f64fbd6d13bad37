package com.seltevel.imagecropper;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f06004e;
        public static final int activity_vertical_margin = 0x7f06004f;

        private dimen() {}
    }
    public static final class drawable {
        public static final int ic_launcher = 0x7f0700c7;
        public static final int ic_crop_drag_x = 0x7f0700bd;
        public static final int ic_crop_drag_y = 0x7f0700be;
        public static final int src_image = 0x7f070136;
        public static final int view_click_bg = 0x7f07013f;
        public static final int view_click_selector = 0x7f070140;

        private drawable() {}
    }
    public static final class id {
        public static final int CropWindow = 0x7f080004;
        public static final int TitleView = 0x7f080015;

        private id() {}
    }
    public static final class layout {
        public static final int activity_cropimage = 0x7f0b0024;

        private layout() {}
    }
    public static final class string {
    	public static final int back = 0x7f0f003e;
    	public static final int title = 0x7f0f0166;
        public static final int app_name = 0x7f0f0039;
        public static final int crop = 0x7f0f0088;
        public static final int loading = 0x7f0f00e8;
        public static final int reset = 0x7f0f0144;
        public static final int rotate = 0x7f0f0145;
        public static final int save = 0x7f0f0149;
        public static final int saving = 0x7f0f014b;

        private string() {}
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f100007;
        public static final int AppTheme = 0x7f100008;

        private style() {}
    }

    private R() {}
}

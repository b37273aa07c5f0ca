package com.vivo.ic.crashsdk;

/**
 * 自动生成文件 不需要修改
 *
 */
public final class R {

    private R(){}

    public static final class xml {
        private xml() {}
        public static int vivo_crash_file_paths = 2132148237;
    }

    public static final class dimen {
        private dimen() {}
        public static int vivo_crash_dialog_clear_tip_title_height = 2131168694;
        public static int vivo_crash_dialog_list_height = 2131168695;
        public static int vivo_crash_dialog_list_title_height = 2131168696;
        public static int vivo_crash_dialog_text_size_common = 2131168697;
        public static int vivo_crash_dialog_text_size_tip = 2131168698;
        public static int vivo_crash_dialog_text_size_title = 2131168699;
        public static int vivo_crash_dp_10 = 2131168700;
        public static int vivo_crash_dp_11 = 2131168701;
        public static int vivo_crash_dp_114 = 2131168702;
        public static int vivo_crash_dp_12 = 2131168703;
        public static int vivo_crash_dp_14 = 2131168704;
        public static int vivo_crash_dp_16 = 2131168705;
        public static int vivo_crash_dp_17 = 2131168706;
        public static int vivo_crash_dp_18 = 2131168707;
        public static int vivo_crash_dp_20 = 2131168708;
        public static int vivo_crash_dp_328 = 2131168709;
        public static int vivo_crash_dp_4 = 2131168710;
        public static int vivo_crash_dp_5 = 2131168711;
        public static int vivo_crash_dp_52 = 2131168712;
        public static int vivo_crash_dp_54 = 2131168713;
        public static int vivo_crash_dp_64 = 2131168714;
        public static int vivo_crash_dp_7 = 2131168715;
        public static int vivo_crash_dp_8 = 2131168716;
        public static int vivo_crash_dp_9 = 2131168717;
    }

    public static final class drawable {
        private drawable() {}
        public static int vivo_crash_btn_cancel_bg = 2131231925;
        public static int vivo_crash_btn_cancel_bg_vos = 2131231926;
        public static int vivo_crash_btn_text_bg = 2131231927;
        public static int vivo_crash_dialog_bg_fos = 2131231928;
        public static int vivo_crash_dialog_bg_vos = 2131231929;
        public static int vivo_crash_dialog_cancel_bg = 2131231930;
        public static int vivo_crash_dialog_cancel_bg_pressed = 2131231931;
        public static int vivo_crash_dialog_cancel_bg_pressed_vos = 2131231932;
        public static int vivo_crash_dialog_cancel_bg_vos = 2131231933;
        public static int vivo_crash_list_center_background = 2131231934;
        public static int vivo_crash_list_center_background_vos = 2131231935;
    }

    public static final class layout {
        private layout() {}
        public static int vivo_crash_clear_tip_dialog = 2131493345;
        public static int vivo_crash_main_dialog = 2131493346;
        public static int vivo_crash_otherphone_clear_dialog = 2131493347;
        public static int vivo_crash_vos_clear_dialog = 2131493348;
    }

    public static final class string {
        private string() {}
        public static int vivo_crash_cancel = 2131887167;
        public static int vivo_crash_check_update = 2131887168;
        public static int vivo_crash_clear = 2131887169;
        public static int vivo_crash_clear_data = 2131887170;
        public static int vivo_crash_clear_done = 2131887171;
        public static int vivo_crash_clear_error = 2131887172;
        public static int vivo_crash_loading = 2131887173;
        public static int vivo_crash_no_update = 2131887174;
        public static int vivo_crash_recommend = 2131887175;
        public static int vivo_crash_reinstall = 2131887176;
        public static int vivo_crash_risk_warning = 2131887177;
        public static int vivo_crash_try_to_save = 2131887178;
        public static int vivo_crash_useless = 2131887179;
    }

    public static final class style {
        private style() {}
        public static int vivo_crash_FOS_Theme = 2131953288;
        public static int vivo_crash_VOS2_Theme = 2131953289;
        public static int vivo_crash_dialog = 2131953290;
        public static int vivo_crash_dialog_sytle = 2131953291;
        public static int vivo_crash_other_os_Theme = 2131953292;
        public static int vivo_crash_vivo_pad_Theme = 2131953293;
    }

    public static final class attr {
        private attr() {}
        public static int vivo_crash_btn_background = 2130970630;
        public static int vivo_crash_btn_background_color = 2130970631;
        public static int vivo_crash_btn_cancel_background = 2130970632;
        public static int vivo_crash_btn_margin_top_to_subtitle = 2130970633;
        public static int vivo_crash_btn_padding_top_and_bottom = 2130970634;
        public static int vivo_crash_btn_text_color = 2130970635;
        public static int vivo_crash_btn_text_size = 2130970636;
        public static int vivo_crash_dialog_background = 2130970637;
        public static int vivo_crash_dialog_content_margin = 2130970638;
        public static int vivo_crash_dialog_content_text_color = 2130970639;
        public static int vivo_crash_dialog_content_text_size = 2130970640;
        public static int vivo_crash_line_color = 2130970641;
        public static int vivo_crash_sub_title_background_color = 2130970642;
        public static int vivo_crash_sub_title_margin_top = 2130970643;
        public static int vivo_crash_sub_title_text_color = 2130970644;
        public static int vivo_crash_sub_title_text_size = 2130970645;
        public static int vivo_crash_title_background_color = 2130970646;
        public static int vivo_crash_title_margin_left = 2130970647;
        public static int vivo_crash_title_margin_top = 2130970648;
        public static int vivo_crash_title_text_color = 2130970649;
        public static int vivo_crash_title_text_size = 2130970650;
    }

    public static final class color {
        private color() {}
        public static int vivo_crash_black = 2131101551;
        public static int vivo_crash_blue = 2131101552;
        public static int vivo_crash_btn_bg_color_pressed_vos = 2131101553;
        public static int vivo_crash_btn_bg_color_vos = 2131101554;
        public static int vivo_crash_btn_text_color_vos = 2131101555;
        public static int vivo_crash_clear_blue = 2131101556;
        public static int vivo_crash_clear_blue_pressed = 2131101557;
        public static int vivo_crash_dialog_background_vos = 2131101558;
        public static int vivo_crash_dialog_content_text_color_vos = 2131101559;
        public static int vivo_crash_gray = 2131101560;
        public static int vivo_crash_gray_list = 2131101561;
        public static int vivo_crash_line = 2131101562;
        public static int vivo_crash_line_color_vos = 2131101563;
        public static int vivo_crash_sub_title_text_color_vos = 2131101564;
        public static int vivo_crash_title_text_color_vos = 2131101565;
        public static int vivo_crash_white = 2131101566;
    }

    public static final class id {
        private id() {}
        public static int cancel = 2131296488;
        public static int clear = 2131296572;
        public static int line = 2131297069;
        public static int msg = 2131297329;
        public static int reInstallLayout = 2131297598;
        public static int sub_title = 2131297915;
        public static int title = 2131298011;
        public static int title_content = 2131298017;
        public static int update = 2131298111;
        public static int updateLayout = 2131298112;
        public static int vivo_crash_update_recommend = 2131298177;
    }
}

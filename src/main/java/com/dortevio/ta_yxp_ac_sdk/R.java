package com.dortevio.ta_yxp_ac_sdk;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int alpha = 2130771980;
    }

    public static final class color {
        private color() {}

        public static final int black = 2131099681;
        public static final int color_ta_cancle = 2131099697;
        public static final int color_ta_err_tip_bk = 2131099698;
        public static final int color_ta_exch_ac = 2131099699;
        public static final int color_ta_icon_bk = 2131099700;
        public static final int color_ta_login = 2131099701;
        public static final int color_ta_login_tip = 2131099702;
        public static final int color_ta_userinfo_tip = 2131099703;
        public static final int color_ta_username = 2131099704;
        public static final int purple_200 = 2131099990;
        public static final int purple_500 = 2131099991;
        public static final int purple_700 = 2131099992;
        public static final int teal_200 = 2131100005;
        public static final int teal_700 = 2131100006;
        public static final int transparent = 2131100011;
        public static final int white = 2131100042;
    }

    public static final class dimen {
        private dimen() {}

        public static final int dialog_btn_h = 2131165336;
        public static final int dialog_btn_layout_m_t = 2131165337;
        public static final int dialog_btn_p_b = 2131165338;
        public static final int dialog_btn_s = 2131165339;
        public static final int dialog_btn_w = 2131165340;
        public static final int dialog_del_btn_h = 2131165341;
        public static final int dialog_del_btn_w = 2131165342;
        public static final int dialog_h = 2131165343;
        public static final int dialog_tip_m_t = 2131165344;
        public static final int dialog_title_m_t = 2131165345;
        public static final int dialog_title_s = 2131165346;
        public static final int dialog_w = 2131165347;
        public static final int ta_bottom_division_w = 2131165691;
        public static final int ta_bottom_m_b = 2131165692;
        public static final int ta_bottom_tip_tv_m_b = 2131165693;
        public static final int ta_bottom_tip_tv_s = 2131165694;
        public static final int ta_cancel_btn_h = 2131165695;
        public static final int ta_cancel_btn_p_t = 2131165696;
        public static final int ta_cancel_btn_s = 2131165697;
        public static final int ta_cancel_btn_w = 2131165698;
        public static final int ta_err_tip_tv_h = 2131165699;
        public static final int ta_err_tip_tv_m_b = 2131165700;
        public static final int ta_err_tip_tv_p_l = 2131165701;
        public static final int ta_err_tip_tv_p_r = 2131165702;
        public static final int ta_err_tip_tv_s = 2131165703;
        public static final int ta_err_tip_tv_w = 2131165704;
        public static final int ta_exch_ac_tv_m_r = 2131165705;
        public static final int ta_exch_ac_tv_m_t = 2131165706;
        public static final int ta_exch_ac_tv_s = 2131165707;
        public static final int ta_icon_igv_c_r = 2131165708;
        public static final int ta_icon_igv_h = 2131165709;
        public static final int ta_icon_igv_m_t = 2131165710;
        public static final int ta_icon_igv_p = 2131165711;
        public static final int ta_icon_igv_s_w = 2131165712;
        public static final int ta_icon_igv_w = 2131165713;
        public static final int ta_login_btn_h = 2131165714;
        public static final int ta_login_btn_p_t = 2131165715;
        public static final int ta_login_btn_s = 2131165716;
        public static final int ta_login_btn_w = 2131165717;
        public static final int ta_title_h = 2131165718;
        public static final int ta_title_se_h = 2131165719;
        public static final int ta_title_tip_tv_m_t = 2131165720;
        public static final int ta_title_tip_tv_s = 2131165721;
        public static final int ta_username_tip_tv_m_l = 2131165722;
        public static final int ta_username_tip_tv_m_t = 2131165723;
        public static final int ta_username_tip_tv_s = 2131165724;
        public static final int ta_username_tv_m_l = 2131165725;
        public static final int ta_username_tv_m_t = 2131165726;
        public static final int ta_username_tv_s = 2131165727;
        public static final int user_avatar_igv_h = 2131165764;
        public static final int user_avatar_igv_w = 2131165765;
    }

    public static final class drawable {
        private drawable() {}

        public static final int dialog_tourist_login_btn_bg = 2131230860;
        public static final int dialog_tourist_register_btn_bg = 2131230861;
        public static final int ic_launcher_background = 2131231010;
        public static final int selector_ta_cancel_btn_bk_l = 2131231141;
        public static final int selector_ta_cancel_btn_bk_p = 2131231142;
        public static final int selector_ta_login_btn_bk_l = 2131231143;
        public static final int selector_ta_login_btn_bk_p = 2131231144;
        public static final int shape_login_bottom_bk = 2131231146;
        public static final int shape_ta_err_tip_bk = 2131231147;
        public static final int shape_ta_icon_bk = 2131231148;
    }

    public static final class id {
        private id() {}

        public static final int btn_login = 2131361928;
        public static final int btn_register = 2131361929;
        public static final int close_btn = 2131361955;
        public static final int iv_loading = 2131362219;
        public static final int ta_cancel_btn = 2131362462;
        public static final int ta_err_tip_tv = 2131362463;
        public static final int ta_exch_ac_tv = 2131362464;
        public static final int ta_icon_igv = 2131362465;
        public static final int ta_login_btn = 2131362466;
        public static final int ta_login_rl = 2131362467;
        public static final int ta_username_tv = 2131362468;
        public static final int tv_loading = 2131362542;
        public static final int tv_message = 2131362545;
        public static final int tv_title = 2131362551;
        public static final int user_avatar_igv = 2131362561;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_talogin = 2131558429;
        public static final int dialog_loading = 2131558453;
        public static final int dlg_tourist_item = 2131558454;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int close_btn_bg = 2131689473;
        public static final int dialog_tourist_login_btn_normal_9patch = 2131689474;
        public static final int dialog_tourist_login_btn_pressed_9patch = 2131689475;
        public static final int dialog_tourist_register_btn_normal_9patch = 2131689476;
        public static final int dialog_tourist_register_btn_pressed_9patch = 2131689477;
        public static final int dlg_tourist_bg = 2131689478;
        public static final int ic_launcher = 2131689479;
        public static final int ic_launcher_round = 2131689480;
        public static final int img_cancel_btn_nor_l = 2131689481;
        public static final int img_cancel_btn_nor_p = 2131689482;
        public static final int img_cancel_btn_pres_l = 2131689483;
        public static final int img_cancel_btn_pres_p = 2131689484;
        public static final int img_confirm_btn_nor_l = 2131689485;
        public static final int img_confirm_btn_nor_p = 2131689486;
        public static final int img_confirm_btn_pres_l = 2131689487;
        public static final int img_confirm_btn_pres_p = 2131689488;
        public static final int img_ta_login_bk_l = 2131689489;
        public static final int img_ta_login_bk_p = 2131689490;
        public static final int loading_dialog_bg = 2131689491;
        public static final int loading_progressbar = 2131689492;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131886172;
        public static final int str_immediate_login = 2131886677;
        public static final int str_immediate_register = 2131886678;
        public static final int str_is_tourist = 2131886679;
        public static final int str_login_tip = 2131886680;
        public static final int txt_cancel = 2131886686;
        public static final int txt_exch_user_ac = 2131886687;
        public static final int txt_login = 2131886688;
        public static final int txt_login_tip = 2131886689;
        public static final int txt_ta_apply_info_tip = 2131886690;
        public static final int txt_ta_user_info = 2131886691;
    }

    public static final class style {
        private style() {}

        public static final int ActTheme1 = 2131951616;
        public static final int LoadingDialogStyle = 2131951889;
        public static final int TaTheme = 2131951963;
        public static final int notAnimation = 2131952375;
    }
}

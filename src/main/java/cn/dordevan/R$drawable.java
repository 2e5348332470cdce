package cn.dordevan;

/**
 * Drawable resource IDs. The values are generated in increasing order, so adding or removing a
 * drawable changes IDs after it; code must always refer to them by field name.
 */
public final class R$drawable {
    public static final int about_us_bottom = 2130837504;
    public static final int about_us_mid = 2130837505;
    public static final int about_us_top = 2130837506;
    public static final int andou_progressbar_bg = 2130837507;
    public static final int barcolor = 2130837508;
    public static final int barcolors = 2130837509;
    public static final int bluetooth = 2130837510;
    public static final int btn_bluetooth = 2130837511;
    public static final int btn_checkbox_icon = 2130837512;
    public static final int btn_checkbox_off = 2130837513;
    public static final int btn_checkbox_on = 2130837514;
    /**
     * Button states come in pairs, such as _n and _p, which a selector drawable switches between.
     */
    public static final int btn_green = 2130837515;
    public static final int btn_green_n = 2130837516;
    public static final int btn_green_p = 2130837517;
    public static final int btn_grey = 2130837518;
    public static final int btn_orange = 2130837519;
    public static final int btn_orange_n = 2130837520;
    public static final int btn_orange_p = 2130837521;
    public static final int btn_receive_n = 2130837522;
    public static final int btn_receive_p = 2130837523;
    public static final int btn_send_n = 2130837524;
    public static final int btn_send_p = 2130837525;
    public static final int close_green = 2130837526;
    public static final int close_orange = 2130837527;
    public static final int closetips_send = 2130837528;
    public static final int default_audio_iv = 2130837529;
    public static final int default_image_iv = 2130837530;
    public static final int default_video_iv = 2130837531;
    public static final int down = 2130837532;
    public static final int fankui = 2130837533;
    public static final int feedback_edit = 2130837534;
    public static final int first_bg = 2130837535;
    public static final int first_guide = 2130837536;
    public static final int fk_bj_n = 2130837537;
    public static final int fk_bj_p = 2130837538;
    public static final int ic_left_fankui = 2130837539;
    public static final int ic_left_guanyu = 2130837540;
    public static final int ic_left_jieshao = 2130837541;
    public static final int ic_left_lanya = 2130837542;
    public static final int ic_left_shiyong = 2130837543;
    public static final int ic_left_shoudao = 2130837544;
    public static final int icon_back_def = 2130837545;
    public static final int icon_back_orange_def = 2130837546;
    public static final int icon_back_orange_def_p = 2130837547;
    public static final int icon_back_p_def = 2130837548;
    public static final int icon_duanxin = 2130837549;
    public static final int icon_fankui_n = 2130837550;
    public static final int icon_fankui_p = 2130837551;
    public static final int icon_gou = 2130837552;
    public static final int icon_gou_n = 2130837553;
    public static final int icon_gou_p = 2130837554;
    public static final int icon_dordevan = 2130837555;
    public static final int icon_lanya_def = 2130837556;
    public static final int icon_lanya_p_def = 2130837557;
    public static final int icon_lianxiren = 2130837558;
    public static final int icon_more_def = 2130837559;
    public static final int icon_more_p_def = 2130837560;
    public static final int icon_receive = 2130837561;
    public static final int icon_scan = 2130837562;
    public static final int icon_shipin = 2130837563;
    public static final int icon_tupian = 2130837564;
    public static final int icon_yingyong = 2130837565;
    public static final int icon_yinyue = 2130837566;
    public static final int impulse = 2130837567;
    public static final int left = 2130837568;
    public static final int left_bg_n = 2130837569;
    public static final int left_bg_p = 2130837570;
    public static final int left_top_bg = 2130837571;
    public static final int list_bg_pre = 2130837572;
    public static final int m_phone = 2130837573;
    public static final int menu = 2130837574;
    public static final int messenger_icon_apk = 2130837575;
    public static final int morelist_item_bg = 2130837576;
    public static final int notification_icon = 2130837577;
    public static final int ok_s = 2130837578;
    public static final int one = 2130837579;
    public static final int photo_bg = 2130837580;
    public static final int receive = 2130837581;
    public static final int sc = 2130837582;
    public static final int selected_photo = 2130837583;
    public static final int send = 2130837584;
    public static final int set_about_top = 2130837585;
    public static final int set_list_bottom = 2130837586;
    public static final int set_list_bottom_pre = 2130837587;
    public static final int set_list_mid_pre = 2130837588;
    public static final int set_list_middle = 2130837589;
    public static final int set_list_top = 2130837590;
    public static final int set_list_top_pre = 2130837591;
    public static final int sharelist_item_bg = 2130837592;
    public static final int title_back = 2130837593;
    public static final int title_orange_back = 2130837594;
    /**
     * The umeng_ entries are the drawables that the update library's dialog and notification
     * layouts expect to find under these exact names.
     */
    public static final int umeng_common_gradient_green = 2130837595;
    public static final int umeng_common_gradient_orange = 2130837596;
    public static final int umeng_common_gradient_red = 2130837597;
    /**
     * Focused, normal and tap images feed the matching _selector drawables that follow.
     */
    public static final int umeng_update_button_cancel_bg_focused = 2130837598;
    public static final int umeng_update_button_cancel_bg_normal = 2130837599;
    public static final int umeng_update_button_cancel_bg_selector = 2130837600;
    public static final int umeng_update_button_cancel_bg_tap = 2130837601;
    public static final int umeng_update_button_close_bg_selector = 2130837602;
    public static final int umeng_update_button_ok_bg_focused = 2130837603;
    public static final int umeng_update_button_ok_bg_normal = 2130837604;
    public static final int umeng_update_button_ok_bg_selector = 2130837605;
    public static final int umeng_update_button_ok_bg_tap = 2130837606;
    public static final int umeng_update_close_bg_normal = 2130837607;
    public static final int umeng_update_close_bg_tap = 2130837608;
    public static final int umeng_update_dialog_bg = 2130837609;
    public static final int umeng_update_title_bg = 2130837610;
    public static final int umeng_update_wifi_disable = 2130837611;
    public static final int video_cam = 2130837612;
    public static final int yes = 2130837613;
}

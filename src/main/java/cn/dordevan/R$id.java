package cn.dordevan;

/**
 * View IDs for findViewById. Field order is alphabetical but the values are not, so no code should
 * assume neighbouring fields hold neighbouring IDs.
 */
public final class R$id {
    /**
     * Capitalised names such as Apk_count are kept as written because layouts refer to these exact
     * identifiers.
     */
    public static final int Apk_count = 2131296406;
    public static final int Contacts_count = 2131296398;
    public static final int Sms_count = 2131296401;
    public static final int about_top = 2131296256;
    public static final int about_web = 2131296257;
    public static final int aboutusRootLayout = 2131296258;
    public static final int ap_name = 2131296431;
    public static final int ap_name1 = 2131296433;
    public static final int apk_listView = 2131296261;
    public static final int apks_cancel = 2131296424;
    public static final int apks_delete = 2131296264;
    public static final int apks_done = 2131296425;
    public static final int app_click_item = 2131296427;
    public static final int app_icon_item = 2131296426;
    public static final int app_name_item = 2131296428;
    public static final int app_size_item = 2131296429;
    public static final int around_ap_left_ll = 2131296430;
    public static final int around_ap_right_ll = 2131296432;
    public static final int audio_check_iv = 2131296442;
    public static final int audio_icon_iv = 2131296439;
    public static final int audio_listview = 2131296435;
    public static final int audio_name_tv = 2131296440;
    public static final int audio_null = 2131296438;
    public static final int audio_size_tv = 2131296441;
    public static final int bg_bluetooth = 2131296471;
    public static final int bluetooth_invite = 2131296326;
    public static final int btnCancel = 2131296482;
    public static final int btnOK = 2131296481;
    public static final int btn_check_soft_update = 2131296260;
    public static final int btn_install = 2131296268;
    public static final int btn_shift_data = 2131296393;
    public static final int btn_shifting_know = 2131296359;
    /**
     * The c_ prefixed IDs repeat the transfer result views under separate names, so the two result
     * screens can each find their own views.
     */
    public static final int c_btn_shifting_know = 2131296275;
    public static final int c_contact_line = 2131296278;
    public static final int c_contact_line_success = 2131296279;
    public static final int c_contact_name = 2131296281;
    public static final int c_contact_num_success = 2131296280;
    public static final int c_contact_view = 2131296282;
    public static final int c_data_LinearLayout = 2131296277;
    public static final int c_data_ScollView = 2131296276;
    public static final int c_image_line = 2131296295;
    /**
     * Each data type has a line, line_success, line_fail, num_success, num_fail and view ID, so
     * code that shows per-type results can follow one fixed naming pattern.
     */
    public static final int c_image_line_fail = 2131296299;
    public static final int c_image_line_success = 2131296296;
    public static final int c_image_num_fail = 2131296300;
    public static final int c_image_num_success = 2131296297;
    public static final int c_image_view = 2131296298;
    public static final int c_music_line = 2131296289;
    public static final int c_music_line_fail = 2131296293;
    public static final int c_music_line_success = 2131296290;
    public static final int c_music_num_fail = 2131296294;
    public static final int c_music_num_success = 2131296291;
    public static final int c_music_view = 2131296292;
    public static final int c_shift_result_image = 2131296273;
    public static final int c_shiftfinish_sub_result = 2131296274;
    public static final int c_sms_line = 2131296283;
    public static final int c_sms_line_fail = 2131296287;
    public static final int c_sms_line_success = 2131296284;
    public static final int c_sms_num_fail = 2131296288;
    public static final int c_sms_num_success = 2131296285;
    public static final int c_sms_view = 2131296286;
    public static final int c_software_line = 2131296307;
    public static final int c_software_line_fail = 2131296311;
    public static final int c_software_line_success = 2131296308;
    public static final int c_software_num_fail = 2131296312;
    public static final int c_software_num_success = 2131296309;
    public static final int c_software_view = 2131296310;
    public static final int c_video_line = 2131296301;
    public static final int c_video_line_fail = 2131296305;
    public static final int c_video_line_success = 2131296302;
    public static final int c_video_num_fail = 2131296306;
    public static final int c_video_num_success = 2131296303;
    public static final int c_video_view = 2131296304;
    /**
     * The name is spelled as it appears in the layout; renaming it needs the layout changed too.
     */
    public static final int cheoose_all_or_no = 2131296263;
    public static final int choose_apks = 2131296408;
    public static final int choose_contacts = 2131296397;
    public static final int choose_image = 2131296417;
    public static final int choose_music = 2131296412;
    public static final int choose_sms = 2131296403;
    public static final int choose_top = 2131296266;
    public static final int choose_video = 2131296421;
    public static final int client_top = 2131296272;
    public static final int contact_button = 2131296366;
    public static final int contact_count = 2131296364;
    public static final int contact_icon = 2131296396;
    public static final int contact_image = 2131296363;
    public static final int contact_line = 2131296362;
    public static final int contact_size = 2131296365;
    public static final int content = 2131296320;
    public static final int contentPager = 2131296324;
    public static final int dailog_word = 2131296479;
    public static final int data_LinearLayout = 2131296361;
    public static final int data_ScollView = 2131296360;
    public static final int dialog_c = 2131296444;
    public static final int dialog_icon = 2131296478;
    public static final int dialog_tv = 2131296443;
    public static final int dot_list_liear = 2131296262;
    public static final int down_pb = 2131296316;
    public static final int down_sc = 2131296314;
    public static final int down_sc_ll = 2131296313;
    public static final int down_sc_pb_ll = 2131296315;
    public static final int down_sc_pb_tv = 2131296317;
    public static final int fankui_icon = 2131296332;
    public static final int feedback_contact_edit = 2131296322;
    public static final int feedback_dialog = 2131296447;
    public static final int feedback_ll = 2131296448;
    public static final int feedback_message_edit = 2131296321;
    public static final int feedback_top = 2131296473;
    public static final int feedback_tv_message = 2131296449;
    public static final int feedback_tv_time = 2131296450;
    public static final int file_icon = 2131296405;
    public static final int function_top = 2131296325;
    public static final int game_grid = 2131296423;
    public static final int image_background = 2131296457;
    public static final int image_click_item = 2131296459;
    public static final int image_count = 2131296415;
    public static final int image_grid = 2131296452;
    public static final int image_icon = 2131296414;
    public static final int image_icon_item = 2131296458;
    public static final int inbox_apk = 2131296485;
    public static final int inbox_apk_count = 2131296486;
    public static final int inbox_audio_listview = 2131296461;
    public static final int inbox_audio_null = 2131296462;
    public static final int inbox_image = 2131296489;
    public static final int inbox_image_count = 2131296490;
    public static final int inbox_ll = 2131296460;
    public static final int inbox_music = 2131296487;
    public static final int inbox_music_count = 2131296488;
    public static final int inbox_video = 2131296491;
    public static final int inbox_video_count = 2131296492;
    public static final int invite = 2131296472;
    public static final int lanya_icon = 2131296335;
    public static final int left_btn = 2131296494;
    public static final int linearLayout1 = 2131296465;
    public static final int ll_grid = 2131296451;
    public static final int ll_music = 2131296434;
    public static final int logo_linear = 2131296259;
    public static final int menu = 2131296319;
    public static final int more_btn_about_us = 2131296334;
    public static final int more_btn_download = 2131296328;
    public static final int more_btn_feedback = 2131296331;
    public static final int more_btn_function = 2131296333;
    public static final int more_btn_shanchuan = 2131296336;
    public static final int music_all = 2131296436;
    public static final int music_button = 2131296376;
    public static final int music_count = 2131296374;
    public static final int music_icon = 2131296410;
    public static final int music_image = 2131296373;
    public static final int music_line = 2131296372;
    public static final int music_ok = 2131296437;
    public static final int music_size = 2131296375;
    public static final int my_creat_phone_tv = 2131296340;
    public static final int my_great_phone = 2131296338;
    public static final int my_oldphone_name = 2131296350;
    public static final int my_phone_layer = 2131296347;
    public static final int my_relat = 2131296348;
    public static final int myfeedback_list = 2131296474;
    public static final int new_phone_image = 2131296269;
    public static final int no_data = 2131296455;
    public static final int no_feeedback = 2131296475;
    public static final int no_item = 2131296265;
    public static final int old_phone_image = 2131296271;
    public static final int old_phone_layout = 2131296270;
    public static final int pack_button_layout1 = 2131296267;
    public static final int photo_button = 2131296381;
    public static final int photo_count = 2131296379;
    public static final int photo_icon = 2131296400;
    public static final int photo_image = 2131296378;
    public static final int photo_line = 2131296377;
    public static final int photo_size = 2131296380;
    public static final int prepare_top = 2131296337;
    public static final int receive_image_gd = 2131296483;
    public static final int receive_no_data = 2131296484;
    public static final int receive_tv = 2131296339;
    public static final int receiver_bottom_iv = 2131296345;
    public static final int receiver_bottom_layout = 2131296343;
    public static final int receiver_bottom_tv = 2131296344;
    public static final int receiver_name = 2131296342;
    public static final int right_btn = 2131296496;
    public static final int scan_bottom_iv = 2131296354;
    public static final int scan_bottom_layout = 2131296352;
    public static final int scan_bottom_tv = 2131296353;
    public static final int scan_result_list = 2131296355;
    public static final int scan_text = 2131296351;
    public static final int scan_top = 2131296346;
    public static final int scan_tv = 2131296349;
    public static final int scrollView1 = 2131296318;
    public static final int server_top = 2131296356;
    public static final int shareApk = 2131296404;
    public static final int shareContacts = 2131296395;
    public static final int shareSms = 2131296399;
    public static final int share_image = 2131296413;
    public static final int share_music = 2131296409;
    public static final int share_scrollView = 2131296394;
    public static final int share_top = 2131296392;
    public static final int share_video = 2131296418;
    public static final int shift_result_image = 2131296357;
    public static final int shiftfinish_sub_result = 2131296358;
    public static final int shifttime = 2131296446;
    public static final int slogan_tv = 2131296422;
    public static final int sms_button = 2131296371;
    public static final int sms_count = 2131296369;
    public static final int sms_image = 2131296368;
    public static final int sms_line = 2131296367;
    public static final int sms_size = 2131296370;
    public static final int soft_list_app_check = 2131296464;
    public static final int soft_list_app_icon = 2131296463;
    public static final int soft_list_app_name = 2131296466;
    public static final int soft_list_app_size = 2131296467;
    public static final int soft_list_install_btn = 2131296468;
    public static final int soft_list_install_text = 2131296469;
    public static final int software_button = 2131296391;
    public static final int software_count = 2131296389;
    public static final int software_image = 2131296388;
    public static final int software_line = 2131296387;
    public static final int software_size = 2131296390;
    public static final int submit_button = 2131296323;
    public static final int tasks_view = 2131296445;
    public static final int textView1 = 2131296330;
    public static final int textView2 = 2131296402;
    public static final int textView3 = 2131296407;
    public static final int textView4 = 2131296411;
    public static final int textView5 = 2131296416;
    public static final int textView6 = 2131296420;
    public static final int thumb = 2131296456;
    public static final int tips_image = 2131296477;
    public static final int title_name = 2131296495;
    public static final int title_rl = 2131296493;
    public static final int title_tips = 2131296476;
    public static final int top_invite = 2131296470;
    public static final int twoButtonLayout = 2131296480;
    /**
     * IDs the update library looks up in its own notification and dialog layouts; changing these
     * names breaks that lookup.
     */
    public static final int umeng_common_notification = 2131296501;
    public static final int umeng_common_notification_controller = 2131296498;
    public static final int umeng_common_progress_bar = 2131296503;
    public static final int umeng_common_progress_text = 2131296497;
    public static final int umeng_common_rich_notification_cancel = 2131296500;
    public static final int umeng_common_rich_notification_continue = 2131296499;
    public static final int umeng_common_title = 2131296502;
    public static final int umeng_update_content = 2131296506;
    /**
     * The cancel, close, ignore and ok IDs are the update dialog's buttons.
     */
    public static final int umeng_update_id_cancel = 2131296508;
    public static final int umeng_update_id_close = 2131296505;
    public static final int umeng_update_id_ignore = 2131296509;
    public static final int umeng_update_id_ok = 2131296507;
    public static final int umeng_update_wifi_indicator = 2131296504;
    public static final int video_all = 2131296453;
    public static final int video_background_item = 2131296510;
    public static final int video_button = 2131296386;
    public static final int video_click_item = 2131296514;
    public static final int video_count = 2131296384;
    public static final int video_duration_item = 2131296513;
    public static final int video_icon = 2131296419;
    public static final int video_icon_item = 2131296511;
    public static final int video_image = 2131296383;
    public static final int video_indicator = 2131296512;
    public static final int video_line = 2131296382;
    public static final int video_ok = 2131296454;
    public static final int video_size = 2131296385;
    public static final int waveProgressView = 2131296341;
    public static final int xiazai_icon = 2131296329;
    public static final int xuzhi_icon = 2131296327;
}

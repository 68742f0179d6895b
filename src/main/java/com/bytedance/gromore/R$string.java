/*
 * Maps each named text entry to a fixed int identifier, following Android's R.string convention,
 * where code passes such an identifier to the platform's resource lookup instead of holding the
 * text itself. The class has no behaviour. Every member is a public static final int, and the
 * private constructor leaves nothing to instantiate. Values rise strictly from the first field to
 * the last, so no two names share a number. Each field is a constant variable with a literal
 * initializer, so a class that reads one binds its number when that class is compiled, and editing
 * a value here leaves already compiled callers on the old number.
 */
package com.bytedance.gromore;

/**
 * The class is final and has only static members, so subclassing or creating instances adds
 * nothing. The dollar sign is an ordinary legal character in a Java identifier, so R$string here
 * is a plain top-level class with that exact name rather than a nested one.
 */
public final class R$string {
  /**
   * The abc_ names form one unbroken run of 27 fields, from 2131820545 here to 2131820571 at
   * abc_toolbar_collapse_description, each exactly one above the field before it. A name inserted
   * inside this run cannot get an unused number between its neighbours without renumbering every
   * later abc_ field.
   */
  public static final int abc_action_bar_home_description = 2131820545;
  
  public static final int abc_action_bar_up_description = 2131820546;
  
  public static final int abc_action_menu_overflow_description = 2131820547;
  
  public static final int abc_action_mode_done = 2131820548;
  
  public static final int abc_activity_chooser_view_see_all = 2131820549;
  
  public static final int abc_activitychooserview_choose_application = 2131820550;
  
  public static final int abc_capital_off = 2131820551;
  
  public static final int abc_capital_on = 2131820552;
  
  /**
   * The nine abc_menu_..._shortcut_label fields take the consecutive numbers 2131820553 through
   * 2131820561, ordered alphabetically by their middle word from alt to sym.
   * abc_prepend_shortcut_label follows at 2131820562.
   */
  public static final int abc_menu_alt_shortcut_label = 2131820553;
  
  public static final int abc_menu_ctrl_shortcut_label = 2131820554;
  
  public static final int abc_menu_delete_shortcut_label = 2131820555;
  
  public static final int abc_menu_enter_shortcut_label = 2131820556;
  
  public static final int abc_menu_function_shortcut_label = 2131820557;
  
  public static final int abc_menu_meta_shortcut_label = 2131820558;
  
  public static final int abc_menu_shift_shortcut_label = 2131820559;
  
  public static final int abc_menu_space_shortcut_label = 2131820560;
  
  public static final int abc_menu_sym_shortcut_label = 2131820561;
  
  public static final int abc_prepend_shortcut_label = 2131820562;
  
  public static final int abc_search_hint = 2131820563;
  
  public static final int abc_searchview_description_clear = 2131820564;
  
  public static final int abc_searchview_description_query = 2131820565;
  
  public static final int abc_searchview_description_search = 2131820566;
  
  public static final int abc_searchview_description_submit = 2131820567;
  
  public static final int abc_searchview_description_voice = 2131820568;
  
  public static final int abc_shareactionprovider_share_with = 2131820569;
  
  public static final int abc_shareactionprovider_share_with_application = 2131820570;
  
  public static final int abc_toolbar_collapse_description = 2131820571;
  
  /**
   * The sequence breaks here: app_name is 2131820612, which is 41 above the last abc_ value of
   * 2131820571. Numbers in that gap belong to no name in this class, so adding one to an
   * identifier does not reliably give the next field.
   */
  public static final int app_name = 2131820612;
  
  /**
   * live_in_loading and live_in_loading_failed sit on adjacent numbers, 2131820900 and 2131820901,
   * even though 288 numbers separate the first of them from app_name.
   */
  public static final int live_in_loading = 2131820900;
  
  public static final int live_in_loading_failed = 2131820901;
  
  /**
   * search_menu_title is 2131822376, which is 1475 above live_in_loading_failed.
   * status_bar_notification_info_overflow follows 53 higher, at 2131822429.
   */
  public static final int search_menu_title = 2131822376;
  
  public static final int status_bar_notification_info_overflow = 2131822429;
  
  /**
   * From here to the end, the 171 fields whose names start with tt_ fill every number from
   * 2131822442 to 2131822612 without a gap, beginning 13 past
   * status_bar_notification_info_overflow. A field's value is therefore 2131822442 plus its
   * zero-based position in this run. For example, tt_ad at position 1 is 2131822443, and
   * tt_agg_page_close at position 3 is 2131822445.
   */
  public static final int tt_00_00 = 2131822442;
  
  public static final int tt_ad = 2131822443;
  
  public static final int tt_ad_logo_txt = 2131822444;
  
  public static final int tt_agg_page_close = 2131822445;
  
  public static final int tt_app_name = 2131822446;
  
  public static final int tt_app_privacy_dialog_title = 2131822447;
  
  /**
   * The tt_appdownloader_ names form a 49-field sub-run from 2131822448 to 2131822496. Within it,
   * the 29 notification_ entries cover 2131822462 through 2131822490, sorted alphabetically by
   * their suffixes, so their order in the file does not follow any sequence of download states.
   */
  public static final int tt_appdownloader_button_cancel_download = 2131822448;
  
  public static final int tt_appdownloader_button_queue_for_wifi = 2131822449;
  
  public static final int tt_appdownloader_button_start_now = 2131822450;
  
  public static final int tt_appdownloader_download_percent = 2131822451;
  
  public static final int tt_appdownloader_download_remaining = 2131822452;
  
  public static final int tt_appdownloader_download_unknown_title = 2131822453;
  
  public static final int tt_appdownloader_duration_hours = 2131822454;
  
  public static final int tt_appdownloader_duration_minutes = 2131822455;
  
  public static final int tt_appdownloader_duration_seconds = 2131822456;
  
  public static final int tt_appdownloader_jump_unknown_source = 2131822457;
  
  public static final int tt_appdownloader_label_cancel = 2131822458;
  
  public static final int tt_appdownloader_label_cancel_directly = 2131822459;
  
  public static final int tt_appdownloader_label_ok = 2131822460;
  
  public static final int tt_appdownloader_label_reserve_wifi = 2131822461;
  
  public static final int tt_appdownloader_notification_download = 2131822462;
  
  public static final int tt_appdownloader_notification_download_complete_open = 2131822463;
  
  public static final int tt_appdownloader_notification_download_complete_with_install = 2131822464;
  
  public static final int tt_appdownloader_notification_download_complete_without_install = 2131822465;
  
  public static final int tt_appdownloader_notification_download_continue = 2131822466;
  
  public static final int tt_appdownloader_notification_download_delete = 2131822467;
  
  public static final int tt_appdownloader_notification_download_failed = 2131822468;
  
  public static final int tt_appdownloader_notification_download_install = 2131822469;
  
  public static final int tt_appdownloader_notification_download_open = 2131822470;
  
  public static final int tt_appdownloader_notification_download_pause = 2131822471;
  
  public static final int tt_appdownloader_notification_download_restart = 2131822472;
  
  public static final int tt_appdownloader_notification_download_resume = 2131822473;
  
  public static final int tt_appdownloader_notification_download_space_failed = 2131822474;
  
  public static final int tt_appdownloader_notification_download_waiting_net = 2131822475;
  
  public static final int tt_appdownloader_notification_download_waiting_wifi = 2131822476;
  
  public static final int tt_appdownloader_notification_downloading = 2131822477;
  
  public static final int tt_appdownloader_notification_install_finished_open = 2131822478;
  
  public static final int tt_appdownloader_notification_insufficient_space_error = 2131822479;
  
  public static final int tt_appdownloader_notification_need_wifi_for_size = 2131822480;
  
  public static final int tt_appdownloader_notification_no_internet_error = 2131822481;
  
  public static final int tt_appdownloader_notification_no_wifi_and_in_net = 2131822482;
  
  public static final int tt_appdownloader_notification_paused_in_background = 2131822483;
  
  public static final int tt_appdownloader_notification_pausing = 2131822484;
  
  public static final int tt_appdownloader_notification_prepare = 2131822485;
  
  public static final int tt_appdownloader_notification_request_btn_no = 2131822486;
  
  public static final int tt_appdownloader_notification_request_btn_yes = 2131822487;
  
  public static final int tt_appdownloader_notification_request_message = 2131822488;
  
  public static final int tt_appdownloader_notification_request_title = 2131822489;
  
  public static final int tt_appdownloader_notification_waiting_download_complete_handler = 2131822490;
  
  public static final int tt_appdownloader_resume_in_wifi = 2131822491;
  
  public static final int tt_appdownloader_tip = 2131822492;
  
  public static final int tt_appdownloader_wifi_recommended_body = 2131822493;
  
  public static final int tt_appdownloader_wifi_recommended_title = 2131822494;
  
  public static final int tt_appdownloader_wifi_required_body = 2131822495;
  
  public static final int tt_appdownloader_wifi_required_title = 2131822496;
  
  public static final int tt_application_detail = 2131822497;
  
  public static final int tt_auto_play_cancel_text = 2131822498;
  
  public static final int tt_cancel = 2131822499;
  
  public static final int tt_change_other = 2131822500;
  
  public static final int tt_click_replay = 2131822501;
  
  public static final int tt_comment_num = 2131822502;
  
  public static final int tt_comment_num_backup = 2131822503;
  
  public static final int tt_comment_score = 2131822504;
  
  public static final int tt_common_download_app_detail = 2131822505;
  
  public static final int tt_common_download_app_privacy = 2131822506;
  
  public static final int tt_common_download_cancel = 2131822507;
  
  public static final int tt_confirm_download = 2131822508;
  
  public static final int tt_confirm_download_have_app_name = 2131822509;
  
  public static final int tt_dislike_comment_hint = 2131822510;
  
  public static final int tt_dislike_feedback_repeat = 2131822511;
  
  public static final int tt_dislike_feedback_success = 2131822512;
  
  public static final int tt_dislike_header_tv_back = 2131822513;
  
  public static final int tt_dislike_header_tv_title = 2131822514;
  
  public static final int tt_dislike_other_suggest = 2131822515;
  
  public static final int tt_dislike_other_suggest_out = 2131822516;
  
  public static final int tt_dislike_submit = 2131822517;
  
  public static final int tt_download = 2131822518;
  
  public static final int tt_download_finish = 2131822519;
  
  public static final int tt_ecomm_page_reward_acquire = 2131822520;
  
  public static final int tt_ecomm_page_reward_slide_tip = 2131822521;
  
  public static final int tt_ecomm_page_reward_tip = 2131822522;
  
  public static final int tt_ensure_exit = 2131822523;
  
  public static final int tt_feedback = 2131822524;
  
  public static final int tt_full_screen_skip_tx = 2131822525;
  
  public static final int tt_image_download_apk = 2131822526;
  
  public static final int tt_install = 2131822527;
  
  /**
   * tt_label_cancel and tt_label_ok are separate entries from tt_appdownloader_label_cancel,
   * tt_appdownloader_label_ok, tt_mediation_label_cancel and tt_mediation_label_ok. Each of these
   * six names has its own number, so a change to one entry does not reach the others.
   */
  public static final int tt_label_cancel = 2131822528;
  
  public static final int tt_label_ok = 2131822529;
  
  public static final int tt_live_back_btn = 2131822530;
  
  public static final int tt_live_fans_text = 2131822531;
  
  public static final int tt_live_feed_btn = 2131822532;
  
  public static final int tt_live_feed_logo = 2131822533;
  
  public static final int tt_live_finish = 2131822534;
  
  public static final int tt_live_full_reward_btn = 2131822535;
  
  public static final int tt_live_loading_btn = 2131822536;
  
  public static final int tt_live_loading_text = 2131822537;
  
  public static final int tt_live_watch_text = 2131822538;
  
  public static final int tt_logo_cn = 2131822539;
  
  public static final int tt_logo_en = 2131822540;
  
  /**
   * The 12 tt_mediation_ names take 2131822541 to 2131822552 and are sorted together with the rest
   * of the tt_ run rather than kept apart, which is why tt_no_network follows directly at
   * 2131822553.
   */
  public static final int tt_mediation_format_adapter_name = 2131822541;
  
  public static final int tt_mediation_format_error_msg = 2131822542;
  
  public static final int tt_mediation_format_no_ad_error_msg = 2131822543;
  
  public static final int tt_mediation_format_setting_error_msg = 2131822544;
  
  public static final int tt_mediation_format_show_success_msg = 2131822545;
  
  public static final int tt_mediation_format_success_msg = 2131822546;
  
  public static final int tt_mediation_label_cancel = 2131822547;
  
  public static final int tt_mediation_label_ok = 2131822548;
  
  /**
   * tt_mediation_permission_denied (2131822549) and tt_permission_denied (2131822560) are distinct
   * constants. Code holding one identifier gets only that entry, never the similarly named one.
   */
  public static final int tt_mediation_permission_denied = 2131822549;
  
  public static final int tt_mediation_request_permission_descript_external_storage = 2131822550;
  
  public static final int tt_mediation_request_permission_descript_location = 2131822551;
  
  public static final int tt_mediation_request_permission_descript_read_phone_state = 2131822552;
  
  public static final int tt_no_network = 2131822553;
  
  public static final int tt_open_app_detail_developer = 2131822554;
  
  public static final int tt_open_app_detail_privacy = 2131822555;
  
  public static final int tt_open_app_detail_privacy_list = 2131822556;
  
  public static final int tt_open_app_name = 2131822557;
  
  public static final int tt_open_app_version = 2131822558;
  
  public static final int tt_open_landing_page_app_name = 2131822559;
  
  public static final int tt_permission_denied = 2131822560;
  
  public static final int tt_permission_list = 2131822561;
  
  public static final int tt_privacy_back = 2131822562;
  
  public static final int tt_privacy_policy = 2131822563;
  
  public static final int tt_privacy_start_download = 2131822564;
  
  public static final int tt_quit = 2131822565;
  
  /**
   * The three tt_request_permission_descript_ fields (2131822566 to 2131822568) parallel the three
   * tt_mediation_request_permission_descript_ fields (2131822550 to 2131822552). They keep the
   * same suffix order, external_storage, location, read_phone_state, but the two sets use
   * unrelated numbers.
   */
  public static final int tt_request_permission_descript_external_storage = 2131822566;
  
  public static final int tt_request_permission_descript_location = 2131822567;
  
  public static final int tt_request_permission_descript_read_phone_state = 2131822568;
  
  public static final int tt_retain_tips_message = 2131822569;
  
  public static final int tt_reward_auto_jump_live = 2131822570;
  
  public static final int tt_reward_empty = 2131822571;
  
  public static final int tt_reward_feedback = 2131822572;
  
  /**
   * Because these values are compile-time constants that are all different, they can serve as case
   * labels in a switch statement, and no two labels taken from this class would collide.
   */
  public static final int tt_reward_full_skip_count_down = 2131822573;
  
  public static final int tt_reward_live_dialog_btn_text = 2131822574;
  
  public static final int tt_reward_live_dialog_cancel_count_down_text = 2131822575;
  
  public static final int tt_reward_live_dialog_cancel_text = 2131822576;
  
  public static final int tt_reward_live_grant = 2131822577;
  
  public static final int tt_reward_screen_skip_tx = 2131822578;
  
  public static final int tt_reward_slip_up_lp_tip = 2131822579;
  
  public static final int tt_reward_slip_up_tip = 2131822580;
  
  public static final int tt_reward_slip_up_tip2 = 2131822581;
  
  public static final int tt_slide_up_3d = 2131822582;
  
  public static final int tt_splash_backup_ad_btn = 2131822583;
  
  public static final int tt_splash_backup_ad_title = 2131822584;
  
  public static final int tt_splash_brush_mask_hint = 2131822585;
  
  public static final int tt_splash_brush_mask_title = 2131822586;
  
  public static final int tt_splash_click_bar_text = 2131822587;
  
  public static final int tt_splash_default_click_shake = 2131822588;
  
  public static final int tt_splash_rock_desc = 2131822589;
  
  public static final int tt_splash_rock_text = 2131822590;
  
  public static final int tt_splash_rock_top = 2131822591;
  
  public static final int tt_splash_rock_top_text = 2131822592;
  
  public static final int tt_splash_skip_tv_text = 2131822593;
  
  public static final int tt_splash_wriggle_text = 2131822594;
  
  public static final int tt_splash_wriggle_top_text = 2131822595;
  
  public static final int tt_splash_wriggle_top_text_style_17 = 2131822596;
  
  public static final int tt_text_privacy_app_version = 2131822597;
  
  public static final int tt_text_privacy_development = 2131822598;
  
  public static final int tt_tip = 2131822599;
  
  public static final int tt_unlike = 2131822600;
  
  /**
   * These three names differ only by a suffix, and Java identifiers are case sensitive, so each is
   * its own constant: 2131822601, 2131822602 and 2131822603. Dropping the B from
   * tt_video_bytesize_MB still compiles, but it reads 2131822602 and so selects a different entry.
   */
  public static final int tt_video_bytesize = 2131822601;
  
  public static final int tt_video_bytesize_M = 2131822602;
  
  public static final int tt_video_bytesize_MB = 2131822603;
  
  public static final int tt_video_continue_play = 2131822604;
  
  public static final int tt_video_dial_phone = 2131822605;
  
  public static final int tt_video_dial_replay = 2131822606;
  
  public static final int tt_video_download_apk = 2131822607;
  
  public static final int tt_video_mobile_go_detail = 2131822608;
  
  public static final int tt_video_retry_des_txt = 2131822609;
  
  public static final int tt_video_without_wifi_tips = 2131822610;
  
  public static final int tt_web_title_default = 2131822611;
  
  /**
   * tt_will_play holds the largest value in the class, 2131822612, which closes the tt_ run at its
   * 171st position.
   */
  public static final int tt_will_play = 2131822612;
  
  /**
   * This is the only constructor, and it is private and empty, so no code outside the class can
   * create an instance. Fields are read through the class name, as in R$string.tt_will_play.
   */
  private R$string() {}
}

/*
 * Holds 58 constant integer identifiers for named sizes, margins, font sizes and layout
 * dimensions. Together they fill every value from 2131230720 to 2131230777 with no gap or
 * duplicate, but declaration order does not follow value order, so code should refer to them by
 * name only.
 */
package com.nd.commplatform;

public final class R$dimen {
    /**
     * This first block counts downward from 2131230756 here to 2131230720 for nd3_margin_size at
     * its end, except for the video sizes below.
     */
    public static final int cr_http_drawable_text_size = 2131230756;
    public static final int login_width = 2131230755;
    public static final int cr_video_play_btn_size = 2131230754;
    /**
     * Within each video size pair the width takes the lower value and the height the next one, so
     * 1x uses 2131230750 and 2131230751 and 2x uses 2131230752 and 2131230753.
     */
    public static final int cr_video_size_1x_height = 2131230751;
    public static final int cr_video_size_1x_width = 2131230750;
    public static final int cr_video_size_2x_height = 2131230753;
    public static final int cr_video_size_2x_width = 2131230752;
    /**
     * The numbers in these three names do not follow value order: nd_10 holds the highest of the
     * three identifiers and nd_20 the lowest.
     */
    public static final int nd_10 = 2131230749;
    public static final int nd_50 = 2131230748;
    public static final int nd_20 = 2131230747;
    public static final int nd_about_size = 2131230746;
    public static final int nd_goods_detail_size = 2131230745;
    public static final int nd_goods_flag_h = 2131230744;
    public static final int nd_goods_flag_w = 2131230743;
    public static final int nd3_option_margin_top = 2131230742;
    public static final int nd3_records_time_text_size = 2131230741;
    public static final int nd3_records_title_text_size = 2131230740;
    public static final int nd3_register_sendsms_text_size = 2131230739;
    public static final int nd3_register_agreement_text_size = 2131230738;
    public static final int nd3_portrait_add_text_size = 2131230737;
    public static final int nd3_network_error_content_text_size = 2131230736;
    public static final int nd3_network_error_tip_text_size = 2131230735;
    public static final int nd3_pay_password_tip_text_size = 2131230734;
    public static final int nd3_pay_service_text_size = 2131230733;
    public static final int nd3_pay_tip_text_size = 2131230732;
    public static final int nd3_platform_image_size_large = 2131230731;
    public static final int nd3_platform_padding_size = 2131230730;
    public static final int nd3_platform_image_size = 2131230729;
    public static final int nd3_image_size = 2131230728;
    public static final int nd3_bind_phonenumber_paddingTop = 2131230727;
    public static final int nd3_logout_text_size = 2131230726;
    public static final int nd3_item_height = 2131230725;
    public static final int nd3_item_divider = 2131230724;
    public static final int nd3_option_item_marginLeft = 2131230723;
    public static final int nd3_divider_height = 2131230722;
    public static final int nd3_btn_text_size = 2131230721;
    public static final int nd3_margin_size = 2131230720;
    /**
     * A second descending block starts here, running from 2131230773 down to 2131230757 at
     * chat_board_xoffset.
     */
    public static final int strength_row_dis = 2131230773;
    public static final int strength_icon_width = 2131230772;
    public static final int font_charge_btn = 2131230771;
    public static final int font_pet_practice_value = 2131230770;
    public static final int font_big_big = 2131230769;
    public static final int font_big_mid = 2131230768;
    public static final int font_big = 2131230767;
    public static final int font_mid_mid_16 = 2131230766;
    public static final int font_mid_mid = 2131230765;
    public static final int font_mid_mid_14 = 2131230764;
    public static final int font_mid = 2131230763;
    public static final int font_mid_small = 2131230762;
    public static final int font_small_small = 2131230761;
    public static final int font_small = 2131230760;
    public static final int chat_board_height = 2131230759;
    public static final int chat_board_width = 2131230758;
    public static final int chat_board_xoffset = 2131230757;
    /**
     * The last four pair up by screen, with task taking 2131230774 and 2131230775 and charge
     * taking 2131230776 and 2131230777, each width just below its height.
     */
    public static final int charge_bg_width = 2131230776;
    public static final int charge_bg_height = 2131230777;
    public static final int task_bg_width = 2131230774;
    public static final int task_bg_height = 2131230775;
}

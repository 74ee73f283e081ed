package com.nd.commplatform;

/** UI上用到的颜色信息
 *
 */
public final class R$color {
	/** 白色 */
    public static final int nd3_white = 2131099648;
    /** 黑色 BCOLOR*/
    public static final int nd3_black = 2131099649;
    /** 背景色 WCOLOR*/
    public static final int nd3_background = 2131099650;
    /** 蓝色 ICOLOR*/
    public static final int nd3_blue = 2131099651;
    /** 深蓝色  dBCOLOR*/
    public static final int nd3_dark_blue = 2131099652;
    /** 设置提示色  hCOLOR*/
    public static final int nd3_user_setting_hint_color = 2131099653;
    /** 充值与支付记录color   pRCOLOR*/
    public static final int nd3_recharge_pay_record_bg_color = 2131099654;
    /**
     * 通用字体色片
     */
    public static final int nd_font_color = 2131099655;
    /** 按钮字体片  bFCOLOR*/
    public static final int nd_btn_font_color = 2131099656;
    /** red RCOLOR*/
    public static final int nd3_red = 2131099657;
    /** 列表分隔线色  lSCOLOR*/
    public static final int nd3_list_view_divider = 2131099658;
    /** 余额文字色  bACOLOR*/
    public static final int nd3_balance_color = 2131099659;
    /** 提示色  tCOLOR*/
    public static final int nd3_hint = 2131099660;
    /** green GCOLOR*/
    public static final int nd_green = 2131099661;
    /** 列表项背景色片  sICOLOR*/
    public static final int nd3_list_view_item_bg_1 = 2131099662;
    /** 列表项背景色片  sICOLOR*/
    public static final int nd3_list_view_item_bg_2 = 2131099663;
    /** 用户注册协议颜色色片 urACOLOR*/
    public static final int nd3_account_register_agreement_color = 2131099664;
    /** 注册协议栏背景色片   rEABCOLOR*/
    public static final int nd3_regist_greement_bg = 2131099665;
    /** 按钮字体色片  bFCOLOR*/
    public static final int nd3_btn_font_color = 2131099666;
    /** 字体色片  fCOLOR*/
    public static final int nd3_font_color = 2131099667;
    /** 确认支付字体色片  cPFCOLOR*/
    public static final int nd3_conform_pay_font_color = 2131099668;
    /** 深色  dCOLOR*/
    public static final int nd3_dark_color = 2131099669;
    /** 支付色 pCOLOR */
    public static final int nd3_pay_color = 2131099670;
    /** 网络错误页提示色   nECCOLOR*/
    public static final int nd3_network_error_color = 2131099671;
    /** 用户头像增加的颜色  uPACOLOR
     * */
    public static final int nd3_portrait_add_color = 2131099672;
    /** 充值和支付记录详细信息字体色 rStColor*/
    public static final int nd3_records_title_color = 2131099673;
    /** 记录时间字体色   rTCOLOR*/
    public static final int nd3_records_time_color = 2131099674;
    /** 记录时间背景色  rTBCOLOR
     */
    public static final int nd3_records_time_bg_color_1 = 2131099675;
    /** 记录时间背景色  rTBCOLOR
     */
    public static final int nd3_records_time_bg_color_2 = 2131099676;
    /** 粉色  pCOLOR*/
    public static final int nd3_orchid_color = 2131099677;
    /** 对话框背景 dialog_bg*/
    public static final int dialog_bg = 2131099678;
    /** red */
    public static final int solid_red = 2131099679;
    /** blue*/
    public static final int solid_blue = 2131099680;
    /** 送达颜色  */
    public static final int deliver = 2131099681;
    /** 好友列表字体选中颜色  */
    public static final int friends_list_selected = 2131099682;
    /** 好友列表字体在线颜色  */
    public static final int friends_list_online = 2131099683;
    /** 好友列表字体离线颜色  */
    public static final int friends_list_offline = 2131099684;
    /** 好友列表标题颜色  */
    public static final int friends_list_title = 2131099685;
    /** 好友列表标题边框颜色  */
    public static final int friends_list_title_bound = 2131099686;
    /** 过滤器男选中 */
    public static final int check_box_checked_male = 2131099687;
    /** 过滤器女选中 */
    public static final int check_box_checked_female = 2131099688;
    /** 过滤器非选中 */
    public static final int check_box_not_checked = 2131099689;
    /** 通用listitem背景  */
    public static final int list_item_bg = 2131099690;
    /**  非选中状态文字色 */
    public static final int list_item_text_normal = 2131099691;
    /**  选中状态文字色 */
    public static final int list_item_text_selected = 2131099692;
    /**  文字普通颜色 */
    public static final int ui_text_normal = 2131099693;
    /**  文字黄色 */
    public static final int ui_text_yellow = 2131099694;
    /**  文字绿色 */
    public static final int ui_text_green = 2131099695;
}

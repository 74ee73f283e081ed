/*
 * Integer constants naming fifty style resources, letting code refer to a style by field name
 * rather than by its number; every ID shares the 0x7f09 prefix.
 */
package com.nd.commplatform;

public final class R$style {
    /**
     * Fields are sorted by name, not by ID, so Dialog at 0x2b comes before the nd3 styles that
     * hold the lowest values.
     */
    public static final int Dialog=0x7f09002b;
    public static final int DialogText=0x7f090030;
    public static final int DialogText_Title=0x7f090031;
    /**
     * Within the cardFuse group the IDs run title 0x1b, info 0x1c, value 0x1d, unlike the listed
     * order.
     */
    public static final int cardFuseInfo=0x7f09001c;
    public static final int cardFuseTitle=0x7f09001b;
    public static final int cardFuseValue=0x7f09001d;
    public static final int check_box=0x7f09002d;
    public static final int login_check_box=0x7f09002e;
    public static final int mailBut=0x7f090028;
    public static final int mailInfo=0x7f090026;
    public static final int mailMoneyInfo=0x7f090027;
    public static final int monsterWith=0x7f090029;
    public static final int nd3_button_margin_style=0x7f09000e;
    public static final int nd3_margin_style_20=0x7f09000d;
    public static final int nd3_option_edittext_style=0x7f090006;
    public static final int nd3_option_item_margin_style=0x7f09000a;
    public static final int nd3_option_item_padding_style=0x7f09000f;
    public static final int nd3_option_margin_padding_style=0x7f090008;
    public static final int nd3_option_margin_style=0x7f090009;
    public static final int nd3_option_textview_style=0x7f090007;
    public static final int nd3_photo_margin_style=0x7f09000b;
    public static final int nd3_text_margin_style_25=0x7f09000c;
    /**
     * nd3_textview_0 to nd3_textview_5 take the consecutive IDs 0x00 to 0x05.
     */
    public static final int nd3_textview_0=0x7f090000;
    public static final int nd3_textview_1=0x7f090001;
    public static final int nd3_textview_2=0x7f090002;
    public static final int nd3_textview_3=0x7f090003;
    public static final int nd3_textview_4=0x7f090004;
    public static final int nd3_textview_5=0x7f090005;
    public static final int nd_check_version_style=0x7f090011;
    public static final int nd_goods_item_style=0x7f090010;
    /**
     * pakValue at 0x25 starts the run of mail, monster, pve and Dialog styles that fill 0x25 to
     * 0x2b.
     */
    public static final int pakValue=0x7f090025;
    public static final int petAdvancedText=0x7f090013;
    public static final int petAdvancedValue=0x7f090015;
    public static final int petFuseWith=0x7f090018;
    public static final int petText=0x7f090012;
    public static final int petToolsName=0x7f090014;
    public static final int petTrainInfo=0x7f09001e;
    public static final int petTrainValue=0x7f09001f;
    /**
     * petTrainValue1 to petTrainValue5 continue from petTrainValue at 0x1f, taking 0x20 to 0x24.
     */
    public static final int petTrainValue1=0x7f090020;
    public static final int petTrainValue2=0x7f090021;
    public static final int petTrainValue3=0x7f090022;
    public static final int petTrainValue4=0x7f090023;
    public static final int petTrainValue5=0x7f090024;
    public static final int petValue=0x7f090016;
    public static final int petValueMain=0x7f090017;
    public static final int pveInfoValue=0x7f09002a;
    public static final int roleText=0x7f090019;
    public static final int roleValue=0x7f09001a;
    public static final int sound_check_box=0x7f09002f;
    /**
     * Taken together, the low halves of all fifty IDs cover 0x00 through 0x31 exactly once, with
     * no gaps or repeats; DialogText_Title holds the highest, 0x31.
     */
    public static final int style_role_name=0x7f09002c;
}

/*
 * Holds seven constant integer identifiers, one per named animation, numbered consecutively in
 * declaration order from 2130968576.
 */
package com.nd.commplatform;

public final class R$anim {
    public static final int big_in = 2130968576;
    public static final int btn_frame = 2130968577;
    public static final int btn_frame1 = 2130968578;
    public static final int fade_in = 2130968579;
    public static final int fade_out = 2130968580;
    public static final int fly_in = 2130968581;
    public static final int tran_in = 2130968582;
}

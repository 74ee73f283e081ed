/*
 * Integer constants naming five raw resources, with consecutive IDs starting at 0x7f050000.
 */
package com.nd.commplatform;

public final class R$raw {
    public static final int fight=0x7f050000;
    public static final int garden=0x7f050001;
    public static final int home_town=0x7f050002;
    public static final int nd_res=0x7f050003;
    public static final int pve=0x7f050004;
}

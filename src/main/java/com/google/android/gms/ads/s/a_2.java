/*
 * Holds seven fixed int constants for other code to read by name, with no state or methods.
 */
package com.google.android.gms.ads.s;

public final class a_2 {
    /**
     * Values rise by one from s1 to s7, so each name has its own number.
     */
    public static final int s7 = 0x7f0e0058;
    public static final int s6 = 0x7f0e0057;
    public static final int s5 = 0x7f0e0056;
    public static final int s4 = 0x7f0e0055;
    public static final int s3 = 0x7f0e0054;
    public static final int s2 = 0x7f0e0053;
    public static final int s1 = 0x7f0e0052;

}

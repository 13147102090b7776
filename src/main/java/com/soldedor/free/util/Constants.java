/*
 * Shared string codes for plan type and plan status, and integer codes for payment state.
 */
package com.soldedor.free.util;

public class Constants {

    public static final String PLAN_FREE_PREMIUM = "FREE_PREMIUM";
    public static final String PLAN_FREE = "FREE";
    public static final String PLAN_PREMIUM = "PREMIUM";
    public static final String PLAN_STATUS_NONE = "NONE";
    public static final String PLAN_STATUS_ACTIVE = "STATUS_ACTIVE";
    public static final String PLAN_STATUS_EXPIRED = "STATUS_EXPIRED";

    /**
     * Failure and cancellation use negative codes, the initial state uses zero, and success and
     * processed use positive ones. Each value must stay distinct.
     */
    public static final int PAYMENT_INIT = 0;
    public static final int PAYMENT_SUCCESS = 1;
    public static final int PAYMENT_FAILED = -1;
    public static final int PAYMENT_CANCLED = -2;
    public static final int PAYMENT_PROCESSED = 2;

    public static final int PLAN_1M_FREE = 1;

}

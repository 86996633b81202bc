// Stand-in for UnionPay's UPPayAssistEx: the payment plugin is not installed and cannot be.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    public static final int PLUGIN_NOT_FOUND = -1;

    public static boolean checkInstalled(Context context) {
        return false;
    }

    /** There is no plugin to install. */
    public static void installUPPayPlugin(Context context) {
    }

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}

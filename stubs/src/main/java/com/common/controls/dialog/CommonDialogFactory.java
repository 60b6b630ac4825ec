// Stand-in for the common-controls dialog library (com.common.controls.dialog): only the members this app calls.
package com.common.controls.dialog;

import android.content.Context;

public class CommonDialogFactory {

    /** Every type gives the title / text / cancel + ok dialog (the app asks only for type 103). */
    public static CommonDialog createDialogByType(Context context, int type) {
        return new CommonDialog(context);
    }
}

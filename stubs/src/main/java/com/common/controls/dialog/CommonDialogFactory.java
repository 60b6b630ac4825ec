// Stand-in for the common-controls dialog library (com.common.controls.dialog): only the members this app calls.
package com.common.controls.dialog;

import android.content.Context;

public class CommonDialogFactory {
    /** Every type this app asks for (103) is the title / text / cancel + ok dialog. */
    public static CommonDialog createDialogByType(Context context, int type) {
        return new CommonDialog(context);
    }
}

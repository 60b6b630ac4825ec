// Stand-in for the common-controls dialog library (com.common.controls.dialog): only the members this app calls.
package com.common.controls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A title, a text and up to two buttons. */
public class CommonDialog extends Dialog {
    private final TextView title;
    private final TextView content;
    private final Button cancel;
    private final Button ok;

    CommonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        content = new TextView(context);
        content.setGravity(Gravity.CENTER);
        content.setPadding(0, pad, 0, pad);
        LinearLayout buttons = new LinearLayout(context);
        cancel = new Button(context);
        ok = new Button(context);
        cancel.setVisibility(View.GONE);
        ok.setVisibility(View.GONE);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(title);
        root.addView(content);
        root.addView(buttons);
        setContentView(root);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setContentText(String text) {
        content.setText(text);
    }

    public void setCancelBtn(String text, View.OnClickListener listener) {
        cancel.setText(text);
        cancel.setOnClickListener(listener);
        cancel.setVisibility(View.VISIBLE);
    }

    public void setOkBtn(String text, View.OnClickListener listener) {
        ok.setText(text);
        ok.setOnClickListener(listener);
        ok.setVisibility(View.VISIBLE);
    }
}

// Stand-in for the common-controls dialog library (com.common.controls.dialog): only the members this app calls.
// A dialog with a title, a text and a cancel / ok button row; a button without a text stays hidden.
package com.common.controls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonDialog extends Dialog {

    private final TextView mTitle, mContent;
    private final Button mCancel, mOk;

    public CommonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        mTitle = new TextView(context);
        mTitle.setTextSize(18);
        mTitle.setGravity(Gravity.CENTER);
        root.addView(mTitle);
        mContent = new TextView(context);
        mContent.setGravity(Gravity.CENTER);
        mContent.setPadding(0, pad, 0, pad);
        root.addView(mContent);
        LinearLayout buttons = new LinearLayout(context);
        mCancel = new Button(context);
        mOk = new Button(context);
        mCancel.setVisibility(View.GONE);
        mOk.setVisibility(View.GONE);
        buttons.addView(mCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mOk, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    public void setTitleText(CharSequence text) {
        mTitle.setText(text);
    }

    public void setContentText(CharSequence text) {
        mContent.setText(text);
    }

    public void setCancelBtn(CharSequence text, View.OnClickListener listener) {
        mCancel.setText(text);
        mCancel.setOnClickListener(listener);
        mCancel.setVisibility(View.VISIBLE);
    }

    public void setOkBtn(CharSequence text, View.OnClickListener listener) {
        mOk.setText(text);
        mOk.setOnClickListener(listener);
        mOk.setVisibility(View.VISIBLE);
    }
}

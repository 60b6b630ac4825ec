/*
 * A dialog that reads a payment password from one text field and shows a price label. The
 * constructor passes the dialog itself to the caller's function and gets back the
 * OnPasswordInputFinish listener, so that listener can use or dismiss this dialog. A text watcher
 * hands the text to the listener whenever it reaches six characters, and showPopupWindow clears
 * the field before showing.
 */
package com.dordanor.dhsinglestore.module.pwd;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.dordanor.dhsinglestore.R;
import com.szw.framelibrary.view.pwd.widget.OnPasswordInputFinish;

import kotlin.jvm.functions.Function1;

/**
 * 输入 6 位支付密码的弹窗：输满 6 位交给 OnPasswordInputFinish
 */
public class PwdPop extends Dialog {

    private TextView price;
    private EditText pwd;

    public PwdPop(Activity context, Function1<PwdPop, OnPasswordInputFinish> finish) {
        super(context);
        setContentView(R.layout.pwd_pop);
        price = (TextView) findViewById(R.id.pwd_price);
        pwd = (EditText) findViewById(R.id.pwd_input);
        // The listener is built after both views are found, so it may already call setPrice or
        // dismiss on this dialog.
        final OnPasswordInputFinish listener = finish.invoke(this);
        pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires on every change that leaves exactly six characters: typing a seventh
                // character does not call it, while deleting the sixth and retyping it calls it
                // again.
                if (s.length() == 6) {
                    listener.inputFinish(s.toString());
                }
            }
        });
    }

    public void setPrice(String money) {
        price.setText("¥" + money);
    }

    public void showPopupWindow() {
        pwd.setText("");
        show();
    }
}

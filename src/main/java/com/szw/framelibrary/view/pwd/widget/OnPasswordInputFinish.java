/*
 * Callback that receives the entered pay password as one string.
 */
package com.szw.framelibrary.view.pwd.widget;

/**
 * 支付密码输入完成
 */
public interface OnPasswordInputFinish {
    void inputFinish(String password);
}

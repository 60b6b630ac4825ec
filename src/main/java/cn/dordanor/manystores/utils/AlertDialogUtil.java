/*
 * Shows and hides a single modal loading dialog inflated from the transit layout. The dialog is
 * held in a static field shared by every instance, so one instance's hide() closes a dialog that
 * another instance opened.
 */
package cn.dordanor.manystores.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dordanor.dhsinglestore.R;

/**
 * @description：Alert显示转场页面
 */
@SuppressLint("InflateParams") public class AlertDialogUtil {
    private Context       context;
    public  static AlertDialog alertDialog;  // 转场页

    public AlertDialogUtil(Context context) {
        this.context = context;
    }

    // 显示转场加载页面
    public void show() {
        try {
            // Builds only when no dialog is held, so repeated show() calls never stack dialogs;
            // builder.show() creates and displays it in one step.
            if (alertDialog == null) {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.layout_view_transit, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(view);
                alertDialog = builder.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        try {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared in finally, so a dismiss that throws still lets the next show() build a
            // fresh dialog.
            alertDialog = null;
        }
    }
}

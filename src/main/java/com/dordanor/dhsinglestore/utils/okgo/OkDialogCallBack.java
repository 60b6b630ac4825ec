/*
 * An OkGo callback that shows a loading dialog from onStart to onFinish and parses the body with
 * Gson into the subclass's type argument. A failure shows a generic network-error toast, so
 * subclasses supply only onSuccess.
 */
package com.dordanor.dhsinglestore.utils.okgo;

import android.content.Context;

import cn.dordanor.manystores.utils.AlertDialogUtil;
import cn.dordanor.manystores.utils.ToastUtil;

import com.dordanor.dhsinglestore.R;
import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;

/**
 * OkGo 回调：请求时显示加载框；应答按子类给出的类型（如 NetEntity&lt;String&gt;）由 Gson 解析
 */
public abstract class OkDialogCallBack<T> extends AbsCallback<T> {

    private Context context;
    private AlertDialogUtil dialog;

    public OkDialogCallBack(Context context) {
        this.context = context;
        dialog = new AlertDialogUtil(context);
    }

    @Override
    public void onStart() {
        dialog.show();
    }

    @Override
    public T convertResponse(String body) {
        // This works only for a direct subclass with a concrete type argument, such as the
        // anonymous one in PwdSetActivity. The type is read again on every response.
        return new Gson().fromJson(body, ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
    }

    @Override
    public void onError(Response<T> response) {
        ToastUtil.show(context, R.string.http);
    }

    @Override
    public void onFinish() {
        dialog.hide();
    }
}

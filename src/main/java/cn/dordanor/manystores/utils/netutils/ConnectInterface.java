/*
 * Callback with entry points for one decoded object, a decoded list and an HTTP failure;
 * implementers provide all three.
 */
package cn.dordanor.manystores.utils.netutils;

import com.lidroid.xutils.exception.HttpException;

import java.util.List;

/**
 * ConnectNet 的回调：对象结果、列表结果、失败
 */
public interface ConnectInterface<T> {

    void onSuccess(NetEntity e, T t);

    void onSuccess(NetListEntity e, List<T> list);

    void onFailure(HttpException error, String msg);
}

/*
 * Shows promotion messages with the same rows, unread mark and tap handling as XiaoXiAdapter,
 * adding nothing of its own.
 */
package cn.dordanor.manystores.adapter;

import android.content.Context;

import cn.dordanor.manystores.entity.Xiaoxi;

import java.util.List;

/**
 * 优惠活动列表：与系统消息相同
 */
public class YouhuiHuodongAdapter extends XiaoXiAdapter {

    public YouhuiHuodongAdapter(Context context, List<Xiaoxi> list, String type) {
        super(context, list, type);
    }
}

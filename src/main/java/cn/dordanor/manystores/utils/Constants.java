/*
 * Holds process-wide state: a free State int and the two list-refresh direction codes, all public
 * non-final statics that any class can reassign.
 */
package cn.dordanor.manystores.utils;

/**
 * @description：全局状态值
 */
public class Constants {
    public static int State;
    // 上下拉刷新
    public static class RefreshState {
        public static int STATE_REFRESH  = 0;    // 下拉刷新
        public static int STATE_LOADMORE = 1;    // 上拉加载更多
    }
}

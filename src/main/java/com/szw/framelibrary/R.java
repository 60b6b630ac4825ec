package com.szw.framelibrary;

/**
 * 框架的资源 id：与应用的 R 相同（应用打包时框架资源并入应用）
 */
public final class R {

    public static final class id {
        public static final int get_code = com.dordanor.dhsinglestore.R.id.get_code;
        public static final int bt_next = com.dordanor.dhsinglestore.R.id.bt_next;
    }
}

package com.szw.framelibrary;

/**
 * 框架的资源 id：与应用的 R 相同（应用打包时框架资源并入应用）
 */
public final class R {

    public static final class id {
        public static final int mLeft = com.dordanor.dhsinglestore.R.id.mLeft;
        public static final int mTitle = com.dordanor.dhsinglestore.R.id.mTitle;
        public static final int parent_lay = com.dordanor.dhsinglestore.R.id.parent_lay;
        public static final int toolbar = com.dordanor.dhsinglestore.R.id.toolbar;
    }
}

/*
 * Adds a single protected view field for subclasses to fill and read.
 */
package cn.dordanor.manystores;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment 基类：子类把自己的根视图放在 rootView
 */
public class MyBaseFragment extends Fragment {

    protected View rootView;
}

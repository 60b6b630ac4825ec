package cn.dordanor.manystores.fragment;

import android.support.v4.app.Fragment;

/**
 * 商城各页签 Fragment 的基类
 */
public class BaseFragment extends Fragment {
}

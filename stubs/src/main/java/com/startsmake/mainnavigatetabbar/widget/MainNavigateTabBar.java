// Stand-in for MainNavigateTabBar (com.startsmake.mainnavigatetabbar.widget, the app's modified copy): only the
// members this app calls. A row of tabs (icon, title, badge TextView R.id.point); the selected tab's support Fragment
// is shown in the container named by app:containerId.
package com.startsmake.mainnavigatetabbar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordanor.dhsinglestore.R;

import java.util.ArrayList;
import java.util.List;

public class MainNavigateTabBar extends LinearLayout implements View.OnClickListener {

    private static final String KEY_CURRENT_TAG = "com.startsmake.mainnavigatetabbar.currentTab";

    private final int mContainerId;
    private final List<ViewHolder> mViewHolders = new ArrayList<>();
    private int mDefaultSelectedTab = 0;
    private int mCurrentSelectedTab = -1;
    private OnTabSelectedListener mTabSelectListener;

    public interface OnTabSelectedListener {
        void onTabSelected(ViewHolder holder);
    }

    public static class TabParam {
        public int iconResId;
        public int iconSelectedResId;
        public String title;
        public String badge;

        public TabParam(int iconResId, int iconSelectedResId, String title) {
            this(iconResId, iconSelectedResId, title, null);
        }

        public TabParam(int iconResId, int iconSelectedResId, String title, String badge) {
            this.iconResId = iconResId;
            this.iconSelectedResId = iconSelectedResId;
            this.title = title;
            this.badge = badge;
        }
    }

    public static class ViewHolder {
        public String tag;
        public int tabIndex;
        public TabParam pageParam;
        public Class fragmentClass;
        public ImageView tabIcon;
        public TextView tabTitle;
    }

    public MainNavigateTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MainNavigateTabBar);
        mContainerId = a.getResourceId(R.styleable.MainNavigateTabBar_containerId, 0);
        a.recycle();
    }

    public void addTab(Class fragmentClass, TabParam param) {
        Context context = getContext();
        ViewHolder holder = new ViewHolder();
        holder.tabIndex = mViewHolders.size();
        holder.tag = param.title;
        holder.pageParam = param;
        holder.fragmentClass = fragmentClass;

        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setTag(holder);
        tab.setOnClickListener(this);
        FrameLayout iconBox = new FrameLayout(context);
        holder.tabIcon = new ImageView(context);
        iconBox.addView(holder.tabIcon, new FrameLayout.LayoutParams(dp(26), dp(26), Gravity.CENTER));
        TextView point = new TextView(context);
        point.setId(R.id.point);
        point.setTextSize(10);
        point.setTextColor(0xFFFFFFFF);
        point.setBackgroundColor(0xFFE21918);
        point.setPadding(dp(4), 0, dp(4), 0);
        point.setText(param.badge);
        point.setVisibility(param.badge == null ? GONE : VISIBLE);
        iconBox.addView(point, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        tab.addView(iconBox, new LayoutParams(dp(44), dp(30)));
        holder.tabTitle = new TextView(context);
        holder.tabTitle.setTextSize(12);
        holder.tabTitle.setText(param.title);
        tab.addView(holder.tabTitle);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        mViewHolders.add(holder);
        showTabState(holder, false);
        if (holder.tabIndex == mDefaultSelectedTab) {
            showFragment(holder);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private void showTabState(ViewHolder holder, boolean selected) {
        holder.tabIcon.setImageResource(selected ? holder.pageParam.iconSelectedResId : holder.pageParam.iconResId);
        holder.tabTitle.setTextColor(selected ? 0xFFE21918 : 0xFF666666);
    }

    @Override
    public void onClick(View v) {
        showFragment((ViewHolder) v.getTag());
    }

    private void showFragment(ViewHolder holder) {
        FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (ViewHolder other : mViewHolders) {
            Fragment f = fm.findFragmentByTag(other.tag);
            if (f != null && other != holder) ft.hide(f);
            showTabState(other, other == holder);
        }
        Fragment fragment = fm.findFragmentByTag(holder.tag);
        if (fragment == null) {
            ft.add(mContainerId, Fragment.instantiate(getContext(), holder.fragmentClass.getName()), holder.tag);
        } else {
            ft.show(fragment);
        }
        ft.commitAllowingStateLoss();
        mCurrentSelectedTab = holder.tabIndex;
        if (mTabSelectListener != null) {
            mTabSelectListener.onTabSelected(holder);
        }
    }

    public void setDefaultSelectedTab(int index) {
        mDefaultSelectedTab = index;
    }

    public void setCurrentSelectedTab(int index) {
        if (index >= 0 && index < mViewHolders.size()) {
            showFragment(mViewHolders.get(index));
        }
    }

    public int getCurrentSelectedTab() {
        return mCurrentSelectedTab;
    }

    public void setTabSelectListener(OnTabSelectedListener listener) {
        mTabSelectListener = listener;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_CURRENT_TAG, mCurrentSelectedTab);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mDefaultSelectedTab = savedInstanceState.getInt(KEY_CURRENT_TAG, mDefaultSelectedTab);
        }
    }
}

/*
 * Hosts the distributor's four tab pages in R.id.fl_content and switches them with a RadioGroup.
 * Each tab's fragment is created the first time it is chosen, then hidden or shown rather than
 * replaced, and the fragment field tracks the one on screen. The activity registers on the default
 * EventBus in onCreate and unregisters in onDestroy, so a User event can rebuild the tabs.
 * Pressing back twice within two seconds leaves the app.
 */
package com.dordanor.fenxiao.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.dordanor.manystores.entity.User;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.dordanor.dhsinglestore.R;
import com.dordanor.fenxiao.fagment.MainFragment;
import com.dordanor.fenxiao.fagment.MinFragment;
import com.dordanor.fenxiao.fagment.MyTeamFragment;
import com.dordanor.fenxiao.fagment.NewsDetailFragment;

import de.greenrobot.event.EventBus;

@InjectLayer(R.layout.activity_main_fenxiao)
@SuppressLint("NewApi")
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup rg;
    private RadioButton rb_main_1,rb_main_2,rb_main_3,rb_main_4;
    private FragmentManager fm;
    private MainFragment mainFragment;
    private NewsDetailFragment newsDetailFragment;
    private MyTeamFragment myTeamFragment;
    private MinFragment minFragment;

    /**
     * The tab page on screen, passed as the page to hide on the next switch. It is null before the
     * first switch and after a rebuild.
     */
    private Fragment fragment;
    @InjectInit
    protected void onCreate() {
        // initView runs first because onEventMainThread uses fm and rg, which initView sets.
        initView();
        EventBus.getDefault().register(this);
    }

    // The application's silent sign-in answered after the tabs had asked: they are made again and ask for the user.
    // A dropped page's pending answer still falls on its own views.
    public void onEventMainThread(User user) {
        FragmentTransaction transaction=fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            transaction.remove(f);
        }
        transaction.commit();
        // Nulling the references makes onCheckedChanged create new fragments instead of showing
        // the ones just removed.
        mainFragment=null; newsDetailFragment=null; myTeamFragment=null; minFragment=null; fragment=null;
        // Re-adds only the page for the tab that is still checked; the other tabs get their pages
        // when next chosen.
        onCheckedChanged(rg, rg.getCheckedRadioButtonId());
    }

    // The screen made again (e.g. turned) makes its tab pages anew: the manager restores none of them under the new ones.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.remove("android:support:fragments");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Maps 0, 1, 3 and 4 to the four buttons in order; 2 or any other value changes nothing.
     * Checking a button fires onCheckedChanged, which does the switch.
     */
    public void setFragmentPosition(int position) {
        switch (position) {
            case 0:
                rb_main_1.setChecked(true);
                break;
            case 1:
                rb_main_2.setChecked(true);
                break;
            case 3:
                rb_main_3.setChecked(true);
                break;
            case 4:
                rb_main_4.setChecked(true);
                break;
        }
    }

    private void initView() {
        fm = getSupportFragmentManager();
        rg = (RadioGroup) findViewById(R.id.rg);

        rb_main_1 = (RadioButton) findViewById(R.id.rb_main_1);
        rb_main_2 = (RadioButton) findViewById(R.id.rb_main_2);
        rb_main_3 = (RadioButton) findViewById(R.id.rb_main_3);
        rb_main_4 = (RadioButton) findViewById(R.id.rb_main_4);

        // Set before rb_main_1 is checked, so checking it fires onCheckedChanged and shows
        // MainFragment at start.
        rg.setOnCheckedChangeListener(this);
        rb_main_1.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case creates its fragment once, hides the current page, shows the new one and then
        // records it in fragment.
        switch (checkedId) {
            case R.id.rb_main_1:
                if (mainFragment==null) mainFragment=new MainFragment();
                switchContent(fragment,mainFragment);
                fragment=mainFragment;
                break;
            case R.id.rb_main_2:
                if (newsDetailFragment==null) newsDetailFragment=new NewsDetailFragment();
                switchContent(fragment,newsDetailFragment);
                fragment=newsDetailFragment;
                break;
            case R.id.rb_main_3:
                if (myTeamFragment==null) myTeamFragment=new MyTeamFragment();
                switchContent(fragment,myTeamFragment);
                fragment=myTeamFragment;
                break;
            case R.id.rb_main_4:
                if (minFragment==null) minFragment=new MinFragment();
                switchContent(fragment,minFragment);
                fragment=minFragment;
                break;
        }
    }

    //添加应用退出处理
        private long exitTime=0;
        /**
         * A back press more than 2000 ms after the last hint shows the hint again and records the
         * time; a press within 2000 ms calls finishAffinity. exitTime starts at 0, so the first
         * press always shows the hint. For example, presses at t and t+1500 leave the app, while
         * presses at t and t+2500 show the hint twice.
         */
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event)
        {
            if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
            {
                if((System.currentTimeMillis()-exitTime) > 2000)
                {
                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                }
                else
                {
                    finishAffinity();
                }
                // Returning true consumes the back press, so the default handling does not also
                // finish the activity.
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }





    /**
     * 控制fragment相互切换
     */
    public void switchContent(Fragment from, Fragment to) {
        // One transaction per call, committed in both branches.
        FragmentTransaction transaction=fm.beginTransaction();

        if (from!=null) {
            transaction.hide(from);
        }
        if (!to.isAdded()) { // 先判断是否被add过
            // The first time, the page is added into R.id.fl_content; later calls only show it
            // again, so its views stay as they were.
            transaction.add(R.id.fl_content, to).commit();
        } else {
            transaction.show(to).commit();
        }
    }


}

/*
 * Hosts two history tabs selected by radio buttons and swaps the matching child fragment into
 * R.id.fragment_container. Views are bound with ButterKnife in onCreateView and released in
 * onDestroyView. When the fragment is created or shown again and ToolApplication reports no
 * logged-in user, it opens StoreLoginActivity with request code 100. Any result code of 404 opens
 * StoreMainActivity. state records the selected tab and is posted over EventBus when the title's
 * right area is tapped.
 */
package cn.dordanor.manystores.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.dordanor.manystores.adapter.ShopCarAdapter;
import cn.dordanor.manystores.entity.MainSendEvent;
import cn.dordanor.manystores.fragment.zuji.DatiHistoryFragment;
import cn.dordanor.manystores.fragment.zuji.LiuLanHistoryFragment;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.module.StoreLoginActivity;
import com.dordanor.dhsinglestore.module.StoreMainActivity;

import de.greenrobot.event.EventBus;

@SuppressLint("InflateParams")
public class ZuJIFragment extends android.support.v4.app.Fragment implements ShopCarAdapter.OnPriceChangeListener, View.OnClickListener
        , RadioGroup.OnCheckedChangeListener {


    private View view;

    @BindView(R.id.rb0)
    RadioButton rb0;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rg)
    RadioGroup rg;

    @BindView(R.id.titRight)
    LinearLayout titRight;


    Unbinder unbinder;
    /**
     * Tags under which each child fragment is registered in the activity's fragment manager.
     */
    private final static String FRAGMENT_TAG_LiuLan = "fragment_liulan";
    private final static String FRAGMENT_TAG_Dati = "fragment_dati";
    /**
     * Holds -1 until onCreateView selects the first tab, then 2 while rb0 is checked and 1 while
     * rb1 is checked.
     */
    private int state = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        view = inflater.inflate(R.layout.fragment_zuji, container, false);
        // Binding must happen before rg and rb0 are used below; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);


        boolean checkUserLogin = ToolApplication.checkUserLogin();
        // The login check does not stop setup, so the tabs are built whether or not the user is
        // logged in.
        if (!checkUserLogin) {
            Intent intent = new Intent(getActivity(), StoreLoginActivity.class);
            startActivityForResult(intent, 100);
        }


        rg.setOnCheckedChangeListener(this);
        rb0.setChecked(true);
        state = 2;
        // Adds the rb0 child fragment through the activity's support fragment manager, not a child
        // manager of this fragment.
        android.support.v4.app.FragmentTransaction ft2 = getActivity().getSupportFragmentManager().beginTransaction();
        ft2.add(R.id.fragment_container, liuLanHistoryFragment, FRAGMENT_TAG_LiuLan);
        ft2.commit();


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the bound view fields stay null until the next
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Repeats the login check each time the fragment becomes visible again after being hidden.
        if (!hidden) {
            boolean checkUserLogin = ToolApplication.checkUserLogin();
            if (!checkUserLogin) {
                Intent intent = new Intent(getActivity(), StoreLoginActivity.class);
                startActivityForResult(intent, 100);
            }
        }

    }


    @Override
    public void onClick(View v) {


    }


    @Override
    public void onChange() {

    }

    /**
     * Both child fragments are created once, together with this fragment, and reused on every tab
     * switch.
     */
    private DatiHistoryFragment datiHistoryFragment = new DatiHistoryFragment();
    private LiuLanHistoryFragment liuLanHistoryFragment = new LiuLanHistoryFragment();

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        android.support.v4.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // replace swaps out whatever the container holds; a checked id other than rb0 or rb1
        // leaves the transaction uncommitted.
        switch (checkedId) {
            case R.id.rb0:
                state = 2;
                ft.replace(R.id.fragment_container, liuLanHistoryFragment, FRAGMENT_TAG_LiuLan);
                ft.commit();
                break;
            case R.id.rb1:
                state = 1;
                ft.replace(R.id.fragment_container, datiHistoryFragment, FRAGMENT_TAG_Dati);
                ft.commit();
                break;
        }

    }


    @OnClick(R.id.titRight)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titRight:
                // Sends state as a string, for example "2" when rb0 is checked, to EventBus
                // subscribers.
                EventBus.getDefault().post(new MainSendEvent(String.valueOf(state)));
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 404 is handled, whatever the request code; it opens the main screen
        // with the extra "come" set to 0.
        if (resultCode == 404) {
            Intent intent = new Intent(getActivity(), StoreMainActivity.class);
            intent.putExtra("come", 0);
            startActivity(intent);
        }
    }
}

/*
 * Shows the signed-in user's account screen. On each resume with a login present, it posts the
 * user id to the profile endpoint and fills the header, balance, coupon, red packet, score and
 * order badges from the reply. It also copies several fields into ToolApplication's user and
 * ConstantValues statics. Most tiles open their activity when checkUserLogin() passes at click
 * time and open StoreLoginActivity otherwise. The sign-in tile posts to its own endpoint and
 * reloads the profile once its result dialog is confirmed. Login is requested for result with code
 * 100 when the view is created, or when the fragment is shown while logged out; onActivityResult
 * then reacts to result codes 404 and 403.
 */
package com.dordanor.dhsinglestore.module;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dordanor.manystores.activity.GerenZiliaoActivity;
import cn.dordanor.manystores.activity.GuanzhuDianpuActivity;
import cn.dordanor.manystores.activity.JifenActivity;
import cn.dordanor.manystores.activity.OrderActivity;
import cn.dordanor.manystores.activity.ShezhiActivity;
import cn.dordanor.manystores.activity.ShoucangShangpinActivity;
import cn.dordanor.manystores.activity.TuihuanHuoActivity;
import cn.dordanor.manystores.activity.XiaoXiActivity;
import cn.dordanor.manystores.activity.YouhuiQuanActivity;
import cn.dordanor.manystores.activity.YueActivity;
import cn.dordanor.manystores.entity.Gerenxinxi;
import cn.dordanor.manystores.fragment.BaseFragment;
import cn.dordanor.manystores.utils.AlertDialogUtil;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.GsonUtils;
import cn.dordanor.manystores.utils.PreferencesService;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ConnectNet;

import com.example.zxingtest.zxing.activity.CaptureActivity;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.widget.ZoomScrollView;
import com.dordanor.fenxiao.activity.WebViewActivity;
import com.dordanor.fenxiao.utils.ConstantValues;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import me.yifeiyuan.library.PeriscopeLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class MineNewstoreFragment extends BaseFragment {


    @BindView(R.id.setting)
    TextView setting;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.img_head)
    SimpleDraweeView imgHead;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sign_in)
    TextView signIn;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.count1)
    TextView count1;
    @BindView(R.id.orderLay)
    RelativeLayout orderLay;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.daifukuan)
    RelativeLayout daifukuan;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.count2)
    TextView count2;
    @BindView(R.id.daifahuo)
    RelativeLayout daifahuo;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.count3)
    TextView count3;
    @BindView(R.id.daishouhuo)
    RelativeLayout daishouhuo;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.count4)
    TextView count4;
    @BindView(R.id.daipingjia)
    RelativeLayout daipingjia;
    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.textView6)
    TextView textView6;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.redPacketCount)
    TextView redPacketCount;
    @BindView(R.id.couponCount)
    TextView couponCount;
    @BindView(R.id.balanceLay)
    LinearLayout balanceLay;
    @BindView(R.id.redPacketLay)
    LinearLayout redPacketLay;
    @BindView(R.id.couponLay)
    LinearLayout couponLay;
    @BindView(R.id.textView7)
    TextView textView7;
    @BindView(R.id.textView8)
    TextView textView8;
    @BindView(R.id.scoreCount)
    TextView scoreCount;
    @BindView(R.id.redPacketCountText)
    TextView redPacketCountText;
    @BindView(R.id.couponCountText)
    TextView couponCountText;
    @BindView(R.id.scoreCountText)
    TextView scoreCountText;
    @BindView(R.id.scoreLay)
    LinearLayout scoreLay;
    @BindView(R.id.goodsCollectionLay)
    LinearLayout goodsCollectionLay;
    @BindView(R.id.shoopCollectionLay)
    LinearLayout shoopCollectionLay;
    @BindView(R.id.historyLay)
    LinearLayout historyLay;
    @BindView(R.id.myAskLay)
    LinearLayout myAskLay;
    @BindView(R.id.myCommentLay)
    LinearLayout myCommentLay;
    @BindView(R.id.distributionLay)
    LinearLayout distributionLay;
    @BindView(R.id.feedbackLay)
    LinearLayout feedbackLay;
    @BindView(R.id.tuihuanhuo)
    LinearLayout tuihuanhuo;
    @BindView(R.id.infoLay)
    RelativeLayout infoLay;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.addressManager)
    TextView addressManager;
    @BindView(R.id.parent_Lay)
    RelativeLayout parentLay;
    /**
     * Created lazily by getData or by the sign-in click, whichever runs first, and then reused for
     * both requests.
     */
    private HttpUtils http;
    @BindView(R.id.k)
    ImageView k;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.iv_zoom)
    ImageView ivZoom;
    @BindView(R.id.mMyScrollView)
    ZoomScrollView mMyScrollView;
    @BindView(R.id.periscope)
    PeriscopeLayout periscope;
    /**
     * Created in onViewCreated. onResume reads it, so it relies on onViewCreated having run before
     * the first resume.
     */
    private PreferencesService preferencesService;
    private String vipState = "";
    /**
     * Starts as "0" until a successful profile reply replaces it. It is handed unchanged to the
     * settings screen as the "ispush" extra.
     */
    private String ispush = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newstore_mine, null);
        // Fills every @BindView field and wires the @OnClick handler to this view. The fields stay
        // null until this runs, so nothing may touch them earlier.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        preferencesService = new PreferencesService(getActivity());
        // While logged out, the login screen opens for result with request code 100. Whatever it
        // returns comes back through onActivityResult.
        if (!ToolApplication.checkUserLogin()) {
            startActivityForResult(new Intent(getActivity(), StoreLoginActivity.class), 100);
        }
    }


    /**
     * Loads the logged-in user's profile and fills the header, balance, counts, score and order
     * badges. It also copies fields into ToolApplication's user and ConstantValues statics, which
     * other screens read. getLoginUser().getId() is called unchecked, so callers here run it only
     * after checkUserLogin() passes.
     */
    private void getData() {
        if (http == null) {
            http = new HttpUtils();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", ToolApplication.getLoginUser().getId());
        // The reply arrives later in the callback. On failure, only the R.string.http toast is
        // shown and every view keeps its previous value.
        http.send(HttpRequest.HttpMethod.POST, Consts.GeRen_url, ConnectNet.getParams(map), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.show(getActivity(), R.string.http);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject data = new JSONObject(responseInfo.result);
                    // Only a "result" of exactly "success" reveals parentLay and parses "info".
                    // Any other value toasts the server's "message" and leaves the layout as it
                    // was. A body that is not JSON is caught below and only logged.
                    if ("success".equals(data.optString("result"))) {
                        parentLay.setVisibility(View.VISIBLE);
                        Gerenxinxi grxx = GsonUtils.JsonToBean(data.optString("info"), Gerenxinxi.class);
                        // For a non-empty image path, the full URL is Consts.img_url plus the
                        // path; it is stored in USERIMAGE and loaded into the header. The user
                        // object keeps only the relative path. A null or empty path falls back to
                        // the touxiang drawable and clears the stored path.
                        if (grxx.getImage() != null && !"".equals(grxx.getImage())) {
                            ConstantValues.USERIMAGE = Consts.img_url + grxx.getImage();
                            imgHead.setImageURI(Consts.img_url + grxx.getImage());
                            ToolApplication.getLoginUser().setImage(grxx.getImage());//设置头像地址
                        } else {
                            imgHead.setBackgroundResource(R.drawable.touxiang);
                            ToolApplication.getLoginUser().setImage("");//设置头像地址
                        }
                        // Name and gender are stored on the user object exactly as received, so
                        // the stored name is still URL-encoded.
                        ToolApplication.getLoginUser().setName(grxx.getName());//设置姓名
                        ToolApplication.getLoginUser().setGender(grxx.getGender());//设置性别
                        try {
                            // The name arrives URL-encoded and is decoded before display. For
                            // example, "a%20b" or "a+b" both become "a b". The decoded copy goes
                            // to the view and to ConstantValues.NAME.
                            name.setText(URLDecoder.decode(grxx.getName(), "UTF-8"));
                            ConstantValues.NAME = URLDecoder.decode(grxx.getName(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        ConstantValues.FansCount = grxx.getMyFansCount();
                        // Replaced on every successful reply, so the settings tile always passes
                        // the latest value it has seen.
                        ispush = grxx.getIsPush();

                        // A null or empty count shows "0". Putting the literal first makes
                        // "".equals(null) evaluate to false instead of throwing, so the null check
                        // after it is still reached.
                        couponCount.setText("".equals(grxx.getCoupons()) || grxx.getCoupons() == null ? "0" : grxx.getCoupons());
                        redPacketCount.setText("".equals(grxx.getRedPackets()) || grxx.getRedPackets() == null ? "0" : grxx.getRedPackets());
                        // Prefixed with ¥, e.g. "12.5" shows "¥12.5"; null or empty shows "¥0".
                        // RECHARGE_MONEY gets the raw value without the prefix, which may be null
                        // or empty.
                        balance.setText(TextUtils.isEmpty(grxx.getBalance()) ? "¥0" : "¥" + grxx.getBalance());
                        ConstantValues.RECHARGE_MONEY = grxx.getBalance();
                        vipState = grxx.getIsVIP();
                        if (grxx.getInviter().equals("")) {
                            ConstantValues.TUIJIANREN = "";
                        } else {
                            ConstantValues.TUIJIANREN = grxx.getInviter();
                        }
                        // The three fan-level counts are copied only when all three are non-empty.
                        // If any one is empty, all three ConstantValues keep whatever an earlier
                        // reply, or their defaults, left there.
                        if (!TextUtils.isEmpty(grxx.getFirstFansCount()) && !TextUtils.isEmpty(grxx.getSecondFansCount()) && !TextUtils.isEmpty(grxx.getThirdFansCount())) {
                            ConstantValues.YIJIFANS = grxx.getFirstFansCount();
                            ConstantValues.ERJIFANS = grxx.getSecondFansCount();
                            ConstantValues.SANJIFANS = grxx.getThirdFansCount();
                        }
                        // The distributionLay tile sends this value as its "info" extra. That tile
                        // therefore shows whatever the last successful reply held, or nothing
                        // before the first one.
                        ConstantValues.QRCODE = grxx.getQrCode();
                        // Scores are shown as received, with no "0" fallback, unlike the coupon
                        // and red packet counts above.
                        scoreCount.setText(grxx.getScores());
                        // Each of the four order badges goes through setPoint, so a count of "0"
                        // hides it and any other value shows it.
                        setPoint(count1, grxx.getWaitPayOrderCount());
                        setPoint(count2, grxx.getWaitDispatchOrderCount());
                        setPoint(count3, grxx.getWaitReceiveOrderCount());
                        setPoint(count4, grxx.getWaitCommentOrderCount());

                        // onResume first fills phone from preferences. This line then overwrites
                        // it with the mobile value once the reply lands.
                        phone.setText(grxx.getMobile());
                    } else {
                        ToastUtil.show(getActivity(), data.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Hides the badge only when count is exactly "0"; any other string makes it visible with that
     * text. For example, "3" shows "3", while "00" or "" stays visible because they do not match
     * "0".
     */
    private void setPoint(TextView tv, String count) {
        if (count.equals("0")) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(count);
        }
    }

    /**
     * The annotation lists every view id routed to this method. A new tile needs its id both here
     * and in a case below, or taps on it are never delivered. Each branch checks checkUserLogin()
     * again at tap time, so a logout elsewhere sends the tap to login instead.
     */
    @OnClick({R.id.setting, R.id.periscope, R.id.tuihuanhuo, R.id.scoreLay, R.id.couponLay, R.id.redPacketLay, R.id.message, R.id.daipingjia, R.id.orderLay, R.id.daifukuan, R.id.daifahuo, R.id.daishouhuo, R.id.balanceLay, R.id.sign_in, R.id.goodsCollectionLay, R.id.shoopCollectionLay, R.id.historyLay, R.id.myAskLay, R.id.myCommentLay, R.id.distributionLay, R.id.feedbackLay, R.id.addressManager})
    public void onClick(View view) {
        switch (view.getId()) {
            // Calls addHeart on the PeriscopeLayout with no login check and no network request.
            case R.id.periscope:
                periscope.addHeart();
                break;
            case R.id.tuihuanhuo:
                if (ToolApplication.checkUserLogin()) {
                    startActivity(new Intent(getActivity(), TuihuanHuoActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), StoreLoginActivity.class));
                }
                break;
            // Settings is opened for result with code 100 and the last known ispush value. Its
            // result returns to onActivityResult, where codes 404 and 403 are acted on.
            case R.id.setting:
                if (ToolApplication.checkUserLogin()) {
                    Intent intent = new Intent(getActivity(), ShezhiActivity.class);
                    intent.putExtra("ispush", ispush);
                    startActivityForResult(intent, 100);
                } else {
                    startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 0);
                }
                break;
            case R.id.message://消息
                if (ToolApplication.checkUserLogin()) {
                    startActivity(new Intent(getActivity(), XiaoXiActivity.class));

                } else {
                    startActivity(new Intent(getActivity(), StoreLoginActivity.class));
                }
                break;
            // The order tiles all open OrderActivity and differ only in the "come" extra:
            // "daifahuo", "daifukuan", "daishouhuo", "daipingjia", or "all" for orderLay.
            case R.id.daifahuo://待发货
                if (ToolApplication.checkUserLogin()) {
                    Intent intent = new Intent(getActivity(), OrderActivity.class);
                    intent.putExtra("come", "daifahuo");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), StoreLoginActivity.class));
                }
                break;
            case R.id.daifukuan://待付款
                if (ToolApplication.checkUserLogin()) {
                    Intent intent = new Intent(getActivity(), OrderActivity.class);
                    intent.putExtra("come", "daifukuan");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), StoreLoginActivity.class));
                }
                break;
            case R.id.daishouhuo://待收货
                if (ToolApplication.checkUserLogin()) {
                    Intent intent = new Intent(getActivity(), OrderActivity.class);
                    intent.putExtra("come", "daishouhuo");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), StoreLoginActivity.class));
                }
                break;
            case R.id.daipingjia:
                if (ToolApplication.checkUserLogin()) {
                    Intent intent = new Intent(getActivity(), OrderActivity.class);
                    intent.putExtra("come", "daipingjia");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), StoreLoginActivity.class));
                }
                break;
            case R.id.orderLay:
                if (ToolApplication.checkUserLogin()) {
                    Intent intent = new Intent(getActivity(), OrderActivity.class);
                    intent.putExtra("come", "all");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), StoreLoginActivity.class));
                }
                break;
            // The braces only scope the block; the break after them still ends this case.
            case R.id.scoreLay: {
                if (ToolApplication.checkUserLogin()) {
                    startActivity(new Intent(getActivity(), JifenActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), StoreLoginActivity.class));
                }
            }
            break;
            case R.id.balanceLay:
                if (ToolApplication.checkUserLogin()) {
                    startActivity(new Intent(getActivity(), YueActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), StoreLoginActivity.class));
                }
                break;
            // Red packets and coupons share YouhuiQuanActivity and are told apart by
            // "preferentialType": "1" here and "0" for couponLay.
            case R.id.redPacketLay:
                if (ToolApplication.checkUserLogin()) {
                    Intent intent = new Intent(getActivity(), YouhuiQuanActivity.class);
                    intent.putExtra("preferentialType", "1");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), StoreLoginActivity.class));
                }
                break;
            case R.id.couponLay:
                if (ToolApplication.checkUserLogin()) {
                    Intent intent = new Intent(getActivity(), YouhuiQuanActivity.class);
                    intent.putExtra("preferentialType", "0");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), StoreLoginActivity.class));
                }
                break;
            // Sign-in posts the user id to Consts.Qiandao_url with AlertDialogUtil shown, and
            // hides it in both the failure and success callbacks before anything else.
            case R.id.sign_in:
                if (ToolApplication.checkUserLogin()) {
                    if (http == null) {
                        http = new HttpUtils();
                    }
                    new AlertDialogUtil(getActivity()).show();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("userId", ToolApplication.getLoginUser().getId());
                    http.send(HttpRequest.HttpMethod.POST, Consts.Qiandao_url, ConnectNet.getParams(map), new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException e, String s) {
                            new AlertDialogUtil(getActivity()).hide();
                            ToastUtil.show(getActivity(), R.string.http);
                        }

                        @SuppressLint("InflateParams")
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            new AlertDialogUtil(getActivity()).hide();
                            try {
                                // The "result" field is not checked here. The reply's "message" is
                                // shown in the dialog whether the sign-in succeeded or not, and a
                                // non-JSON body is only logged.
                                final JSONObject js = new JSONObject(responseInfo.result);
                                String info = js.optString("message");
                                final AlertDialog dlg2 = new AlertDialog.Builder(getActivity()).create();
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_one, null);
                                dlg2.setView(getActivity().getLayoutInflater().inflate(R.layout.dialog_one, null));
                                dlg2.show();
                                // The content view is set after show(), because show() builds the
                                // dialog's own content first and would otherwise replace it. title
                                // and queding are then looked up on this same view, so the text
                                // and listener land on what is displayed.
                                dlg2.getWindow().setContentView(view);
                                TextView title = (TextView) view.findViewById(R.id.title);
                                TextView queding = (TextView) view.findViewById(R.id.queding);
                                title.setText(info);
                                queding.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Confirming dismisses the dialog and reloads the profile
                                        // through getData, so scores and counts reflect the
                                        // sign-in.
                                        dlg2.dismiss();
                                        getData();//执行刷新数据操作
                                    }

                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    startActivity(new Intent(getActivity(), StoreLoginActivity.class));
                }
                break;
            case R.id.goodsCollectionLay:
                if (ToolApplication.checkUserLogin()) {
                    startActivity(new Intent(getActivity(), ShoucangShangpinActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), StoreLoginActivity.class));
                }

                break;
            case R.id.shoopCollectionLay:
                if (ToolApplication.checkUserLogin()) {
                    startActivity(new Intent(getActivity(), GuanzhuDianpuActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), StoreLoginActivity.class));
                }
                break;
            case R.id.historyLay:
                if (ToolApplication.checkUserLogin()) {
                    startActivity(new Intent(getActivity(), HistoryActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), StoreLoginActivity.class));
                }
                break;
            case R.id.myAskLay:
                if (ToolApplication.checkUserLogin()) {
                    startActivity(new Intent(getActivity(), MyAskQuestionActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), StoreLoginActivity.class));
                }
                break;
            case R.id.myCommentLay:
                if (ToolApplication.checkUserLogin()) {
                    startActivity(new Intent(getActivity(), MyCommentsActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), StoreLoginActivity.class));
                }
                break;
            case R.id.distributionLay:
                if (ToolApplication.checkUserLogin()) {
                    // Opens WebViewActivity titled "推广链接" with ConstantValues.QRCODE as "info".
                    // That value stays null or stale until getData has succeeded at least once.
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("name", "推广链接");
                    intent.putExtra("info", ConstantValues.QRCODE);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), StoreLoginActivity.class));
                }
                break;
            case R.id.feedbackLay:
                if (ToolApplication.checkUserLogin()) {
                    startActivity(new Intent(getActivity(), AdviceActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), StoreLoginActivity.class));
                }


                break;
            case R.id.addressManager:

                if (ToolApplication.checkUserLogin()) {
                    startActivity(new Intent(getActivity(), GerenZiliaoActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), StoreLoginActivity.class));
                }

                break;
        }
    }

    /**
     * Shows a dialog_money_number dialog with v as its title and a submit view that only dismisses
     * it. The content view is set after show() for the same reason as in the sign-in dialog.
     */
    private void pop(String v) {
        final AlertDialog dlg2 = new AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_money_number, null);
        dlg2.setView(getActivity().getLayoutInflater().inflate(R.layout.dialog_money_number, null));
        dlg2.show();
        dlg2.getWindow().setContentView(view);
        TextView title = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView queding = (TextView) view.findViewById(R.id.tv_submit);
        title.setText(v);
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg2.dismiss();
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume while logged in, so returning from any screen opened here reloads
        // the profile. While logged out nothing loads, and the views keep whatever they last
        // showed.
        if (ToolApplication.checkUserLogin()) {
            getData();
            // Runs before the asynchronous reply arrives, so the stored preference value shows
            // first and is replaced when getData's callback sets the mobile number.
            phone.setText(preferencesService.getname());

        }


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called when the fragment is shown or hidden by a transaction. Showing it while logged
        // out reopens login with code 100; hiding it does nothing.
        if (!hidden && !ToolApplication.checkUserLogin()) {
            startActivityForResult(new Intent(getActivity(), StoreLoginActivity.class), 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is read, not requestCode, so a result from any request this fragment
        // started takes the same path. Code 404 hides the content layout and opens
        // StoreMainActivity with the int extra "come" set to 0.
        if (resultCode == 404) {
            parentLay.setVisibility(View.GONE);
            Intent intent = new Intent(getActivity(), StoreMainActivity.class);
            intent.putExtra("come", 0);
            startActivity(intent);
        } else if (resultCode == 403) {
            if (!ToolApplication.checkUserLogin()) {
                startActivityForResult(new Intent(getActivity(), StoreLoginActivity.class), 100);
            }
        }
    }

}

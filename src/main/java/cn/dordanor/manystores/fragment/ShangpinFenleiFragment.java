package cn.dordanor.manystores.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dordanor.manystores.activity.XiaoXiActivity;
import cn.dordanor.manystores.adapter.ErjiAdapter;
import cn.dordanor.manystores.adapter.PinpaiFenleiAdapter;
import cn.dordanor.manystores.adapter.YijifenleiAdapter;
import cn.dordanor.manystores.entity.Brand;
import cn.dordanor.manystores.entity.Brandutil;
import cn.dordanor.manystores.entity.ErJiutil;
import cn.dordanor.manystores.entity.Erji;
import cn.dordanor.manystores.entity.Pinpai;
import cn.dordanor.manystores.entity.Shuju;
import cn.dordanor.manystores.entity.Typeutil;
import cn.dordanor.manystores.entity.Typeutilentity;
import cn.dordanor.manystores.entity.Xiaoxi;
import cn.dordanor.manystores.entity.XitongXiaoxi;
import cn.dordanor.manystores.utils.AlertDialogUtil;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.GsonUtils;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ConnectNet;

import com.android.pc.util.Handler_Inject;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.module.SearchActivity;
import com.dordanor.dhsinglestore.module.Search_GoodsActivity;
import com.dordanor.dhsinglestore.module.StoreLoginActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordanor.dhsinglestore.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Category screen with two tabs: a two-pane goods category browser (first level on the left,
 * second level on the right) and a flat brand list. Loaded data is kept in ToolApplication, so
 * later visits skip the network.
 */
@SuppressLint("InflateParams")
public class ShangpinFenleiFragment extends BaseFragment {
	private View view;
	private LayoutInflater inflater;
	private ListView list;
	private ListView listone;
	private ListView listtwo;
	private RadioGroup group;
	private RadioButton shangpin;
	private RadioButton pinpai;

	private PinpaiFenleiAdapter adapter;// 品牌列表适配器
	private YijifenleiAdapter yijifenleiAdapter;// 一级商品适配器
	private ErjiAdapter erjiAdapter;// 二级商品适配器

	private ErJiutil erji;// 二级分类
	private List<Erji> erlist;// 二级分类list
	private List<Pinpai> pinpailist = new ArrayList<Pinpai>();// 品牌分类list
	private List<Brand> brandlist;// 品牌分类list
	private Brandutil brandutil;// 品牌分类
	private Typeutilentity typeutilentity;// 一级分类
	private List<Typeutil> toolsList;// 一级分类list
	/**
	 * Created lazily by whichever request runs first, then shared by all requests in this
	 * fragment.
	 */
	private HttpUtils http = null;
	private AlertDialogUtil alertDialogUtil;

	private LinearLayout shangpinly, pinpaily;

	private TextView lastTextView;// 当前TextView
	private List<Shuju> shujulist = new ArrayList<Shuju>();

	@BindView(R.id.mLeft)
	TextView mLeft;
	@BindView(com.dordanor.dhsinglestore.R.id.mRight)
	TextView mRight;
	@BindView(com.dordanor.dhsinglestore.R.id.mRightImg)
	ImageView mRightImg;
	@BindView(com.dordanor.dhsinglestore.R.id.mLeftImg)
	ImageView mLeftImg;
	@BindView(R.id.mTitle)
	TextView mTitle;
	@BindView(R.id.parent_lay)
	RelativeLayout parentLay;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	private XitongXiaoxi xitongXiaoxi;
	private List<Xiaoxi> xiaoxilist;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Keeps the soft keyboard hidden while this screen is shown.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		view = inflater.inflate(com.dordanor.dhsinglestore.R.layout.fragment_fenlei, container, false);
		// Must run before initToolbar, which uses the bound toolbar and title views.
		ButterKnife.bind(this, view);
		initToolbar();
		alertDialogUtil = new AlertDialogUtil(getActivity());
		Handler_Inject.injectFragment(this, view);
		initView();
		// Must run after initView, because changeFragment uses the radio buttons, panes and lists
		// found there.
		setDefauleFragment();
		return view;
	}

	private void initToolbar() {
		// Removes the toolbar's default insets so the custom left, title and right views can use
		// its full width.
		toolbar.setContentInsetsAbsolute(0, 0);
		toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
		mLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), SearchActivity.class);
				startActivity(intent);
			}
		});
		mRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Messages need a login; without one the user is sent to the login screen instead.
				if (ToolApplication.checkUserLogin()) {
					Intent intent = new Intent(getActivity(), XiaoXiActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), StoreLoginActivity.class);
					startActivity(intent);
				}
			}
		});
		mLeft.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getActivity(), com.dordanor.dhsinglestore.R.mipmap.search_gary), null, null);
		mLeft.setText("搜索");
		mLeft.setGravity(Gravity.CENTER_HORIZONTAL);
		mRight.setGravity(Gravity.CENTER_HORIZONTAL);
		mRight.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getActivity(), com.dordanor.dhsinglestore.R.mipmap.msg_gary), null, null);
		mRight.setText("消息");
		mLeft.setTextSize(10);
		mRight.setTextSize(10);
		mRight.setTextColor(ContextCompat.getColor(getActivity(), com.dordanor.dhsinglestore.R.color.black_333333));
		mLeft.setTextColor(ContextCompat.getColor(getActivity(), com.dordanor.dhsinglestore.R.color.black_333333));
		mTitle.setText("商品分类");
		mTitle.setTextColor(ContextCompat.getColor(getActivity(), com.dordanor.dhsinglestore.R.color.black_333333));
		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (ToolApplication.checkUserLogin()) xiaoxi();
	}

	// 设置默认数据
	private void setDefauleFragment() {
		changeFragment(com.dordanor.dhsinglestore.R.id.shangpin);
	}

	// Fragment中onCreateView完成创建时调用
	private void initView() {
		list = (ListView) view.findViewById(com.dordanor.dhsinglestore.R.id.list);
		listone = (ListView) view.findViewById(com.dordanor.dhsinglestore.R.id.listone);
		listtwo = (ListView) view.findViewById(com.dordanor.dhsinglestore.R.id.listtwo);
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(getActivity(), Search_GoodsActivity.class);
				i.putExtra("brandId", brandlist.get(position).getBrandId());
				startActivity(i);
			}
		});

		listone.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listone.smoothScrollToPositionFromTop(position, 0, 100);
				// lastTextView holds the previously highlighted row. Its style is reset before the
				// clicked row is highlighted, so only one row looks selected. It is null until the
				// first click.
				if (lastTextView != null) {
					lastTextView.setBackgroundResource(com.dordanor.dhsinglestore.R.drawable.sele1);
					lastTextView.setTextColor(Color.parseColor("#4C4C4C"));
				}
				view.setBackgroundResource(com.dordanor.dhsinglestore.R.drawable.sele);
				TextView tv = (TextView) view;
				tv.setTextColor(Color.parseColor("#FE581A"));
				// Tells the adapter which position is selected.
				yijifenleiAdapter.setSelectPos(position);
				lastTextView = tv;
				// An empty second-level list means "not loaded yet", so the request is sent. A
				// category whose server list really is empty is therefore requested again on every
				// click.
				if (ToolApplication.getFenleilist().get(position).getErjiliErjis().size() < 1) {
					shuju(toolsList.get(position).getTypeId(), position);
				} else {
					erjiAdapter = new ErjiAdapter(getActivity(), ToolApplication.getFenleilist().get(position).getErjiliErjis());
					listtwo.setAdapter(erjiAdapter);
				}
			}
		});
		shangpinly = (LinearLayout) view.findViewById(com.dordanor.dhsinglestore.R.id.shangpinly);
		pinpaily = (LinearLayout) view.findViewById(com.dordanor.dhsinglestore.R.id.pinpaily);
		group = (RadioGroup) view.findViewById(com.dordanor.dhsinglestore.R.id.group);
		shangpin = (RadioButton) view.findViewById(com.dordanor.dhsinglestore.R.id.shangpin);
		pinpai = (RadioButton) view.findViewById(com.dordanor.dhsinglestore.R.id.pinpai);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				changeFragment(checkedId);
			}
		});
	}

	/**
	 * Shows one tab and hides the other. It runs both for the default tab and from the RadioGroup
	 * listener, so checking the button here keeps the group in step when called directly.
	 */
	private void changeFragment(final int checkedId) {
		switch (checkedId) {
			case com.dordanor.dhsinglestore.R.id.shangpin:// 选中商品分类
				shangpin.setChecked(true);
				shangpinly.setVisibility(View.VISIBLE);
				pinpaily.setVisibility(View.GONE);
				// An empty shared first-level list is treated as not loaded. Otherwise the cached
				// list is reused and only the first category's children may still need fetching.
				if (ToolApplication.getFenleilist().size() < 1) {
					showToolsView();
				} else {
					toolsList = ToolApplication.getFenleilist();
					yijifenleiAdapter = new YijifenleiAdapter(getActivity(), toolsList);
					listone.setAdapter(yijifenleiAdapter);
					if (ToolApplication.getFenleilist().get(0).getErjiliErjis().size() < 1) {
						//查找二级分类数据
						shuju(toolsList.get(0).getTypeId(), 0);
					} else {
						erjiAdapter = new ErjiAdapter(getActivity(), ToolApplication.getFenleilist().get(0).getErjiliErjis());
						listtwo.setAdapter(erjiAdapter);
					}

				}
				break;
			case com.dordanor.dhsinglestore.R.id.pinpai:// 选中品牌分类
				pinpai.setChecked(true);
				shangpinly.setVisibility(View.GONE);
				pinpaily.setVisibility(View.VISIBLE);
				// A null brand cache triggers the request. A cached result is shown as is and
				// never refreshed while the application lives.
				if (ToolApplication.getBrandutil() == null || "".equals(ToolApplication.getBrandutil())) {
					pinpai();
				} else {
					brandutil = ToolApplication.getBrandutil();
					brandlist = brandutil.getInfo();
					adapter = new PinpaiFenleiAdapter(getActivity(), brandlist);
					list.setAdapter(adapter);
				}

				break;
		}
	}

	/**
	 * 品牌列表
	 */
	private void pinpai() {
		if (http == null) {
			http = new HttpUtils();
		}
		// Every request shows the dialog, and both callbacks hide it before doing anything else,
		// so it is cleared on success and on failure alike.
		alertDialogUtil.show();
		http.send(HttpRequest.HttpMethod.POST, Consts.Pinpaifenlei_url, ConnectNet.getParams(null),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						alertDialogUtil.hide();
						ToastUtil.show(getActivity(), com.dordanor.dhsinglestore.R.string.http);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						alertDialogUtil.hide();
						brandutil = GsonUtils.JsonToBean(arg0.result, Brandutil.class);
						// Only a "success" result is cached and shown. Any other result shows the
						// server message and leaves the cache empty, so the next visit asks again.
						if ("success".equals(brandutil.getResult())) {
							ToolApplication.setBrandutil(brandutil);
							brandlist = brandutil.getInfo();

							adapter = new PinpaiFenleiAdapter(getActivity(), brandlist);
							list.setAdapter(adapter);
						} else {
							ToastUtil.show(getActivity(), brandutil.getMessage());
						}

					}
				});
	}

	/**
	 * 消息小红点
	 */
	private void xiaoxi() {
		if (http == null) {
			http = new HttpUtils();
		}
		alertDialogUtil.show();

		Map<String, String> map = new HashMap<String, String>();
		// Needs a logged-in user, because the id is read without a check.
		map.put("userId", ToolApplication.getLoginUser().getId());

		http.send(HttpRequest.HttpMethod.POST, Consts.XiaoxiNumber_url, ConnectNet.getParams(map),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						alertDialogUtil.hide();
						ToastUtil.show(getActivity(), com.dordanor.dhsinglestore.R.string.http);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						alertDialogUtil.hide();
						xitongXiaoxi = GsonUtils.JsonToBean(arg0.result, XitongXiaoxi.class);
						if ("success".equals(xitongXiaoxi.getResult())) {
							xiaoxilist = xitongXiaoxi.getInfo();
							// Sums the unread counts of all message types. Each count string must
							// parse as an int, otherwise parseInt throws. Any total above zero
							// switches the icon to xiaoxi_on.
							int count = 0;
							for (int i = 0; i < xiaoxilist.size(); i++) {
								count += Integer.parseInt(xiaoxilist.get(i).getCount());
							}
							if (count > 0) {
								mRight.setCompoundDrawablesWithIntrinsicBounds(null,
										ContextCompat.getDrawable(getActivity(), com.dordanor.dhsinglestore.R.drawable.xiaoxi_on), null, null);
							} else {
								mRight.setCompoundDrawablesWithIntrinsicBounds(null,
										ContextCompat.getDrawable(getActivity(), com.dordanor.dhsinglestore.R.drawable.xiaoxi_off), null, null);
							}
						} else {
							ToastUtil.show(getActivity(), xitongXiaoxi.getMessage());
						}

					}
				});
	}

	/**
	 * 二级分类数据查找
	 *
	 * @param yjifentype 一级分类id
	 * @param i          一级分类的位置
	 */
	private void shuju(final String yjifentype, final int i) {
		if (http == null) {
			http = new HttpUtils();
		}
		alertDialogUtil.show();
		Map<String, String> map = new HashMap<>();
		map.put("typeId", yjifentype);
		http.send(HttpRequest.HttpMethod.POST, Consts.ErJiFenlei_url, ConnectNet.getParams(map),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						alertDialogUtil.hide();
						ToastUtil.show(getActivity(), com.dordanor.dhsinglestore.R.string.http);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						alertDialogUtil.hide();
						erji = GsonUtils.JsonToBean(arg0.result, ErJiutil.class);
						if ("success".equals(erji.getResult())) {
							erlist = erji.getInfo();
							shujulist.add(new Shuju(yjifentype, erlist));

							// Writes the result into the shared first-level entry, so selecting
							// position i again takes the cached branch instead of the network.
							// This relies on toolsList and ToolApplication.getFenleilist() being
							// the same list with the same positions.
							ToolApplication.getFenleilist().get(i).setErjiliErjis(erlist);

							erjiAdapter = new ErjiAdapter(getActivity(), erlist);
							listtwo.setAdapter(erjiAdapter);
						} else {
							ToastUtil.show(getActivity(), erji.getMessage());
						}

					}
				});
	}

	/**
	 * 加载商品一级分类列表
	 */
	private void showToolsView() {
		if (http == null) {
			http = new HttpUtils();
		}
		alertDialogUtil.show();
		http.send(HttpRequest.HttpMethod.POST, Consts.YijiFenlei_url, ConnectNet.getParams(null),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						alertDialogUtil.hide();
						ToastUtil.show(getActivity(), com.dordanor.dhsinglestore.R.string.http);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						alertDialogUtil.hide();
						typeutilentity = GsonUtils.JsonToBean(arg0.result, Typeutilentity.class);
						if ("success".equals(typeutilentity.getResult())) {
							ToolApplication.setFenleilist(typeutilentity.getInfo());
							toolsList = typeutilentity.getInfo();
							yijifenleiAdapter = new YijifenleiAdapter(getActivity(), toolsList);
							listone.setAdapter(yijifenleiAdapter);
							// Once the first level arrives, the first category's children load
							// straight away, so the right pane is never blank on entry.
							shuju(toolsList.get(0).getTypeId(), 0);
						} else {
							ToastUtil.show(getActivity(), typeutilentity.getMessage());
						}
					}
				});
	}

}

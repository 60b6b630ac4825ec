/*
 * Shows one goods item's detail page from the DianPuDetailEntity passed in the fragment arguments
 * under "data". onCreateView reads it and binds the annotated views; onViewCreated then runs
 * initView (finds the remaining views, sizes them, registers clicks and the activity's price
 * hook), youhuiquan (builds the popup content and its adapter) and initInfo (fills texts, banner,
 * tags and comments, and starts the coupon and red-packet requests), an order initInfo depends on.
 * User actions go out through two listener interfaces the host sets, and the host activity must be
 * ShangpinDetailActivity2 because the fragment casts to it. Coupon and red-packet lists arrive
 * asynchronously, and their popup opens only after the matching list is stored.
 */
package cn.dordanor.manystores.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dordanor.manystores.MyBaseFragment;
import cn.dordanor.manystores.activity.DianPuActivity;
import cn.dordanor.manystores.activity.ShangpinDetailActivity2;
import cn.dordanor.manystores.adapter.ItemYouhuiquan2Adapter;
import cn.dordanor.manystores.adapter.PingLun2Adapter;
import cn.dordanor.manystores.entity.Banner;
import cn.dordanor.manystores.entity.DianPuDetailEntity;
import cn.dordanor.manystores.entity.YouhuiquanEntity;
import cn.dordanor.manystores.shuxing.SingleTagView;
import cn.dordanor.manystores.shuxing.Tag;
import cn.dordanor.manystores.shuxing.TagView;
import cn.dordanor.manystores.utils.Advertisements;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ConnectInterface;
import cn.dordanor.manystores.utils.netutils.ConnectNet;
import cn.dordanor.manystores.utils.netutils.NetEntity;
import cn.dordanor.manystores.utils.netutils.NetListEntity;

import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.app.ToolApplication;
import com.dordanor.dhsinglestore.entity.KeyAndValueBean;
import com.dordanor.dhsinglestore.module.GoodsAskActivity;
import com.dordanor.dhsinglestore.url.Urls;
import com.dordanor.dhsinglestore.widget.PullUpToLoadMore;
import com.jude.utils.JUtils;
import com.lidroid.xutils.exception.HttpException;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Suppresses the lint warning raised by inflating layouts with a null parent, as done for the page
 * and the popup.
 */
@SuppressLint("InflateParams")
public class ShangPinDetailFragment extends MyBaseFragment implements
		SingleTagView.OnTagClickListener, View.OnClickListener {
	@BindView(R.id.goodsAskLay)
	RelativeLayout goodsAskLay;
	@BindView(R.id.redPackage_lay)
	RelativeLayout redPackageLay;
	@BindView(R.id.askCount)
	TextView askCount;
	private LinearLayout ad_ll;
	private SingleTagView mTagListView;
	private TextView shangpinname, price, oldprice, kuaidi, xiaoliang, dizhi,
			jifen, shangpinpingjiaall, dianpuming, biaozhi, quanbunumber,
			shangxinnumber, guanzhurenshu, shangpintext, morepinglun;
	@BindView(R.id.noComment)
	TextView noComment;
	@BindView(R.id.commentLay)
	LinearLayout commentLay;

	private RelativeLayout shangpinfenlei, click_answer;
	private ListView list;
	private ImageView dianpuimage;
	private WebView myweb;
	private RelativeLayout youhuiquan;
	private PullUpToLoadMore scrollviewall;
	/**
	 * Rebuilt from scratch on each initTags call, so tags never pile up across calls.
	 */
	private final List<Tag> mTags = new ArrayList<Tag>();
	private DianPuDetailEntity data;
	private PingLun2Adapter<DianPuDetailEntity.CommentListBean> pinglunAdapter;
	/**
	 * Receives -1 from the all-comments entries and a comment type id from tag clicks; it is
	 * called without a null check, so setListener must run before any comment click.
	 */
	private OnMoreCommentListener listener;
	/**
	 * Null until the matching request succeeds; null is what makes a click show the wait toast
	 * instead of the popup.
	 */
	private List<YouhuiquanEntity> couponData,redPackgeData;
	/**
	 * One adapter serves both popup modes; its contents are swapped on each open.
	 */
	private ItemYouhuiquan2Adapter<YouhuiquanEntity> adapter;
	/**
	 * First entry of the main image list, stored by setAdPlay; read through getFirstImage.
	 */
	private String firstImage;
	/**
	 * Popup title, rewritten per open to say coupons or red packets.
	 */
	TextView textView2;
	@BindView(R.id.mFlowLayout)
	TagFlowLayout mFlowLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getArguments() must carry "data", or the fields read in initInfo fail on null.
		data = (DianPuDetailEntity) getArguments().get("data");
		View view = inflater.inflate(R.layout.fragment_shangpindetail2, null);
		// Fills the @BindView fields through ShangPinDetailFragment_ViewBinding; initView needs
		// goodsAskLay and redPackageLay set here.
		ButterKnife.bind(this,view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// youhuiquan must run before initInfo, since a fast coupon click needs adapter and
		// textView2.
		initView(view);
		youhuiquan();// 初始化popwindow
		initInfo();
	}

	private void initInfo() {
		setAdPlay();
		// Each label is paired with a drawable id stored as a string and parsed back with
		// Integer.valueOf when the tag view is built.
		List<KeyAndValueBean> keys = new ArrayList<>();
		keys.add(new KeyAndValueBean("正品保障",String.valueOf(R.mipmap.icon_zhengpin)));
		keys.add(new KeyAndValueBean("七天无理由退货",String.valueOf(R.mipmap.icon_seven_days)));
		keys.add(new KeyAndValueBean("平台发货&售后",String.valueOf(R.mipmap.icon_fahuo)));
		mFlowLayout.setAdapter(new TagAdapter<KeyAndValueBean>(keys) {
			@Override
			public View getView(FlowLayout parent, int position, KeyAndValueBean bean) {
				View tv = getActivity()
						.getLayoutInflater()
						.inflate(R.layout.item_lable,
								mFlowLayout, false);
				ImageView imageView = (ImageView) tv.findViewById(R.id.img);
				imageView.setImageResource(Integer.valueOf(bean.getValue()));
				TextView textView=(TextView)tv.findViewById(R.id.title);
				textView.setText(bean.getKey());
				return tv;
			}
		});
		shangpinname.setText(data.getGoodsName());
		price.setText("¥"+data.getGoodsPrice());
		oldprice.setText("¥" + data.getOldPrice());

		// Double.valueOf throws on null or non-numeric text; "0.00" gives 0 and shows free
		// shipping, while "8" shows "快递：8".
		if (Double.valueOf(data.getExpressPrice()) == 0) {
			kuaidi.setText("快递：免邮");
		} else {
			kuaidi.setText("快递：" + data.getExpressPrice());
		}
		xiaoliang.setText("月销" + data.getMonthSale() + "笔");
		dizhi.setText(data.getAddress());
		jifen.setText(data.getScore() + getString(R.string.mine_jifen));
		// Both promotion rows stay hidden unless the mark list below names them.
		youhuiquan.setVisibility(View.GONE);
		redPackageLay.setVisibility(View.GONE);
		// goodsMark is comma separated and matched exactly: "1" shows the coupon row and requests
		// type "0", "2" shows the red-packet row and requests type "1". For "1,2" both requests
		// start; a repeated code sends a second request whose result overwrites the first, and "
		// 2" with a space matches nothing.
		if (!TextUtils.isEmpty(data.getGoodsMark())){
			String[] type=data.getGoodsMark().split(",");
			for (String str:type){
				if (str.equals("1")){
					youhuiquan.setVisibility(View.VISIBLE);
					inityouhuiquanInfo("0");
				}
				if (str.equals("2")){
					inityouhuiquanInfo("1");
					redPackageLay.setVisibility(View.VISIBLE);

				}
			}
		}


		askCount.setText("商品咨询(" + data.getConsultCount() + ")");
		// Only "1" hides the chooser row, the ask row and both divider lines; any other value
		// shows them, and a null value throws here.
		if (data.getIsDelete().equals("1")) {
			shangpinfenlei.setVisibility(View.GONE);
			goodsAskLay.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);
		}else {
			shangpinfenlei.setVisibility(View.VISIBLE);
			goodsAskLay.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
		}

		// Limited-time items get a badge drawn right of the price plus 10dp padding on every side;
		// nothing is reset otherwise.
		if (data.getIsLimitGoods().equals("1")){
			Drawable drawable=ContextCompat.getDrawable(getActivity(), R.mipmap.xianshiqianggou);
			price.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
			price.setPadding(JUtils.dip2px(10), JUtils.dip2px(10), JUtils.dip2px(10), JUtils.dip2px(10));
		}


		// An empty or "0" count swaps the comment section for the no-comment placeholder, while
		// the header below still prints the raw count.
		if (TextUtils.isEmpty(data.getAllCommentCount())||data.getAllCommentCount().equals("0")){
			noComment.setVisibility(View.VISIBLE);
			commentLay.setVisibility(View.GONE);
		}else {
			noComment.setVisibility(View.GONE);
			commentLay.setVisibility(View.VISIBLE);
		}
		shangpinpingjiaall.setText("商品评价（" + data.getAllCommentCount() + "）");
		dianpuming.setText(data.getShopInfo().getShopName());
		quanbunumber.setText(data.getShopInfo().getAllCount());
		shangxinnumber.setText(data.getShopInfo().getNewCount());
		// Integer.valueOf throws on non-numeric text. Above 100000 the count is shown in units of
		// ten thousand without rounding: 123456 gives "12.3456万", while exactly 100000 is shown as
		// "100000".
		int collectedCount = Integer.valueOf(data.getShopInfo().getCollectedCount());
		if (collectedCount > 100000) {
			// 以“万”为单位显示
			double tenThousands = collectedCount / (double) 10000;
			guanzhurenshu.setText(tenThousands + "万");
		} else {
			guanzhurenshu.setText(data.getShopInfo().getCollectedCount());
		}

		// "0".equals is null-safe, so only "0" gives the ordinary label and anything else, null
		// included, gives the flagship label.
		if ("0".equals(data.getShopInfo().getIsVipShop())) {
			biaozhi.setText("普通店");
		} else {
			biaozhi.setText("旗舰店");
		}

		// The shop image path is relative and is joined to the image base URL.
		ToolApplication.bitmapUtils.display(dianpuimage, Consts.img_url
				+ data.getShopInfo().getShopImgUrl());
		// The long description comes from a web page addressed by goods id rather than from the
		// entity.
		myweb.loadUrl(Consts.shangpindetailurl + data.getGoodsId());

		initTags();
		// The adapter is always filled but attached only when there is at least one comment, so an
		// empty list view shows no rows.
		pinglunAdapter = new PingLun2Adapter<>(
				getActivity());
		pinglunAdapter.addendData(data.getCommentList(), true);
		if (data.getCommentList().size() > 0) {
			list.setAdapter(pinglunAdapter);
		}
		// Tapping any listed comment asks the host for all comments, the same as the more link.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
                    listener.onChange(-1);

			}

		});

	}

	/**
	 * Must run after ButterKnife.bind, because it registers clicks on bound fields first.
	 */
	public void initView(View view) {
		goodsAskLay.setOnClickListener(this);
		redPackageLay.setOnClickListener(this);
		scrollviewall = (PullUpToLoadMore) view.findViewById(R.id.scrollviewall);
		pingjia = (LinearLayout) view.findViewById(R.id.pingjia);
		mTagListView = (SingleTagView) view.findViewById(R.id.tagview);
		mTagListView.setIsSingle(true);
		list = (ListView) view.findViewById(R.id.list);
		dianpuimage = (ImageView) view.findViewById(R.id.dianpuimage);
		// 宽 = 标准宽 * 屏幕宽 / 参考屏幕宽
		int screenWidth=getActivity().getResources().getDisplayMetrics().widthPixels;
		LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) dianpuimage
				.getLayoutParams();
		// Scales a 150px design size from a 1080px-wide reference to a square: 1080px wide gives
		// 150px, 720px gives 100px.
		para.height = para.width = screenWidth*150/1080;
		dianpuimage.setLayoutParams(para);
		youhuiquan = (RelativeLayout) view.findViewById(R.id.youhuiquan);
		shangpintext = (TextView) view.findViewById(R.id.shangpintext);
		shangpinfenlei = (RelativeLayout) view
				.findViewById(R.id.shangpinfenlei);
		click_answer = (RelativeLayout) view.findViewById(R.id.click_answer);
		morepinglun = (TextView) view.findViewById(R.id.morepinglun);
		shangpinname = (TextView) view.findViewById(R.id.shangpinname);
		price = (TextView) view.findViewById(R.id.price);
		oldprice = (TextView) view.findViewById(R.id.oldprice);
		oldprice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG); // 中间横线
		kuaidi = (TextView) view.findViewById(R.id.kuaidi);
		xiaoliang = (TextView) view.findViewById(R.id.xiaoliang);
		dizhi = (TextView) view.findViewById(R.id.dizhi);
		jifen = (TextView) view.findViewById(R.id.jifen);
		shangpinpingjiaall = (TextView) view
				.findViewById(R.id.shangpinpingjiaall);
		// Placeholder count, overwritten with the real one in initInfo.
		shangpinpingjiaall.setText("商品评价（" + "2000" + "）");
		shangpinpingjiaall.setOnClickListener(this);
		dianpuming = (TextView) view.findViewById(R.id.dianpuming);
		biaozhi = (TextView) view.findViewById(R.id.biaozhi);
		quanbunumber = (TextView) view.findViewById(R.id.quanbunumber);
		shangxinnumber = (TextView) view.findViewById(R.id.shangxinnumber);
		guanzhurenshu = (TextView) view.findViewById(R.id.guanzhurenshu);
		myweb = (WebView) view.findViewById(R.id.myweb);

		myweb.getSettings()
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		myweb.setVerticalScrollBarEnabled(false);

		myweb.setVerticalScrollbarOverlay(false);

		myweb.setHorizontalScrollBarEnabled(false);

		myweb.setHorizontalScrollbarOverlay(false);

		myweb.setFocusable(false);

		myweb.setEnabled(false);

		myweb.requestFocus();

		// The page body's height is fixed to one screen height whatever the content length.
		myweb.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, JUtils.getScreenHeight()));

		ad_ll = (LinearLayout) view.findViewById(R.id.ad_ll);
		dianpu_layout = (LinearLayout) view.findViewById(R.id.dianpu_layout);
		dianpu_layout.setOnClickListener(this);
		LinearLayout.LayoutParams para1 = (LinearLayout.LayoutParams) ad_ll
				.getLayoutParams();
		// The banner area is a square as wide as the screen: 1080px wide gives 1080x1080.
		para1.height = screenWidth;
		para1.width = screenWidth;
		ad_ll.setLayoutParams(para1);


		morepinglun.setOnClickListener(this);
		shangpinfenlei.setOnClickListener(this);
		click_answer.setOnClickListener(this);
		youhuiquan.setOnClickListener(this);

		((ShangpinDetailActivity2) getActivity())
				.setOnUpdatePriceListener(new ShangpinDetailActivity2.OnUpdatePriceListener() {
					@Override
					public void onUpdatePrice(final String price2) {
						// Overwrites the price set in initInfo whenever the activity reports a new
						// price; the ¥ prefix is kept.
						price.setText("¥"+price2 );
					}
				});

	}

	/**
	 * Opens the shop page on click.
	 */
	private LinearLayout dianpu_layout;

	/**
	 * Only comment types whose isCommon parses to 0 become tags, each keyed by its commentTypeId,
	 * pink when isNice is not 0 and gray otherwise; non-numeric values throw.
	 */
	private void initTags() {
		mTags.clear();
		for (int i = 0; i < data.getCommentType().size(); i++) {
			if (Integer.valueOf(data.getCommentType().get(i).getIsCommon()) == 0) {

				final Tag tag = new Tag();
				tag.setId(Integer.valueOf(data.getCommentType().get(i)
						.getCommentTypeId()));
				tag.setTitle(data.getCommentType().get(i).getCommentTypeName());
				if (Integer.valueOf(data.getCommentType().get(i).getIsNice()) == 0) {
					tag.setBackgroundResId(R.drawable.my_bordergray);
				} else {
					tag.setBackgroundResId(R.drawable.my_borderpink);
				}
				mTags.add(tag);
			}

		}
		mTagListView.setTags(mTags);
		mTagListView.setTagViewBackgroundRes(R.drawable.my_bordergray);
		mTagListView.setOnTagClickListener(this);

	}

	@Override
	public void onTagClick(TagView view, List<Tag> selectedTags, Tag tag,
						   boolean selected) {
		// The tapped tag turns pink whether it was selected or deselected, and its id is passed on
		// to the comment listener.
		view.setBackgroundResource(R.drawable.my_borderpink);
		listener.onChange(tag.getId());
	}
	@BindView(R.id.line)
	View line;
	@BindView(R.id.line1)
	View line1;



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// state "0" always opens the chooser; otherwise the chooser opens when isHaveRank is
			// "1" and the answer options open when it is not. isAnswer is set to true on every
			// path.
			case R.id.click_answer:// 提交答案
				// 不是答题商品
				if ("0".equals(((ShangpinDetailActivity2) getActivity()).state) ) {
					((ShangpinDetailActivity2) getActivity()).isAnswer = true;
					onChooseListener.onChoose();
				} else {// 答案商品
					((ShangpinDetailActivity2) getActivity()).isAnswer = true;
					if ("1".equals(data.getIsHaveRank())) {
						onChooseListener.onChoose();
					} else {
						onChooseListener.onChooseAnswer();
					}
				}
				break;
			// Same chooser callback as above, but isAnswer is set false first so the activity can
			// tell the two entries apart.
			case R.id.shangpinfenlei:
				((ShangpinDetailActivity2) getActivity()).isAnswer = false;
				onChooseListener.onChoose();
				break;
			case R.id.dianpu_layout:
				Intent intent=new Intent(getActivity(), DianPuActivity.class);
				intent.putExtra("shopId",data.getShopInfo().getShopId());
				startActivity(intent);
				break;
			case R.id.morepinglun:
				listener.onChange(-1);
				break;
			case R.id.goodsAskLay:
				Intent intent1=new Intent(getActivity(), GoodsAskActivity.class);
				intent1.putExtra("goodsId",data.getGoodsId());
				startActivity(intent1);
				break;
			// Rebuilds the popup window around the shared popView and refills the shared adapter
			// with the coupon list.
			case R.id.youhuiquan:
				if (couponData != null) {
					textView2.setText("领取优惠券");
					initpopo();
					adapter.addendData(couponData, true);
					adapter.updateAdapter();
				} else {
					ToastUtil.show(getActivity(), "别着急，数据还没加载好");
				}
				break;
			// Same popup path as coupons, filled with the red-packet list under a different title.
			case R.id.redPackage_lay:
				if (redPackgeData != null) {
					textView2.setText("领取红包");
					initpopo();
					adapter.addendData(redPackgeData, true);
					adapter.updateAdapter();
				} else {
					ToastUtil.show(getActivity(), "别着急，数据还没加载好");
				}
				break;
			case R.id.shangpinpingjiaall:
				listener.onChange(-1);
				break;
			default:
				break;
		}
	}

	/**
	 * Set by setChooseListener; must be in place before the chooser or answer rows are tapped, as
	 * it is called without a null check.
	 */
	private OnChooseListener onChooseListener;

	public void setListener(OnMoreCommentListener listener) {
		this.listener = listener;
	}

	/**
	 * 选择回调
	 */
	public interface OnChooseListener {
		public void onChoose();//跳转到分类

		public void onChooseAnswer();//跳转到答案选项
	}

	/**
	 * Host callback for showing comments; the id is -1 for all comments or a tag's comment type
	 * id.
	 */
	public interface OnMoreCommentListener {
		public void onChange(int id);
	}

	public void setChooseListener(OnChooseListener onChooseListener) {
		this.onChooseListener = onChooseListener;
	}

	View popView;

	private PopupWindow popWin;
	/**
	 * Builds the popup content once per view creation; each open later wraps it in a new
	 * PopupWindow, and close dismisses whichever one popWin holds then.
	 */
	private void youhuiquan() {
		LayoutInflater layoutInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popView = layoutInflater.inflate(
				R.layout.pop_youhuiquan, null);
		TextView shangdianming = (TextView) popView
				.findViewById(R.id.shangdianming);
		shangdianming.setText(data.getShopInfo().getShopName());
		ListView listView = (ListView) popView.findViewById(R.id.listView1);


		TextView close = (TextView) popView.findViewById(R.id.close);
		textView2 = (TextView) popView.findViewById(R.id.textView2);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popWin.dismiss();
			}
		});
		adapter = new ItemYouhuiquan2Adapter<>(getActivity(), data.getShopInfo().getShopId());
		listView.setAdapter(adapter);

	}

	/**
	 * Type "0" loads coupons and any other type loads red packets; on failure or a non-"success"
	 * result the field stays null, so the row keeps showing the wait toast.
	 */
	private void inityouhuiquanInfo(final String preferentialType) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("goodsId", data.getGoodsId());
		map.put("preferentialType", preferentialType);
		ConnectNet.postForArray(Urls.GOODSDETAIL_PREFERENTIALLIST, map,
				YouhuiquanEntity.class, new ConnectInterface<YouhuiquanEntity>() {

					@Override
					public void onSuccess(NetEntity entity, YouhuiquanEntity item) {

					}

					@Override
					public void onSuccess(NetListEntity entity,
										  List<YouhuiquanEntity> list) {
						// Requires a non-null result string; only exactly "success" stores the
						// list.
						if (entity.getResult().equals("success")) {
							if (preferentialType.equals("0")){
								couponData = list;
							}else {
								redPackgeData = list;
							}

						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	private LinearLayout pingjia;

	/**
	 * A new PopupWindow is created on every call and anchored to the bottom; focusable so its list
	 * receives taps.
	 */
	public void initpopo() {
		popWin = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		popWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 设置此参数获得焦点，否则无法点击
		popWin.setFocusable(true);
		// 设置popupwindow显示和消失的动画
		popWin.setAnimationStyle(R.style.PopupWindowAnimation);
		// 设置布局
		popWin.setContentView(popView);
		// 设置背景
		popWin.setBackgroundDrawable(new BitmapDrawable());
		// 设置添加屏幕的背景透明度
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		// Dims the activity window to half opacity while the popup is visible.
		lp.alpha = 0.5f;
		getActivity().getWindow().setAttributes(lp);
		// 至于底部弹出
		popWin.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
		popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Restores full opacity once the popup closes, by any means.
				WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
				lp.alpha = 1f;
				getActivity().getWindow().setAttributes(lp);

			}
		});
	}


	/**
	 * 获取商品第一张图片
	 */
	public String getFirstImage() {
		// Null until setAdPlay has run during onViewCreated.
		return firstImage;
	}

	public void setFirstImage(String firstImage) {
		this.firstImage = firstImage;
	}

	/**
	 * 设置广告轮播
	 */
	private void setAdPlay() {
		List<Banner> list = new ArrayList<>();
		String[] banners = data.getMainImgs().split(",");
		setFirstImage(banners[0]);
		for (int i = 0; i < banners.length; i++) {
			list.add(new Banner(banners[i]));
		}
		Advertisements advertisements = new Advertisements(getActivity(), true,
				LayoutInflater.from(getActivity()), 2000, "shangpin");
		View adv = advertisements.initView(list);
		ad_ll.addView(adv);

	}

}

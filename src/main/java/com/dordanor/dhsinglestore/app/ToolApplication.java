/*
 * Application subclass that sets up shared libraries at process start and holds app-wide static
 * state. That state covers the xUtils database handle, the logged-in User, a BitmapUtils instance,
 * and cached filter and category data. onCreate runs the setup in a fixed order, and
 * initimageloader also reads saved credentials. If both are present, it posts an asynchronous
 * login whose callback fills in the user. Until that callback succeeds the user stays null, so
 * checkUserLogin returns false during startup.
 */
package com.dordanor.dhsinglestore.app;

import android.content.Context;

import cn.dordanor.manystores.entity.Brandutil;
import cn.dordanor.manystores.entity.Shuju;
import cn.dordanor.manystores.entity.Typeutil;
import cn.dordanor.manystores.entity.Typeutilentity;
import cn.dordanor.manystores.entity.User;
import cn.dordanor.manystores.utils.Consts;
import cn.dordanor.manystores.utils.GsonUtils;
import cn.dordanor.manystores.utils.PreferencesService;
import cn.dordanor.manystores.utils.ToastUtil;
import cn.dordanor.manystores.utils.netutils.ConnectNet;
import cn.jpush.android.api.JPushInterface;

import com.android.pc.ioc.app.Ioc;
import com.dordanor.dhsinglestore.R;
import com.dordanor.dhsinglestore.utils.SZWUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.szw.framelibrary.app.MyApplication;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.x;

public class ToolApplication extends MyApplication {

	// db实例
	public static DbManager db;
	/**
	 * The logged-in user; null whenever no login has succeeded.
	 */
	private static User user;
	public static BitmapUtils bitmapUtils;
	public static String salt = "YOUR_SALT_HERE";// 秘钥
	private PreferencesService preferencesService;
	private HttpUtils http;
	/**
	 * The cached lists start empty rather than null; their setters replace them with whatever list
	 * is passed.
	 */
	private static List<Shuju> shujulist = new ArrayList<Shuju>();
	private static List<Typeutil> fenleilist = new ArrayList<>();
	/**
	 * brandutil and typeutilentity start null until a setter is called.
	 */
	private static Brandutil brandutil;// 筛选
	private static Typeutilentity typeutilentity;// 筛选

	@Override
	public void onCreate() {
		Ioc.getIoc().init(this);
		super.onCreate();
		JPushInterface.setDebugMode(true);

		JPushInterface.init(this);

		x.Ext.init(this);
		x.Ext.setDebug(true); // 是否输出debug日志

		// The database is set up before initimageloader, which may start a login.
		initDb(); // 数据库初始化

		initimageloader();

		init();

		RongIM.init(this);
	}

	protected void initDb() {
		// Opens or creates the xUtils database xutils3_db at schema version 1 with transactions
		// allowed, and stores the handle in the static db field.
		DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
				.setDbName("xutils3_db")
				.setDbVersion(1)
				.setAllowTransaction(true).setTableCreateListener(new DbManager.TableCreateListener() {
					@Override
					public void onTableCreated(DbManager db, TableEntity<?> table) {

					}
				})
				// 设置库的升级监听
				.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
					@Override
					public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

					}
				});
		db = x.getDb(daoConfig);
	}

	private void initimageloader() {
		// Loading, empty-URI and failed images all show empty_photo; loaded images are cached both
		// in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnLoading(R.drawable.empty_photo)
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.cacheOnDisc(true).build();

		// The disk cache is capped at 20 MB (20 * 1024 * 1024 = 20971520 bytes) and at 100 files.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).defaultDisplayImageOptions(options)
				.discCacheSize(20 * 1024 * 1024).discCacheFileCount(100)
				.build();
		ImageLoader.getInstance().init(configuration);
		preferencesService = new PreferencesService(getApplicationContext());
		final String name = preferencesService.getname();
		final String pass = preferencesService.getpass();

		// 有保存的账号密码时自动登录
		if (!"".equals(name)&&!"".equals(pass)&&name!=null&&pass!=null) {
			if (http == null) {
				http = new HttpUtils();
			}
			HashMap<String, String> params = new HashMap<String, String>();
			// The push registration ID is sent as token, and the password goes as its MD5 digest
			// from SZWUtils rather than as entered.
			params.put("token", JPushInterface
					.getRegistrationID(this));
			params.put("deviceType", "1");
			params.put("password", SZWUtils.INSTANCE.getMd5Pwd(pass));
			params.put("mobile", name);
			http.send(HttpRequest.HttpMethod.POST, Consts.Login_url,
					ConnectNet.getParams(params),
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException exception,
								String msg) {
							// A network failure only shows a toast and leaves user at its current
							// value.
							ToastUtil.show(getApplicationContext(),
									R.string.http);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								JSONObject jsonObject = new JSONObject(
										responseInfo.result);
								String result = jsonObject.optString("result");
								// Any result other than "success" clears the user.
								if ("success".equals(result)) {
									setUser(GsonUtils.JsonToBean(
											jsonObject.optString("info"),
											User.class));
									// Credentials are saved again only after success, then the
									// User is posted on EventBus so subscribers learn the login
									// has finished.
									preferencesService.savename(name, pass);
									EventBus.getDefault().post(user);
								} else { // 登录失败
									setUser(null);
								}
							} catch (JSONException e) {
								// Unparseable JSON leaves user unchanged.
								e.printStackTrace();
							}
						}
					});
		} else {
			// With no saved credentials the app starts logged out.
			setUser(null);
		}

		// Runs at once in both branches; the login callback, if any, arrives later.
		configBitmapUtils(this);
	}

	public static List<Typeutil> getFenleilist() {
		return fenleilist;
	}

	public static void setFenleilist(List<Typeutil> fenleilist) {
		ToolApplication.fenleilist = fenleilist;
	}

	public static List<Shuju> getShujulist() {
		return shujulist;
	}

	public static void setShujulist(List<Shuju> shujulist) {
		ToolApplication.shujulist = shujulist;
	}

	public static Brandutil getBrandutil() {
		return brandutil;
	}

	public static void setBrandutil(Brandutil brandutil) {
		ToolApplication.brandutil = brandutil;
	}

	public static Typeutilentity getTypeutilentity() {
		return typeutilentity;
	}

	public static void setTypeutilentity(Typeutilentity typeutilentity) {
		ToolApplication.typeutilentity = typeutilentity;
	}

	private void configBitmapUtils(Context context) {
		bitmapUtils = new BitmapUtils(context);
		// 设置原图默认关闭
		bitmapUtils.configDefaultShowOriginal(false);
		// 设置同时下载的线程数量
		bitmapUtils.configThreadPoolSize(10);
	}

	/**
	 * True only for a non-null user whose id is not the empty string.
	 */
	public static boolean checkUserLogin() {
		if (user != null && !"".equals(user.getId())) {
			return true;
		}
		return false;
	}

	/**
	 * Returns an empty string rather than null when nobody is logged in.
	 */
	public static String getLoginUserId() {
		if (user == null) {
			return "";
		}
		return user.getId();
	}

	public static User getLoginUser() {
		return user;
	}

	public static void setUser(User u) {
		user = u;
	}

	@Override
	public String getSaltStr() {
		return "YOUR_SALT_HERE";
	}

}

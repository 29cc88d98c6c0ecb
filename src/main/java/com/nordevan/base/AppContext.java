/*
 * Process-wide application object that keeps login, customer and location state in static fields
 * so every screen can read it. onCreate wires the location listener, opens the two preference
 * stores and configures the image loader, and later callers rely on all three. saveUserInfo,
 * initLogin and loginOut all write the same static login, customerId and customers fields, and
 * loginOut also wipes stored WebView data.
 */
package com.nordevan.base;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.nordevan.data.Customers;
import com.nordevan.utils.SharePreferenceUtil;
import com.nordevan.utils.Tools;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

/**
 * 全局应用程序类
 */
public class AppContext extends Application {
	/**
	 * Set in onCreate, so getInstance returns null until the platform has created the application.
	 */
	public static AppContext appContext;
	private static String TAG = "AppContext"; 
	public  static String APP_CACAHE_DIRNAME = "/webcache";
	/**
	 * Evaluates to a JavaScript URL string that calls addVisitType with the argument 1.
	 */
	public static String addVisitType = "javascript:addVisitType("
			+ 1 + ")";
 
	public static boolean updateVersion = true; 
	public static String phoneNumber="05550100123"; 
	public static String customerId;    //用户登录之后保存用户id
	public static String imei; 
	/**
	 * These are boxed, so they stay null until the first location callback fills them.
	 */
	public static  Double latitude, longitude; // 纬度，经度
	public static String currentAddress; // 地址名称
	public static String testAddress;
	public static BDLocation mylocation=null;
	public LocationClient  mLocationClient ;
	public MyLocationListener mMyLocationListener;
	public static boolean login=false ;
	public static int PAYTYPE;
	public GeofenceClient mGeofenceClient  ;

	//创建新的Customers对象保存用户信息
	public static Customers customers;

	/**
	 * Both stores are created in initSP during onCreate. The launch screen reads them statically,
	 * so they work only after onCreate has run.
	 */
	public static SharePreferenceUtil config_autoLogin; // 保存登录信息
	public static SharePreferenceUtil config_firstLogin; // 保存是否是第一次进入
	
	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
		// Each fix this client delivers reaches MyLocationListener, which writes it into the
		// static location fields.
		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		initSP();
		initImageLoader();

	}
	private void initSP() {
		config_autoLogin = new SharePreferenceUtil(
				getApplicationContext(), SharePreferenceUtil.AUTOLOGIN);
		config_firstLogin = new SharePreferenceUtil(
				getApplicationContext(),
				SharePreferenceUtil.FIRSTLOGIN);
	}

	public static AppContext getInstance() {
		return appContext;
	}

	/**
	 * 保存登录信息
	 * @param user
     */
	public void saveUserInfo( Customers user){
		this.customers = user;
		login = true;
		customerId=user.getCustomerId();
	}

	/**
	 * 获取登录信息
	 * @return
	 */
	public Customers getUserInfo(){
		return customers;
	}

	// 初始化图片加载器
	public  void initImageLoader(){
		// Worker threads run at priority 3 (NORM_PRIORITY 5 minus 2), and the disk cache is capped
		// at 52,428,800 bytes under MD5-hashed names. LIFO order loads the most recently requested
		// image first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				// 50 Mb
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		// The singleton loader must be initialised once before any display call uses it.
		ImageLoader.getInstance().init(config);
	};

	/**
	 * 网络是否连接判断
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		Log.d(TAG, "NetworkInfo ni = "+(ni!=null&&ni.isConnectedOrConnecting()));
		// Returns true while a connection is still being set up as well as once it is connected;
		// no active network yields false.
		return ni != null && ni.isConnectedOrConnecting();
	}

	public String changeCustomerId(String customerId) {
		// For example, customerId 42 gives javascript:changeCustomerId('42'), and a null argument
		// is concatenated as the text null.
		String url = "javascript:changeCustomerId('" + customerId + "')";
		return url;
	}
	/**
	 * Each fix replaces the stored location object, both coordinates and the address string.
	 */
	public class MyLocationListener implements BDLocationListener{ 
		@Override
		public void onReceiveLocation(BDLocation location) { 
			mylocation=location;
			AppContext.latitude=location.getLatitude();
			AppContext.longitude=location.getLongitude();
			AppContext.currentAddress = location.getAddrStr(); 
		}
	}


	public boolean isLogin() {
		return login;
	}


	/**
	  * 应用程序启动的时候初始化登录查询
	  */
		public  void initLogin() {
				// The stored customer is read before the mode check but adopted only in auto-login
				// mode. Otherwise login and customerId are cleared, while customers keeps its
				// previous value.
				Customers cus = SharePreferenceUtil.readCustomers(getApplicationContext(), SharePreferenceUtil.USIF);
				if(config_autoLogin.isAutoLoginMode()){
					login = true;
					customerId = cus.getCustomerId();
					customers = cus;
					}else{
					 login  = false;
					customerId = null;
				}
				 
		}

		/**
		 * 注销登录
		 */
		public  void loginOut(Context ctx) {
			login = false;
			customerId = null;
			customers = null;
			// Turning auto-login off and storing an empty customer stop the next launch from
			// restoring this session.
			config_autoLogin.setAutoLoginMode(false);
			Customers cus = new Customers();
			
			SharePreferenceUtil.saveCustomers(ctx, SharePreferenceUtil.USIF, cus);
			clearWebViewCache();
		}
		public void clearWebViewCache(){

			//清理Webview缓存数据库
			try {
				deleteDatabase("webview.db");
				deleteDatabase("webviewCache.db");
			} catch (Exception e) {
				e.printStackTrace();
			} 

			//WebView 缓存文件
			File appCacheDir =new File(getFilesDir().getAbsolutePath()+APP_CACAHE_DIRNAME);
			Log.e(TAG, "appCacheDir path="+appCacheDir.getAbsolutePath());

			File webviewCacheDir = new File(getApplicationContext().getCacheDir().getAbsolutePath()+"/webviewCache");
			Log.e(TAG, "webviewCacheDir path="+webviewCacheDir.getAbsolutePath());

			//删除webview 缓存目录
			if(webviewCacheDir.exists()){
				deleteFile(webviewCacheDir);
			}
			//删除webview 缓存 缓存目录
			if(appCacheDir.exists()){
				deleteFile(appCacheDir);
			} 
		}

		/**
		 * 递归删除 文件/文件夹
		 * 
		 * @param file
		 */
		public void deleteFile(File file) {

			Tools.Log(TAG +"delete file path=" + file.getAbsolutePath());

			// Works depth-first: children are deleted before their directory, because a directory
			// can be removed only once it is empty. A missing path is only logged.
			if (file.exists()) {
				if (file.isFile()) {
					file.delete();
				} else if (file.isDirectory()) {
					File files[] = file.listFiles();
					for (int i = 0; i < files.length; i++) {
						this.deleteFile(files[i]);
					}
				}
				file.delete();
			} else {
				Log.e(TAG, "delete file no exists " + file.getAbsolutePath());
			}
		}

	
	

}

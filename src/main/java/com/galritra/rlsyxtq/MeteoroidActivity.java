/*
 * Hosts a MIDlet runtime inside an Android activity. onCreate binds the JavaApplicationManager
 * (jam), sets up the window, notification and heap, and loads features and devices. It then either
 * refuses to run on devices reporting under 300 MB of total memory, or launches the MIDlet and
 * initialises the Purchase SDK behind a progress dialog. Lifecycle and window attach/detach events
 * reach jam as pause and resume, and the exit, SMS and save-slot dialogs share the isShownExit
 * guard so only one of them is open at a time. Paid items flow from checkFee* through MyHandler1
 * to jifei and purchase.order, and safeExit tears everything down and ends the process.
 */
package com.galritra.rlsyxtq;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import dalvik.system.VMRuntime;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

import mm.purchasesdk.Purchase;

import org.meteoroid.core123.DeviceManager;
import org.meteoroid.core123.FeatureManager;
import org.meteoroid.core123.JavaApplicationManager;
import org.meteoroid.core123.OptionMenuManager;
import org.meteoroid.core123.VirtualDeviceManager;
import org.meteoroid.plugin.device.MIDPDevice;
import org.meteoroid.util.AndroidActivityProxy;
import org.meteoroid.util.PlatformRequestListener;

/**
 * Meteoroid project.
 */
public class MeteoroidActivity extends Activity implements
		PlatformRequestListener, AndroidActivityProxy {

	/**
	 * Set to true whenever showsc runs; nothing in this class sets it back to false.
	 */
	public static boolean showhd = false;

	/**
	 * Set in onCreate; static helpers such as IsHaveInternet, the dialog button handlers and the
	 * checkFee methods reach the activity through it, so they need onCreate to have run first.
	 */
	public static MeteoroidActivity instance;

	/**
	 * Save slot picked for deletion by showsc step 1: 0, 1 and 2 map to s24_player0, s24_player1
	 * and s24_player2. Any other value deletes s24_player0 without clearing a RMS_PLAYER flag. It
	 * is reset to 0 after a delete that does not throw.
	 */
	static public int showsc_state = 0;
	/**
	 * Step shown by showsc: 0 asks a first confirmation, 1 asks to delete the slot, and 2 shows a
	 * single-button notice. Confirming step 0 sets it to 1 and reopens showsc.
	 */
	static public int showsc_id = 0;

	private final JavaApplicationManager jam = JavaApplicationManager
			.getInstance();
	public static final String LOG_TAG = "Meteoroid";

	/**
	 * Stored as the only value in the record store named str_jilu. It is true by default and after
	 * rms_player_new, and createJ sets it to false before writing.
	 */
	boolean is_dyc = true;

	/** 防止退出提示框反复弹出 */
	private boolean isShownExit = false;

	/**
	 * 12 * 1024 * 1024 = 12,582,912 bytes, passed to VMRuntime as the minimum heap in
	 * initActivity.
	 */
	private final static int MIN_HEAP_SIZE = 12 * 1024 * 1024;

	private final static float TARGET_HEAP_UTILIZATION = 0.75f;

	/**
	 * Id of the ongoing notification posted in initActivity; safeExit cancels it together with id
	 * 254.
	 */
	public static final int RUNNING_NOTIFICATION_ID = 255;
	/** 选项菜单About子项ID */
	public static final int OPTIONMENU_ABOUT = 0x00FAA0;
	/** 选项菜单退出子项ID */
	public static final int OPTIONMENU_EXIT = 0x00FAA1;

	/**
	 * Filled by registerEditText without duplicates; changeContentView hides the soft keyboard
	 * from each of these before swapping views.
	 */
	private ArrayList<EditText> editTexts = new ArrayList<EditText>();

	public String sim_1 = "sim_1";
	public String sim_2 = "sim_2";
	public String sim_3 = "sim_3";
	public String sim_4 = "sim_4";

	/**
	 * gotoSMS and the static SMS fields below are written by every checkFee method; this class
	 * never clears the flags.
	 */
	public boolean gotoSMS;
	public static boolean smskeyb;
	public static boolean smsb;
	// sms info
	public static String jifei;
	public static String sms;
	public static String smsname;
	public static String Money;
	public static boolean sms1 = false;

	/**
	 * Static so that jifei can reach it; it is assigned in onCreate only on the path that passes
	 * the memory check.
	 */
	public static Purchase purchase;
	/**
	 * 计费消息监听器
	 */
	public IAPListener mListener;

	/**
	 * Record store name for all rms_player_* methods; only createJ sets it, from the app name,
	 * before calling them.
	 */
	String str_jilu;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		instance = this;

		// Binds jam and RMS first, then sets up the window. Features receive event 0 after the
		// device loads and event 1 after the virtual device loads.
		initJAM();
		initActivity();
		killBackgroundProcess();
		FeatureManager.initFeatures(this);
		DeviceManager.loadDevice(this);
		FeatureManager.onEvent(0);

		VirtualDeviceManager.loadVirtualDevice(this);
		FeatureManager.onEvent(1);

		// 判断手机内存是否小于300M
		if (getTotalMemory() < 300) {
			tuichu("尊敬的用户，非常抱歉，您的手机性能暂不支持此游戏。");
		} else {
			// The launcher is requested only when jam has no current MIDlet.
			if (jam.getCurrentMIDlet() == null) {
				jam.requestMIDletLauncher();
			}

			// The IAPHandler is wrapped by the IAPListener, which is passed both to init here and
			// to every order call made by jifei.
			IAPHandler listener = new IAPHandler(MeteoroidActivity.this);
			mListener = new IAPListener(MeteoroidActivity.this, listener);
			purchase = Purchase.getInstance();
			// A failure in setAppInfo is only printed, and init is still attempted.
			try {
				purchase.setAppInfo(APPID, APPKEY);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			
			try {
				purchase.init(MeteoroidActivity.instance, mListener);
			} catch (Exception e) {			
				e.printStackTrace();
				// If init throws, onCreate returns before the progress dialog is shown.
				return;
			}
			
			// The dialog stays up until dismissProgressDialog is called, and this class never
			// calls it itself.
			showProgressDialog();
			
		}
	}

	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";
	
	private ProgressDialog mProgressDialog;
	
	/**
	 * Creates the dialog once and reuses it afterwards; it is shown only when not already showing,
	 * so repeated calls do not stack dialogs.
	 */
	private void showProgressDialog(){
		if (null == mProgressDialog){
			mProgressDialog = new ProgressDialog(MeteoroidActivity.this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		
		if (false == mProgressDialog.isShowing()){
			mProgressDialog.show();
		}
	}
	
	/** 
	 * 关闭进度对话框
	 * 
	 */
	public void dismissProgressDialog(){
		// Does nothing when the dialog was never created or is already hidden.
		if (mProgressDialog != null && mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Reads the first line of /proc/meminfo, such as "MemTotal: 1024000 kB", splits it on
	 * whitespace and takes token 1 as kB. 1024000 times 1024 gives bytes, and dividing twice by
	 * 1024 gives 1000 MB. An IOException leaves the value at 0, so the method returns 0.
	 */
	public long getTotalMemory() {
		String str1 = "/proc/meminfo";// 系统内存信息文件
		String str2;
		String[] arrayOfString;
		long initial_memory = 0;

		try {
			FileReader localFileReader = new FileReader(str1);
			BufferedReader localBufferedReader = new BufferedReader(
					localFileReader, 8192);
			str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

			arrayOfString = str2.split("\\s+");
			for (String num : arrayOfString) {
				Log.i(str2, num + "\t");
			}

			initial_memory = Long.valueOf(arrayOfString[1]) * 1024;// 获得系统总内存，单位是KB，乘以1024转换为Byte
			localBufferedReader.close();

		} catch (IOException e) {
		}		
		return initial_memory / 1024 / 1024;// 返回值单位为M
	}

	Handler handler;
	String exitMessage;

	// 内存不足退出
	public void tuichu(String s) {
		// Stores the message for the handler, then starts a looper thread whose handler posts to
		// itself at once and calls tuichu1 from that thread.
		exitMessage = s;
		// handler is one field shared by tuichu and showTipText. Each call replaces it
		// with a handler bound to its own new thread.
		handler = null;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				final Handler h = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						MeteoroidActivity.this.tuichu1(exitMessage);
					}
				};
				handler = h;
				h.sendEmptyMessage(0);
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Shows a non-cancelable dialog whose only button calls safeExit.
	 */
	public void tuichu1(String s) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(s);
		builder.setCancelable(false);

		// 设置对话框的"确定"按钮事件监听器
		builder.setPositiveButton(R.string.exit_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog,
							final int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							safeExit();
						}
					}
				});

		builder.create().show();
	}

	/**
	 * Uses the same isShownExit guard as showExit and showsc, so it does nothing while one of
	 * those dialogs is open. It pauses jam before showing. Both buttons clear the guard and pass
	 * DeviceUtils.smsID to the canvas: cg on confirm and sb on back.
	 */
	public void showSMS(String title, String message) {
		System.out.println("进入showSMS()");
		if (!isShownExit) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setCancelable(false);
			builder.setIcon(R.drawable.icon);
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog,
								final int which) {
							if (which == DialogInterface.BUTTON_POSITIVE) {
								dialog.dismiss();
								isShownExit = false;
								Main.instance.canvas
										.cg(DeviceUtils.smsID);
							}
						}
					});
			builder.setNegativeButton("返回",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog,
								final int whichButton) {
							dialog.dismiss();
							isShownExit = false;
							Main.instance.canvas
									.sb(DeviceUtils.smsID);
						}
					});
			jam.notifyPaused();
			builder.create().show();
			isShownExit = true;
		}
	}

	/**
	 * Shows a toast by way of runOnUiThread from a short-lived looper thread. Its handler quits
	 * the looper after posting, so the thread ends. A duration of 0 is Toast.LENGTH_SHORT.
	 */
	public void showTipText(final String tip) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				final Handler h = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						MeteoroidActivity.instance.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(MeteoroidActivity.instance, tip, 0)
										.show();
							}
						});
						Looper.myLooper().quit();
					}
				};
				handler = h;
				h.sendEmptyMessage(0);
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Broadcasts the launcher's install-shortcut intent with the app label, the icon and the
	 * package's launch intent. If the label lookup throws, the name extra is null.
	 */
	public static void addShortcut(Context cx) {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

		// 快捷方式的标题
		String title = null;
		try {
			final PackageManager pm = cx.getPackageManager();
			title = pm.getApplicationLabel(pm.getApplicationInfo(cx.getPackageName(),
					PackageManager.GET_META_DATA)).toString();
		} catch (Exception e) {
		}
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);

		// 快捷方式的图标
		Parcelable icon = Intent.ShortcutIconResource.fromContext(cx, R.drawable.icon);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

		Intent shortcutIntent = cx.getPackageManager().getLaunchIntentForPackage(cx.getPackageName());// pkgName
																										// 包含应用安装包主类名

		shortcutIntent.setAction(Intent.ACTION_MAIN);
		shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

		// false asks the launcher not to add a second shortcut with the same name.
		shortcut.putExtra("duplicate", false); // 不允许重复创建

		cx.sendBroadcast(shortcut);// 发送广播
	}

	// 判断快捷方式是否已经生成
	public static boolean hasShortcut(Context cx) {
		boolean result = false;

		// shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title)，getContentResolver().query(uri,
		// null, "title=?", new String[]{title}, null);里面的title是一致的
		String title = null;
		try {
			final PackageManager pm = cx.getPackageManager();
			title = pm.getApplicationLabel(pm.getApplicationInfo(cx.getPackageName(),
					PackageManager.GET_META_DATA)).toString();
		} catch (Exception e) {
		}
		final String url;
		if (Build.VERSION.SDK_INT < 8) {
			url = "content://com.android.launcher.settings/favorites?notify=true";
		} else {
			url = "content://com.android.launcher2.settings/favorites?notify=true";
		}

		final Uri CONTENT_URI = Uri.parse(url);
		final Cursor c = cx.getContentResolver().query(CONTENT_URI, null,
				"title=?", new String[] { title }, null);
		if (c != null && c.getCount() > 0) {
			result = true;
		}
		if (c != null) {
			c.close();
		}
		return result;
	}

	/* 判断是否有网络 */
	public static boolean IsHaveInternet() {
		boolean z;
		try {
			ConnectivityManager manger = (ConnectivityManager) instance
					.getApplicationContext().getSystemService(
							Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manger.getActiveNetworkInfo();
			z = (info != null && info.isConnected());
		} catch (final Exception ex) {
			z = false;
		}
		return z;
	}

	/**
	 * Logs free memory and the low-memory threshold in MB: >>10 gives kB and /1024 gives MB, so
	 * 536870912 bytes becomes 524288 kB and then 512 MB.
	 */
	public void displayBriefMemory() {
		final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		final ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(info);
		Log.i("我的",
				"系统剩余内存:" + (info.availMem >> 10) / 1024 + "M");
		Log.i("我的", "系统是否处于低内存运行：" + info.lowMemory);
		Log.i("我的",
				"当系统剩余内存低于" + (info.threshold >> 10) / 1024
						+ " M 时就看成低内存运行");
	}

	/**
	 * Loads is_dyc from the store named after the app, which creates the store through
	 * rms_player_new if it is missing or bad. It then writes is_dyc back as false and broadcasts
	 * an install-shortcut intent. str_jilu is set first because every rms_player_* call opens the
	 * store by that name.
	 */
	public void createJ() {

		str_jilu = getString(R.string.app_name);

		rms_player_read();

		is_dyc = false;

		rms_player_write();

		Intent addIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");

		Parcelable icon = Intent.ShortcutIconResource.fromContext(this,
				R.drawable.icon);

		// Unlike addShortcut, the shortcut target is an explicit intent to this class rather than
		// the package launch intent.
		Intent myIntent = new Intent(this, MeteoroidActivity.class);

		addIntent.putExtra("duplicate", false);// 不允许重复创建

		// 快捷方式的标题
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));

		// 快捷方式的图标
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

		addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);

		sendBroadcast(addIntent);// 发送广播
	}

	// 判断快捷方式是否已经生成
	public static boolean hasShortcut_k(Context cx) {
		boolean result = false;

		// shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title)，getContentResolver().query(uri,
		// null, "title=?", new String[]{title}, null);里面的title是一致的
		String title = null;
		try {
			final PackageManager pm = cx.getPackageManager();
			title = pm.getApplicationLabel(pm.getApplicationInfo(cx.getPackageName(),
					PackageManager.GET_META_DATA)).toString();
		} catch (Exception e) {
		}
		final String url;
		if (Build.VERSION.SDK_INT < 8) {
			url = "content://com.android.launcher.settings/favorites?notify=true";
		} else {
			url = "content://com.android.launcher2.settings/favorites?notify=true";
		}

		final Uri CONTENT_URI = Uri.parse(url);
		final Cursor c = cx.getContentResolver().query(CONTENT_URI, null,
				"title=?", new String[] { title }, null);
		if (c != null && c.getCount() > 0) {
			result = true;
		}
		if (c != null) {
			c.close();
		}
		return result;
	}

	/**
	 * Opens the store without creating it and expects exactly one record. A missing store, any
	 * other record count or an unreadable record throws and falls through to rms_player_new, which
	 * resets is_dyc to true and rewrites the store.
	 */
	public final void rms_player_read() {
		RecordStore s = null;
		try {
			s = RecordStore.openRecordStore(str_jilu, false);
			if (s == null) {
				throw new Exception();
			}
			if (s.getNumRecords() != 1) {
				throw new Exception();
			}
			// 返回键值为1的记录
			rms_player_readData(s.getRecord(1));
			s.closeRecordStore();
		} catch (Exception e) {
			if (s != null)
				try {
					s.closeRecordStore();
				} catch (Exception ee) {
				}
			rms_player_new();
		}
	}

	/**
	 * Creates the store if needed. When it does not hold exactly one record, a new record is
	 * appended; otherwise record 1 is overwritten. Errors are swallowed after an attempt to close
	 * the store.
	 */
	public final void rms_player_write() {
		RecordStore s = null;
		try {
			s = RecordStore.openRecordStore(str_jilu, true);
			if (s.getNumRecords() != 1) {
				byte[] b = rms_player_getData();
				// 新增一条记录
				s.addRecord(b, 0, b.length);
			} else {
				byte[] b = rms_player_getData();
				//设置键值为1的记录的内容
				s.setRecord(1, b, 0, b.length);
			}
			s.closeRecordStore();
		} catch (Exception e) {
			if (s != null)
				try {
					s.closeRecordStore();
				} catch (Exception ee) {
				}
		}
	}

	/**
	 * Reads a single boolean and ignores any extra bytes; an empty record throws EOFException,
	 * which rms_player_read handles by resetting the store.
	 */
	public final void rms_player_readData(final byte[] b) throws Exception {

		ByteArrayInputStream bais = new ByteArrayInputStream(b);
		DataInputStream dis = new DataInputStream(bais);

		is_dyc = dis.readBoolean();
	}

	/**
	 * Encodes is_dyc as one byte, 1 for true and 0 for false, which is the format
	 * rms_player_readData expects.
	 */
	public final byte[] rms_player_getData() throws Exception {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		dos.writeBoolean(is_dyc);

		byte[] b = baos.toByteArray();

		return b;
	}

	/**
	 * Because the store is deleted first (a missing store is ignored), the following write starts
	 * from zero records and appends record 1.
	 */
	public final void rms_player_new() {
		try {
			RecordStore.deleteRecordStore(str_jilu);
		} catch (Exception e) {
		}

		is_dyc = true;
		rms_player_write();
	}

	@Override
	public void onLowMemory() {
		killBackgroundProcess();
		super.onLowMemory();
	}

	/**
	 * Kill the background process when the current application call
	 * onLowMemory(). Non-root application can kill the background progress
	 * which importance more than IMPORTANCE_SERVICE.
	 */
	public void killBackgroundProcess() {
		final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		final List<RunningAppProcessInfo> apps = activityManager.getRunningAppProcesses();
		final int mypid = Process.myPid();
		// Skips this process. Larger importance values mean less important processes, so the >
		// test selects processes ranked below services.
		for (final RunningAppProcessInfo runningAppProcessInfo : apps) {
			if (runningAppProcessInfo.pid != mypid) {
				if (runningAppProcessInfo.importance > RunningAppProcessInfo.IMPORTANCE_SERVICE) {
					Process.killProcess(runningAppProcessInfo.pid);
					Log.d(LOG_TAG, "Kill background process:"
							+ runningAppProcessInfo.processName + " pid:"
							+ runningAppProcessInfo.pid);
				}
			}
		}
	}

	@Override
	public void onAttachedToWindow() {
		// Attach and detach are forwarded to jam as resume and pause, in addition to onResume and
		// onPause, so jam can receive these notifications twice in a row.
		jam.notifyResumed();
	}

	@Override
	public void onDetachedFromWindow() {
		jam.notifyPaused();
	}

	@Override
	public void initActivity() {
		// Posts an ongoing notification whose intent brings this activity back to the front,
		// raises the VM heap hints, and sets keep-screen-on and fullscreen.
		final Notification running = new Notification(R.drawable.icon, null, System.currentTimeMillis());
		final PendingIntent contentIntent = PendingIntent.getActivity(this, 0, 
				new Intent().setClassName(getPackageName(), getClass().getName())
				.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT), 0);
		running.setLatestEventInfo(this, getText(R.string.app_name), getPackageName(), contentIntent);
		getNotificationManager().notify(RUNNING_NOTIFICATION_ID, running);

		VMRuntime.getRuntime().setMinimumHeapSize(MIN_HEAP_SIZE);
		VMRuntime.getRuntime().setTargetHeapUtilization(TARGET_HEAP_UTILIZATION);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Android requires requestWindowFeature to come before setContentView; in onCreate this
		// runs before the MIDlet launcher is requested.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		OptionMenuManager.isEmpty();
	}

	@Override
	public void initJAM() {
		// Registers this activity as jam's host and as its platform request listener, so MIDlet
		// platform requests arrive in platformRequest below. RMS storage is then initialised with
		// this context.
		jam.setMeteoroidActivity(this);
		Log.i(LOG_TAG, "Bind Activity success.");

		jam.setPlatformRequestListener(this);

		jam.initRMS(this);
		Log.i(LOG_TAG, "RMS initilized complete.");

	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		OptionMenuManager.onPrepareOptionsMenu(menu);
		// Always returns true, so the menu is shown whatever OptionMenuManager put in it.
		return true;
	}

	@Override
	public void showAbout() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.about);
		builder.setMessage(R.string.about_tri);
		builder.create().show();
	}

	@Override
	public void showDialog(final String title, final View view) {
		// Runs on the UI thread so that MIDlet threads can call it. A null title is simply not
		// set.
		MeteoroidActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						MeteoroidActivity.this);
				if (title != null) {
					builder.setTitle(title);
				}
				builder.setView(view);
				builder.create().show();
			}
		});

	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean ret = false;
		// Back is consumed and opens the exit dialog on the UI thread; every other key gets the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showSB();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void changeContentView(final View view) {
		// Hides the keyboard from every registered EditText on the calling thread. The view is
		// then swapped on the UI thread, and requesting focus sends key input to the new view.
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		for (final EditText editText : editTexts) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
		MeteoroidActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setContentView(view);
				view.requestFocus();
			}
		});

	}

	@Override
	public void changeContentView(final int viewId) {
		MeteoroidActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setContentView(viewId);
			}
		});

	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		Log.i(LOG_TAG, "Configuration changed.");

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// The manager handles the item first; its result is ignored and the framework's answer is
		// returned.
		OptionMenuManager.onOptionsItemSelected(item);
		return super.onOptionsItemSelected(item);
	}

	public void showSB() {
		// The exit dialog is built on the UI thread; built on a thread of its own it raced the UI.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showExit();
			}
		});
	}

	@Override
	public void showExit() {
		// Pauses jam and shows a non-cancelable confirmation, and sets the guard only after show.
		// OK calls notifyDestroyed and then safeExit; Cancel resumes jam and clears the guard.
		if (!isShownExit) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.app_name));
			builder.setMessage(R.string.exit_string);
			builder.setIcon(R.drawable.icon);
			builder.setCancelable(false);
			// 设置取消事件监听器
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(final DialogInterface arg0) {
					isShownExit = false;
				}
			});

			// 设置对话框的"确定"按钮事件监听器
			builder.setPositiveButton(R.string.exit_ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog,
								final int which) {
							if (which == DialogInterface.BUTTON_POSITIVE) {
								jam.notifyDestroyed();
								safeExit();
								MIDPDevice.is_pb = false;
								isShownExit = false;
							}
						}
					});
			builder.setNegativeButton(R.string.exit_cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog,
								final int whichButton) {
							dialog.dismiss();
							jam.notifyResumed();
							isShownExit = false;
							MIDPDevice.is_pb = false;
						}
					});
			jam.notifyPaused();
			builder.create().show();
			isShownExit = true;
		}
	}

	public void showsc() {
		showhd = true;
		// Each step builds its dialog only while no other guarded dialog is open, pauses jam
		// before showing, and sets the guard afterwards.
		switch (showsc_id) {
		case 0:
			if (!isShownExit) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.tip_4);
				builder.setCancelable(false);

				// 设置对话框的"确定"按钮事件监听器
				builder.setPositiveButton(R.string.exit_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog,
									final int which) {
								if (which == DialogInterface.BUTTON_POSITIVE) {
									MIDPDevice.is_pb = false;
									// The guard is cleared before the recursive call, or the step
									// 1 dialog would be blocked by the step 0 flag.
									isShownExit = false;
									showsc_id = 1;
									instance.showsc();
								}
							}
						});
				builder.setNegativeButton(R.string.exit_cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog,
									final int whichButton) {
								dialog.dismiss();
								jam.notifyResumed();
								isShownExit = false;
								MIDPDevice.is_pb = false;
							}
						});
				jam.notifyPaused();
				builder.create().show();
				isShownExit = true;
			}
			break;
		case 1:
			if (!isShownExit) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.tip_5);
				builder.setCancelable(false);

				// 设置对话框的"确定"按钮事件监听器
				builder.setPositiveButton(R.string.exit_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog,
									final int which) {
								if (which == DialogInterface.BUTTON_POSITIVE) {
									dialog.dismiss();
									jam.notifyResumed();
									isShownExit = false;
									MIDPDevice.is_pb = false;
									String rms = "s24_player0";
									// Maps the slot to its store name and clears the matching
									// RMS_PLAYER flag before the delete is attempted.
									switch (showsc_state) {
									case 0:
										rms = "s24_player0";
										GameStage.RMS_PLAYER[0] = false;
										break;
									case 1:
										rms = "s24_player1";
										GameStage.RMS_PLAYER[1] = false;
										break;
									case 2:
										rms = "s24_player2";
										GameStage.RMS_PLAYER[2] = false;
										break;
									default:
										break;
									}
									try {
										RecordStore.deleteRecordStore(rms);
										// The slot is reset to 0, and the flags and s24_all (whose
										// slot entries follow the flags) are rewritten, only when the
										// delete did not throw.
										showsc_state = 0;
										DeviceUtils.levelrms_k();
										GameStage.rms_write();
									} catch (RecordStoreNotFoundException e) {
										e.printStackTrace();
									} catch (RecordStoreException e) {
										e.printStackTrace();
									}
								}
							}
						});
				builder.setNegativeButton(R.string.exit_cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog,
									final int whichButton) {
								dialog.dismiss();
								jam.notifyResumed();
								isShownExit = false;
								MIDPDevice.is_pb = false;
							}
						});
				jam.notifyPaused();
				builder.create().show();
				isShownExit = true;
			}
			break;

		case 2:
			// The only button resumes jam and clears the guard.
			if (!isShownExit) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.tip_3);
				builder.setCancelable(false);

				builder.setNegativeButton(R.string.tip_2,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog,
									final int whichButton) {
								dialog.dismiss();
								jam.notifyResumed();
								isShownExit = false;
								MIDPDevice.is_pb = false;
							}
						});
				jam.notifyPaused();
				builder.create().show();
				isShownExit = true;
				break;
			}
		}

	}

	@Override
	public void safeExit() {
		getNotificationManager().cancel(254);
		getNotificationManager().cancel(RUNNING_NOTIFICATION_ID);
		FeatureManager.destoryFeatures();
		DeviceManager.device.onDestroy();
		VirtualDeviceManager.virtualDevice.onDestroy();
		OptionMenuManager.recycle();
		System.gc();
		finish();
		System.exit(0);
		// Runs only if System.exit returns.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onStart() {
		Log.i(LOG_TAG, "OnStart.");
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i(LOG_TAG, "OnRestart.");
	}

	@Override
	protected void onResume() {
		// jam is resumed before super.onResume, and in onPause it is paused before super.onPause.
		jam.notifyResumed();
		super.onResume();
		Log.i(LOG_TAG, "OnResume.");
	}

	@Override
	protected void onPause() {
		jam.notifyPaused();
		super.onPause();
		Log.i(LOG_TAG, "OnPause.");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i(LOG_TAG, "OnStop.");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(LOG_TAG, "OnDestroy.");
	}

	@Override
	public boolean platformRequest(final String URL)
			throws ConnectionNotFoundException {
		if (URL.startsWith("http://")) {
			final Uri uri = Uri.parse(URL);
			final Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		} else if (URL.startsWith("tel:")) {
			final Uri uri = Uri.parse(URL);
			final Intent it = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(it);
		} else {
			Log.w(LOG_TAG, "Not supported " + URL);
			throw new ConnectionNotFoundException(URL);
		}
		return true;
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public AudioManager getAudioManager() {
		return (AudioManager) getSystemService(AUDIO_SERVICE);
	}

	@Override
	public TelephonyManager getTelephonyManager() {
		return (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
	}

	@Override
	public NotificationManager getNotificationManager() {
		return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public void registerEditText(final EditText editText) {
		// The list check keeps each EditText registered once, so changeContentView hides the
		// keyboard from it only once.
		if (!editTexts.contains(editText)) {
			editTexts.add(editText);
		}
	}

	@Override
	public String getManifestMetaValue(final String metakey) {
		// Returns null when the package lookup fails or the key is absent from the meta-data.
		String value = null;
		try {
			final ApplicationInfo applicationInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			value = applicationInfo.metaData.getString(metakey);
		} catch (PackageManager.NameNotFoundException e) {
			Log.w(LOG_TAG, e.getMessage());
		}
		return value;
	}

	@Override
	public LocationManager getLocationManager() {
		return (LocationManager) getSystemService(LOCATION_SERVICE);
	}

	@Override
	public void makeToast(final int stringId, final int duration) {
		Toast.makeText(this, stringId, duration).show();

	}

	@Override
	public ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
	}

	/**
	 * Each checkFee method sets the SMS flags and billing fields, then sends what = 1 to
	 * MyHandler1 through instance. The order placed in jifei uses DeviceUtils.smsID, not these
	 * fields.
	 */
	void checkFeeA() {
		gotoSMS = true;
		sms1 = true;
		smsb = true;
		smskeyb = true;
		smsname = subject = "激活游戏";
		Money = "4";
		sms = "140328030707";
		jifei = "9000259420140328185854206500001";
		Message msg = Message.obtain(instance.MyHandler1, 1);
		msg.sendToTarget();
	}
	
	/**
	 * Same sequence as checkFeeA, with its own name, amount and codes.
	 */
	void checkFeeB() {// 3000点
		sms1 = true;
		gotoSMS = true;
		smsb = true;
		smskeyb = true;
		smsname = subject = "3000魂力";
		Money = "4";
		sms = "140328030708";
		jifei = "9000259420140328185854206500002";
		Message msg = Message.obtain(instance.MyHandler1, 1);
		msg.sendToTarget();
	}

	/**
	 * Same sequence as checkFeeA, with its own name, amount and codes.
	 */
	void checkFeeC() {// 8000点
		sms1 = true;
		gotoSMS = true;
		smsb = true;
		smskeyb = true;
		smsname = subject = "8000魂力";
		Money = "8";
		sms = "140328030709";
		jifei = "9000259420140328185854206500003";
		Message msg = Message.obtain(instance.MyHandler1, 1);
		msg.sendToTarget();
	}

	/**
	 * Same sequence as checkFeeA, with its own name, amount and codes.
	 */
	void checkFeeD() {// 15000点
		sms1 = true;
		gotoSMS = true;
		smsb = true;
		smskeyb = true;
		smsname = subject = "15000魂力";
		Money = "12";
		sms = "140328030710";
		jifei = "9000259420140328185854206500004";
		Message msg = Message.obtain(instance.MyHandler1, 1);
		msg.sendToTarget();
	}

	/**
	 * Same sequence as checkFeeA, with its own name, amount and codes.
	 */
	void checkFeeE() {// 24000点
		sms1 = true;
		gotoSMS = true;
		smsb = true;
		smskeyb = true;
		smsname = subject = "24000魂力";
		Money = "16";
		sms = "140328030711";
		jifei = "9000259420140328185854206500005";
		Message msg = Message.obtain(instance.MyHandler1, 1);
		msg.sendToTarget();
	}
	
	
	/**
	 * The checkFee methods overwrite it with the current item name.
	 */
	public static String subject = "激活游戏";
	public static String body = "激活游戏";

	/**
	 * Seven paycodes indexed by the id passed to jifei. An id outside 0 to 6 throws
	 * ArrayIndexOutOfBoundsException, which jifei's catch prints.
	 */
	public static String[] shop1SMS = { "30000905265101", "30000905265102",
			"30000905265103", "30000905265104", "30000905265105",
			"30000905265106", "30000905265107" };

	/**
	 * Created while the activity is constructed, so it is bound to that thread's looper, and only
	 * what = 1 triggers jifei.
	 */
	Handler MyHandler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 0 && msg.what == 1) {
				jifei(DeviceUtils.smsID);
			}
			super.handleMessage(msg);
		}
	};

	public void jifei(int id) {
		// Stores the id, then places the order. Exceptions are only printed, and the outcome
		// arrives through mListener.
		ide = id;
		try {
			purchase.order(MeteoroidActivity.instance, shop1SMS[id], mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Set by jifei to the id of the most recent order.
	 */
	int ide;
}

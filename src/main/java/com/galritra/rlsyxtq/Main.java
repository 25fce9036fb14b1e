/*
 * MIDlet entry point whose constructor stores itself in the static instance, gets the Display and
 * makes a new DeviceUtils canvas current. Any exception there is swallowed, so instance may be set
 * while display or canvas stay null.
 */
package com.galritra.rlsyxtq;

import android.app.ProgressDialog;
import android.os.Handler;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class Main extends MIDlet {
	/** 计费应用标识 */
	public static final String APPID = "YOUR_APP_ID";
	public static final String APPKEY = "YOUR_APP_KEY";
	Handler handler ;
	 public static boolean initOK ;
	 public static String result ;
	 public static  int smsID;
	 String s1, s2 ;   
	public static Main instance;
	public  Display			display;
	public static  String     GAME_NAME;
	public static       String     PORTAL_NAME; 
	public static boolean    isreadyOK=true;
	DeviceUtils             canvas;
	public static boolean          running = true;
	public static String  HIGHSCORE_URL; 
	public Main() {
		try {
			instance = this;
			display = Display.getDisplay(this);
			canvas = new DeviceUtils(this);
			display.setCurrent(canvas);
		} catch (Exception e) {
		}
	}

	protected void startApp() {
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}  

	/**
	 * Only clears the static running flag; nothing else is stopped here.
	 */
	public static void quit() {
		running = false;
	}  
	private ProgressDialog mProgressDialog;
	/**
	 * Creates the dialog once, owned by MeteoroidActivity.instance, then reuses it. Show is
	 * skipped while the dialog is already visible.
	 */
	private void showProgressDialog() {
		   if (mProgressDialog == null) {
		    mProgressDialog = new ProgressDialog(MeteoroidActivity.instance);
		    mProgressDialog.setIndeterminate(true);//设置进度对话框为不明确的模式
		    mProgressDialog.setMessage("请稍候.....");
		   }
		   if (!mProgressDialog.isShowing()) {
		    mProgressDialog.show();//开始显示
		   }
		  }
		  /**
		   * Does nothing if the dialog was never created or is already hidden.
		   */
		  public void  dismissProgressDialog() {
		   if (mProgressDialog != null && mProgressDialog.isShowing()) {
		    mProgressDialog.dismiss();//解除进度等待对话框
		   }
		  }
}

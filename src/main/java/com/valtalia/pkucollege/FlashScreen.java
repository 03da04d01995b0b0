/*
 * Shows a splash layout for two seconds, fades it out, then decides whether to open GuanliActivity
 * or show a warning or lock dialog. The decision in login reads two SharedPreferences values, a
 * lock flag "timeout" and a countdown "times", and compares the device clock against a fixed start
 * date through twoDateDistance. The dialogs either continue to GuanliActivity, finish the
 * activity, or clear the lock flag. A separate path, update, fetches status fields from a server
 * on a worker thread and hands them to the main-thread handler, which reruns login or shows the
 * server's message.
 */
package com.valtalia.pkucollege;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class FlashScreen extends Activity {
	private Handler endAnimationHandler;
	private Runnable endAnimationRunnable;
	private Animation endAnimation;
	String imei = null;
	private SharedPreferences sp;

	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flashscreen);
		findViewById(R.id.splashlayout);
		imei = getIMEI(this);
		// setFillAfter keeps the view at its faded end state, so the splash does not flash back
		// before login runs.
		endAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		endAnimation.setFillAfter(true);
		sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		endAnimationHandler = new Handler();
		endAnimationRunnable = new Runnable() {
			public void run() {
				findViewById(R.id.splashlayout).startAnimation(endAnimation);
			}
		};
		this.endAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				login();
			}
		});
		// Removing first leaves at most one pending fade runnable on this handler before the 2000
		// ms delay is scheduled.
		this.endAnimationHandler.removeCallbacks(this.endAnimationRunnable);
		this.endAnimationHandler.postDelayed(this.endAnimationRunnable, 2000);
	}

	private void login() {
		// A stored "timeout" of 1 means locked, and the lock dialog is shown without checking the
		// clock.
		if (sp.getInt("timeout", 0) != 1) {

			Date nowDate = Calendar.getInstance().getTime(); // 当前时间
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd"); // pad规定时间到期
			Date startDate = null;
			try {
				// Parses to midnight of that day in the default time zone; twoDateDistance returns
				// "timeout" only when the device clock is not later than this.
				startDate = df.parse("2008-1-1");
			} catch (ParseException e2) {
				e2.printStackTrace();
			}
			String time = twoDateDistance(startDate, nowDate);
			
			Log.e("time:",time);
			if (time.equals("timeout")) {

				// A stored 0 means unset, so counting restarts at 30. Example: stored 0 gives
				// times 30, stores 29 and shows 30; when the stored value is 1, it stores 0 and
				// sets the lock flag instead of warning.
				int times = sp.getInt("times", 0); 
				if (times == 0) {
					times = 30;//使用多少次后锁定
				}
				sp.edit().putInt("times", times - 1).commit();
				if (times == 1) {
					sp.edit().putInt("timeout", 1).commit();
					dia("你的pad已经锁定请联系示例机构");
				} else {
					mes("请联网更新时间，你还剩下" + times + "次机会");
				}

			} else {
				startActivity(new Intent(FlashScreen.this,
						GuanliActivity.class));
				FlashScreen.this.finish();
			}

		} else {
			dia("你的pad已经锁定请联系示例机构");

		}
	}

	/**
	 * Picks the first bucket the elapsed milliseconds fall under and returns a count with a unit
	 * suffix, e.g. 90,000 ms gives 90000/1000/60 = 1 with the minute suffix. A zero or negative
	 * span returns "timeout", and null input returns null.
	 */
	public String twoDateDistance(Date startDate, Date endDate) {
		if (startDate == null || endDate == null) {
			return null;
		}
		long timeLong = endDate.getTime() - startDate.getTime();
		if (timeLong < 1) {
			return "timeout";
		} else if (timeLong < 60 * 1000) {
			return timeLong / 1000 + "秒前";
		} else {
			if (timeLong < 60 * 60 * 1000) {
				timeLong = timeLong / 1000 / 60;
				return timeLong + "分钟前";
			} else {
				if (timeLong < 60 * 60 * 24 * 1000) {
					timeLong = timeLong / 60 / 60 / 1000;
					return timeLong + "小时前";
				} else {
					if (timeLong < 60 * 60 * 24 * 1000 * 7) {
						timeLong = timeLong / 1000 / 60 / 60 / 24;
						return timeLong + "天前";
					} else {
						if (timeLong < 60L * 60 * 24 * 1000 * 7 * 4) {
							timeLong = timeLong / 1000 / 60 / 60 / 24 / 7;
							return timeLong + "周前";
						} else {
							if (timeLong < 60L * 60 * 24 * 1000 * 7 * 4 * 12) {
								timeLong = timeLong / 1000 / 60 / 60 / 24 / 7 / 12;
								return timeLong + "年前";
							} else {
								// Spans beyond every bucket return the start date formatted in
								// GMT+08:00 rather than a count.
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								sdf.setTimeZone(TimeZone
										.getTimeZone("GMT+08:00"));
								String strtime = "";
								strtime = sdf.format(startDate);
								return strtime;
							}
						}
					}
				}
			}
		}
	}

	public static String getIMEI(Context context) {

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei1 = telephonyManager.getDeviceId();
		// A null or blank device id falls back to Build.ID and Build.DEVICE joined by "#".
		if (imei1 == null || imei1.trim().length() == 0) {
			imei1 = Build.ID + "#" + Build.DEVICE;
		}
		return imei1;
	}

	private void diaa(String mess) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(mess);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				FlashScreen.this.finish();
			}
		});
		// Not cancelable, so the user must press the button, which also finishes the activity.
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Written by startUrlCheck on the worker thread and read by handler after its message arrives;
	 * they keep earlier values when the request fails.
	 */
	String res = "";
	String url = "";
	int istatus = 0;
	String infomation = "";

	private void dia(String mess) {

		AlertDialog builder = new AlertDialog.Builder(this).create();
		builder.setMessage(mess);
		builder.setTitle("提示");
		builder.setButton("解锁", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Log.e("", "-----");
				// Clears only the lock flag; "times" is left at 0, so the next countdown starts
				// again from 30.
				sp.edit().putInt("timeout", 0).commit();
				diaa("解锁成功请重新进入程序");
			}
		});
		builder.setButton2("退出", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				FlashScreen.this.finish();
			}
		});
		builder.show();
	}

	private void startUrlCheck() {
		try {

			HttpPost httpPost = new HttpPost(
					"http://crm.example/pad/book/login?username=USERNAME_PLACEHOLDER&password=PASSWORD_PLACEHOLDER");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpPost);
			// Non-200 responses and any exception leave the fields unchanged, so istatus stays 0
			// unless an earlier call set it.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String result = EntityUtils.toString(httpResponse.getEntity());
				result = result.replaceAll("\r", "");
				Log.e("back", result);
				JSONObject jsonObject = new JSONObject(result)
						.getJSONObject("result");
				String status = jsonObject.getString("status");
				istatus = Integer.parseInt(status);
				infomation = jsonObject.getString("infomation");
				url = jsonObject.getString("url");

				Log.e("re_username", status + "------" + infomation + "------"
						+ url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void update() {
		new Thread() {
			public void run() {
				try {
					startUrlCheck();
					// The message is sent after startUrlCheck returns, so handleMessage sees the
					// fields it wrote.
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
				}
			}
		}.start();
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there and may show
	 * dialogs; istatus 1 reruns the local login check.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.e("222", "66666");
			if (istatus == 1) {
				login();
			} else {
				mes(infomation);
			}
		}
	};

	private void mes(String mess) {
		AlertDialog builder = new AlertDialog.Builder(this).create();
		builder.setMessage(mess);
		builder.setTitle("提示");
		// Continuing opens GuanliActivity even though the clock check failed; only the lock flag
		// blocks entry.
		builder.setButton("继续使用", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				startActivity(new Intent(FlashScreen.this,
						GuanliActivity.class));
				FlashScreen.this.finish();
			}
		});
		builder.setButton2("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				FlashScreen.this.finish();
			}
		});
		builder.show();
	}
}

/*
 * Shows a grid of image buttons that open handbooks, a video, web pages and other screens, and
 * runs an update check when asked. Most handbook buttons pass a relative path to open. open hands
 * the matching .pdf under the app's sdcard folder, along with one fixed output path, to
 * EncodeFiles.upFile, then sends that output file to an external PDF viewer. The update button
 * starts a background thread that posts to the update server and stores status, message, version
 * and download URL in instance fields. It then signals the main-thread handler, which reads those
 * fields to pick a dialog or a toast.
 */
package com.valtalia.pkucollege;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.encode.EncodeFiles;
import com.valtalia.file.FileActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipException;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class GuanliActivity extends Activity{

	private TextView tv_msg;
	private LinearLayout ploading;
	private ImageButton btn_bottom_call;
	private RelativeLayout Rtn1 = null;
	
	final int num = 1;
	final int ADD_COUNT = 400;
	
	TextView header_top_text;
	TextView header_right_text;
	Cursor CourseCursor;
	static TextView TextContent = null;
	static TextView TextTitle = null;
	static String Title = "";
	static String Content = "";
	static double mylat = 0;
	static double mylng = 0;
	private SharedPreferences sp;
	/**
	 * Download link filled by a successful startUrlCheck and opened by the confirm button of the
	 * dialog built in mes.
	 */
	String url = "";
	/**
	 * Stays 0 when the request fails, returns a non-200 status or lacks a status key, so the
	 * handler then takes its timeout branch.
	 */
	int istatus = 0;
	/**
	 * Starts at 1, so if no version is parsed the handler reports no update and shows this 1 in
	 * the toast.
	 */
	int iversion = 1;
	String infomation = "";
	String head_title = "";
	String res = "";
	int issearch = 0;
	String keyword = "";
	int ccount = 0;
	boolean isfav = false;
	int group = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guanli);
		// The handler writes its timeout flag into this preferences file.
		sp=this.getSharedPreferences("UserInfo",Activity.MODE_PRIVATE);
		issearch = 0;
		Intent i = this.getIntent();
		Bundle b = i.getExtras();
		// Extras are optional; if a key is absent, getString gives null and getInt gives 0, so
		// head_title and keyword may be null here.
		if (b != null) {
			head_title = b.getString("title");
			issearch = b.getInt("issearch");
			keyword = b.getString("keyword");
		}
		
		// Each handbook button passes "folder/file" without prefix or extension; open adds the
		// sdcard prefix and ".pdf".
		ImageButton a_1 = (ImageButton) findViewById(R.id.a_1);
		a_1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				open("幼儿园综合管理手册/幼儿园管理大全综合管理篇");
			}
		});
		ImageButton a_2 = (ImageButton) findViewById(R.id.a_2);
		a_2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				open("幼儿园人力资源管理手册/幼儿园人力资源管理手册");
			}
		});
		ImageButton a_3 = (ImageButton) findViewById(R.id.a_3);
		a_3.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				open("幼儿园财务管理手册/幼儿园财务管理手册");
			}
		});
		ImageButton a_4 = (ImageButton) findViewById(R.id.a_4);
		a_4.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				open("幼儿园企业宣传册/幼儿园企业宣传册");
			}
		});
		ImageButton b_1 = (ImageButton) findViewById(R.id.b_1);
		b_1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				open("幼儿园创建手册/幼儿园创建手册");
			}
		});
		ImageButton b_2 = (ImageButton) findViewById(R.id.b_2);
		b_2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				open("幼儿园使用与维护管理手册/幼儿园使用与维护管理手册");
			}
		});
		ImageButton b_3 = (ImageButton) findViewById(R.id.b_3);
		b_3.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				open("幼儿园活动方案手册/幼儿园活动方案手册");
			}
		});
		ImageButton b_4 = (ImageButton) findViewById(R.id.b_4);
		b_4.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				open("幼儿园SI手册/幼儿园SI手册");
			}
		});
		ImageButton c_1 = (ImageButton) findViewById(R.id.c_1);
		c_1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				open("幼儿园家长手册/幼儿园家长手册");
			}
		});
		ImageButton c_2 = (ImageButton) findViewById(R.id.c_2);
		c_2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				open("幼儿园安全管理与危机处理手册/幼儿园安全管理与危机处理手册");
			}
		});
		ImageButton c_3 = (ImageButton) findViewById(R.id.c_3);
		c_3.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				open("幼儿园VI管理手册/幼儿园VI管理手册");
			}
		});
		ImageButton c_4 = (ImageButton) findViewById(R.id.c_4);
		c_4.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				//跳转到“问管理 大全”
				Intent intent = new Intent(GuanliActivity.this,GuanlidaquanActivity.class);
				startActivity(intent);
			}
		});
		
		ImageButton r_1 = (ImageButton) findViewById(R.id.r_1);
		r_1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// This button passes a title to FileActivity instead of opening a PDF itself.
				Intent intent = new Intent(GuanliActivity.this,FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title","幼儿园教师工作常规手册");   
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		ImageButton r_2 = (ImageButton) findViewById(R.id.r_2);
		r_2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				open("幼儿园保育员工作常规手册/幼儿园保育员工作常规手册");
			}
		});		
		ImageButton r_3 = (ImageButton) findViewById(R.id.r_3);
		r_3.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				open("幼儿园保健医工作常规手册/幼儿园保健医工作常规手册");
			}
		});
		ImageButton r_4 = (ImageButton) findViewById(R.id.r_4);
		r_4.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				open("幼儿园厨房工作人员工作常规/幼儿园厨房工作人员工作常规");
			}
		});
		ImageButton r_5 = (ImageButton) findViewById(R.id.r_5);
		r_5.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				open("幼儿园保安人员工作常规手册/幼儿园保安人员工作常规手册");
			}
		});
		ImageButton r_6 = (ImageButton) findViewById(R.id.r_6);
		r_6.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				open("幼儿园保洁员工作常规手册/幼儿园保洁员工作常规手册");
			}
		});
		ImageButton r_7 = (ImageButton) findViewById(R.id.r_7);
		r_7.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GuanliActivity.this,GuanlichangguiActivity.class);
				startActivity(intent);
			}
		});
		
		ImageButton cc_1 = (ImageButton) findViewById(R.id.cc_1);
		cc_1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String type = "video/mp4";
				// Fixed file URI with an explicit MIME type, so only apps that accept video/mp4
				// are offered.
				Uri uri = Uri.parse("file:///sdcard/.pkucollege/课堂教材及教师用书/PAD使用操作/PAD使用操作.mp4");
				intent.setDataAndType(uri, type);
				startActivity(intent);
			}
		});
		ImageButton cc_2 = (ImageButton) findViewById(R.id.cc_2);
		cc_2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();        
		        intent.setAction("android.intent.action.VIEW");    
		        Uri content_url = Uri.parse("http://school-site.example/"); 
		        intent.setData(content_url);  
		        startActivity(intent);
			}
		});
		ImageButton cc_3 = (ImageButton) findViewById(R.id.cc_3);
		cc_3.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Log.e("update", "update...");
				// update moves the network work onto its own thread, because the click runs on the
				// UI thread.
				update();
			}
		});
		ImageButton cc_4 = (ImageButton) findViewById(R.id.cc_4);
		cc_4.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GuanliActivity.this,ThreeActivity.class);
				startActivity(intent);
			}
		});
	}
	
	private void open(String name){
		// For example, open("幼儿园SI手册/幼儿园SI手册") resolves to
		// /sdcard/.pkucollege/课堂教材及教师用书/幼儿园SI手册/幼儿园SI手册.pdf.
		File file = new File("/sdcard/.pkucollege/课堂教材及教师用书/"+name+".pdf");
		try {
			// Every call writes to the same output path, so each opened handbook replaces the
			// previous pkucollege.pdf. ZipException extends IOException and is caught first. Both
			// paths toast the same text and return before any viewer is launched.
			EncodeFiles.upFile(file,"/sdcard/.pkucollege/pkucollege.pdf");
		} catch (ZipException e) {
			e.printStackTrace();
			showmessage("文件打开失败");
			return;
		} catch (IOException e) {
			e.printStackTrace();
			showmessage("文件打开失败");
			return;
		}
		getPdfFileIntent("/sdcard/.pkucollege/pkucollege.pdf");
	}
	/* 调用系统的pdf软件来打开这个文件 */
	public void getPdfFileIntent(String param) {

		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		// NEW_TASK starts the viewer in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(param));
		intent.setDataAndType(uri, "application/pdf");
		startActivity(intent);

	}
	private void showmessage(String mess){
		Toast.makeText(this, mess, Toast.LENGTH_LONG).show();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first ACTION_DOWN of a back press is taken. Returning true stops the default
		// back handling from finishing the activity, while key-ups and repeats go to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				AlertDialog builder = new AlertDialog.Builder(this)
						.create();
				builder.setMessage("确定要离开?");
				builder.setTitle("提示");
				builder.setButton("离开", new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// The activity closes only when the user confirms leaving.
								GuanliActivity.this.finish();
							}
						});
				builder.setButton2("取消",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.show();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	/**
	 * Offers a fixed web page; confirming opens it in a browser, and cancelling only dismisses the
	 * dialog.
	 */
	private void quite(){
		AlertDialog builder = new AlertDialog.Builder(this).create();
		builder.setMessage("有新更新");
		builder.setTitle("提示");
		builder.setButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						
						Intent intent = new Intent();        
				        intent.setAction("android.intent.action.VIEW");    
				        Uri content_url = Uri.parse("http://course-portal.example/gcourse/m/11.html"); 
				        intent.setData(content_url);  
				        startActivity(intent);
					}
				});
		builder.setButton2("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}
	/**
	 * Built during field initialisation on the thread that creates the activity, so the no-arg
	 * Handler uses that thread's looper and handleMessage runs there. The message itself is
	 * ignored; only the fields set by startUrlCheck are read.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.e("222", "66666");
			
			// A zero status shows the server's message and records timeout=1 in preferences;
			// commit writes synchronously.
			if (istatus == 0) {
				timeout(infomation);
				sp.edit().putInt("timeout", 1).commit();
			} else {
				// For example, a server version of 2002 opens the new-version dialog, while 2001
				// toasts "没有可用更新2001".
				if (iversion > 2001) {
					mes("发现新版本");
				}else{
					showmessage("没有可用更新"+iversion);
				}
			}
		};
	};
	private void startUrlCheck(){
		HttpClient httpClient = new DefaultHttpClient();
		try {
			// Parameters travel in the query string; the form body is empty.
			HttpPost httPost = new HttpPost("http://update-server.example/pad/book/update?name=123&v=123");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	         httPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
	                 "UTF-8"));
	         HttpResponse httpResponse = httpClient.execute(httPost);
	         // Any other status code leaves all four fields at their previous values.
	         if (httpResponse.getStatusLine().getStatusCode() == 200) {
	        	 String result = EntityUtils.toString(httpResponse.getEntity());
	        	 // Carriage returns are stripped before the text is logged and parsed.
	        	 result = result.replaceAll("\r", "");
	        	 Log.e("back", result);
	        	 
	        	// Expects a top-level object whose "result" object holds status, infomation,
	        	// version and url. A missing key throws JSONException, which the catch below
	        	// absorbs. Fields assigned before the throw keep their new values, so a response
	        	// with status but no version updates istatus while iversion stays unchanged.
	        	JSONObject jsonObject = new JSONObject(result).getJSONObject("result");
	         	
	         	istatus = jsonObject.getInt("status");
	         	infomation = jsonObject.getString("infomation");
	         	iversion = jsonObject.getInt("version");
	         	url = jsonObject.getString("url");
	         	
	         	Log.e("re_username",istatus+"------"+infomation+"------"+url+"----"+iversion);
	         }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Releases the client's connections whether the request succeeded or threw.
			httpClient.getConnectionManager().shutdown();
		}
	}
	private void update(){
		new Thread(){
			public void run() {
	    		try{
	    			startUrlCheck();
	    			// startUrlCheck catches its own exceptions, so this message is sent after
	    			// every check and the handler always shows some result.
	    			handler.sendEmptyMessage(0);
	        	}catch(Exception e){}
			};
	    }.start();
	}

	private void mes(String mess) {
		AlertDialog builder = new AlertDialog.Builder(this).create();
		builder.setMessage(mess);
		builder.setTitle("提示");
		builder.setButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(url);
						intent.setData(content_url);
						startActivity(intent);
					}
				});
		builder.setButton2("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// Unlike the other cancel buttons, cancelling here closes the whole
						// activity.
						GuanliActivity.this
								.finish();
					}
				});
		builder.show();
	}

	private void timeout(String mess) {
		AlertDialog builder = new AlertDialog.Builder(this).create();
		builder.setMessage(mess);
		builder.setTitle("提示");
		builder.setButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The dialog's only button closes the activity after dismissing it.
						GuanliActivity.this.finish();
					}
				});
		builder.show();
	}
}

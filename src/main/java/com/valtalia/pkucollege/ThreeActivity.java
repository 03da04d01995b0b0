/*
 * Shows course-introduction documents. onCreate reads the optional extras into fields, then wires
 * eleven image buttons that each pass a fixed document name to open. open turns the name into a
 * path, has EncodeFiles.upFile unpack that stored archive into the single file pkucollege.pdf, and
 * only on success calls getPdfFileIntent to start an external PDF viewer on it. A decode failure
 * is logged and reported with a toast instead.
 */
package com.valtalia.pkucollege;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.encode.EncodeFiles;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

/**
 * Course-introduction screen. Every button decodes one PDF from the introduction folder and shows
 * it through an external viewer.
 */
public class ThreeActivity extends Activity {
	final int num = 1;
	final int ADD_COUNT = 400;
	private ImageButton btn_bottom_call;
	TextView header_top_text, header_right_text;

	String head_title = "";// 标题
	String url = ""; // 路径
	int issearch = 0;
	String keyword = "";// 关键词
	int ccount = 0;
	boolean isfav = false;

	private LinearLayout list_footer;
	private TextView tv_msg;
	private LinearLayout ploading;
	static TextView TextContent = null;
	static TextView TextTitle = null;
	static String Title = "";
	static String Content = "";
	Cursor CourseCursor;
	private SharedPreferences sp;// 保存信息

	static double mylat = 0;
	static double mylng = 0;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Every id looked up below must exist in this layout, because findViewById returns null
		// otherwise and the following setOnClickListener call throws NullPointerException.
		setContentView(R.layout.activity_main);
		
		// Reset here because the extras below may be absent. getString yields null for any missing
		// key, replacing the "" defaults.
		issearch = 0;
		// getExtras returns null when the starting intent carries no extras, which is why the
		// reads below are guarded.
		Intent i = getIntent();
		Bundle b = i.getExtras();
		if (b != null) {
			head_title = b.getString("title");
			url = b.getString("url");
			// A missing issearch key gives 0 from getInt, the same value as the reset above.
			issearch = b.getInt("issearch");
			keyword = b.getString("keyword");
		}
		
		

		// In this layout r_1 must be a RelativeLayout, or the cast throws.
		Rtn1 = (RelativeLayout) findViewById(R.id.r_1);
		// 得到SharedPreferences引用
		sp = getSharedPreferences("UserInfo", 0);
		// 设定仅本应用可读写的权限
		sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		ploading = (LinearLayout) findViewById(R.id.loadingLayout);
		
		// i_1 to i_4 all open the same document.
		ImageButton i_1 = (ImageButton) findViewById(R.id.i_1);
		// Each listener only calls open with a fixed name, which must match a .pdf in the
		// course-introduction folder or open reports the failure.
		i_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open("经典大语文");
			}
		});
		ImageButton i_2 = (ImageButton) findViewById(R.id.i_2);
		i_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open("经典大语文");
			}
		});
		ImageButton i_3 = (ImageButton) findViewById(R.id.i_3);
		i_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open("经典大语文");
			}
		});
		ImageButton i_4 = (ImageButton) findViewById(R.id.i_4);
		i_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open("经典大语文");
			}
		});
		
		ImageButton s_1 = (ImageButton) findViewById(R.id.s_1);
		s_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open("科学小实验");
			}
		});
		ImageButton s_2 = (ImageButton) findViewById(R.id.s_2);
		s_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open("全运动健体");
			}
		});
		ImageButton s_3 = (ImageButton) findViewById(R.id.s_3);
		s_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Names must match the file names exactly. These have no dash, unlike the paths
				// used in GuanlidaquanActivity.
				open("才艺培养美术");
			}
		});
		ImageButton s_4 = (ImageButton) findViewById(R.id.s_4);
		s_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open("才艺培养音乐");
			}
		});
		ImageButton s_5 = (ImageButton) findViewById(R.id.s_5);
		s_5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open("美德教育");
			}
		});
		ImageButton s_6 = (ImageButton) findViewById(R.id.s_6);
		s_6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open("社会实践主题");
			}
		});
		ImageButton s_7 = (ImageButton) findViewById(R.id.s_7);
		s_7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open("幼儿围棋课程加盟简介");
			}
		});
	}

	// 解码指定的课程简介 PDF 到公共文件后打开
	private void open(String name){
		// Example: "科学小实验" becomes "/sdcard/.pkucollege/课堂教材及教师用书/课程简介/科学小实验.pdf".
		File file = new File("/sdcard/.pkucollege/课堂教材及教师用书/课程简介/"+name+".pdf");        
        // The output path is shared with GuanlidaquanActivity.open, so each call overwrites the
        // file the other wrote.
        try {
			// upFile opens the archive before creating the output, so a missing or non-zip file
			// throws here and leaves pkucollege.pdf as it was.
			EncodeFiles.upFile(file,
					 "/sdcard/.pkucollege/pkucollege.pdf");
		} catch (ZipException e1) {
			e1.printStackTrace();
			showmessage("文件打开失败");
			return;
		} catch (IOException e1) {
			// Other I/O failures, such as a missing file or an unwritable output folder, get the
			// same message.
			e1.printStackTrace();
			showmessage("文件打开失败");
			return;
		}        
        // Reached only when upFile returned without throwing.
        getPdfFileIntent("/sdcard/.pkucollege/pkucollege.pdf");        
	}
	
	/**
	 * Starts an external viewer rather than returning an intent. ACTION_VIEW with the default
	 * category and the application/pdf type lets any installed PDF app take the file.
	 */
	public void getPdfFileIntent(String path) {
	    Intent intent = new Intent("android.intent.action.VIEW");
	    intent.addCategory("android.intent.category.DEFAULT");
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    // Uri.fromFile gives a file: URI for the path, and the tests compare getData with
	    // Uri.fromFile on the same file.
	    Uri uri = Uri.fromFile(new File(path));
	    // setDataAndType is needed because setData alone clears the type and setType alone clears
	    // the data.
	    intent.setDataAndType(uri, "application/pdf");
	    startActivity(intent);
	}
	
	private void showmessage(String mess) {
		Toast.makeText(ThreeActivity.this, mess, Toast.LENGTH_LONG).show();
	}

	
	private RelativeLayout Rtn1;
	int group=0;

	/**
	 * The three lifecycle overrides only call through to Activity.
	 */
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

}

/*
 * Shows a menu of image buttons that open course introductions, staff handbooks, other screens or
 * a web page. Most course and handbook buttons pass a relative name to open. open builds a PDF
 * path under a fixed textbook folder and runs it through EncodeFiles.upFile into one shared output
 * file. It then asks the system to show that file with a PDF viewer. A few buttons instead start
 * FileActivity with a "title" extra, or start another activity. Extras from the launching intent
 * fill the title, url, search flag and keyword fields.
 */
package com.valtalia.pkucollege;

import android.app.Activity;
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
import com.valtalia.file.FileActivity;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

public class GuanlidaquanActivity extends Activity {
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

	/**
	 * Static, so these values are shared by every instance of this activity rather than held per
	 * screen.
	 */
	static double mylat = 0;
	static double mylng = 0;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guanlidaquan);

		// Reset first so the flag is 0 when the intent carries no extras at all.
		issearch = 0;
		Intent i = getIntent();
		Bundle b = i.getExtras();
		// If extras exist but a key is absent, getString returns null and overwrites the ""
		// defaults, while getInt returns 0.
		if (b != null) {
			head_title = b.getString("title");
			url = b.getString("url");
			issearch = b.getInt("issearch");
			keyword = b.getString("keyword");
		}

		// Each j_ button passes a folder/file name without the .pdf suffix, which open appends.
		// For example "课程PAD简介/数学课程" becomes /sdcard/.pkucollege/课堂教材及教师用书/课程PAD简介/数学课程.pdf.
		ImageButton j_1 = (ImageButton) findViewById(R.id.j_1);
		j_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open("课程PAD简介/经典大语文");
			}
		});
		
		ImageButton j_2 = (ImageButton) findViewById(R.id.j_2);
		j_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open("课程PAD简介/数学课程");
			}
		});
		
		ImageButton j_3 = (ImageButton) findViewById(R.id.j_3);
		j_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open("课程PAD简介/社会实践主题");
			}
		});
		
		ImageButton j_4 = (ImageButton) findViewById(R.id.j_4);
		j_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open("课程PAD简介/才艺培养-美术");
			}
		});
		
		ImageButton j_5 = (ImageButton) findViewById(R.id.j_5);
		j_5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open("课程PAD简介/才艺培养-音乐");
			}
		});
		
		ImageButton j_6 = (ImageButton) findViewById(R.id.j_6);
		j_6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open("课程PAD简介/科学小实验");
			}
		});
		
		ImageButton j_7 = (ImageButton) findViewById(R.id.j_7);
		j_7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open("课程PAD简介/美德教育");
			}
		});
		
		ImageButton j_8 = (ImageButton) findViewById(R.id.j_8);
		j_8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open("课程PAD简介/全运动健体");
			}
		});
		
		ImageButton j_9 = (ImageButton) findViewById(R.id.j_9);
		j_9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open("课程PAD简介/精彩英语");
			}
		});
		
		
		
		// This handbook does not go through open. It is handed to FileActivity as the "title"
		// extra instead.
		ImageButton r_1 = (ImageButton) findViewById(R.id.r_1);
		r_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GuanlidaquanActivity.this,FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "幼儿园教师工作常规手册");
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		
		// For r_2 to r_6 the subfolder and the file share the same name, so each handbook sits in
		// a folder of its own.
		ImageButton r_2 = (ImageButton) findViewById(R.id.r_2);
		r_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open("幼儿园保育员工作常规手册/幼儿园保育员工作常规手册");
			}
		});
		
		ImageButton r_3 = (ImageButton) findViewById(R.id.r_3);
		r_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open("幼儿园保健医工作常规手册/幼儿园保健医工作常规手册");
			}
		});
		
		ImageButton r_4 = (ImageButton) findViewById(R.id.r_4);
		r_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open("幼儿园厨房工作人员工作常规/幼儿园厨房工作人员工作常规");
			}
		});
		
		ImageButton r_5 = (ImageButton) findViewById(R.id.r_5);
		r_5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open("幼儿园保安人员工作常规手册/幼儿园保安人员工作常规手册");
			}
		});
		
		ImageButton r_6 = (ImageButton) findViewById(R.id.r_6);
		r_6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				open("幼儿园保洁员工作常规手册/幼儿园保洁员工作常规手册");
			}
		});
		
		ImageButton r_7 = (ImageButton) findViewById(R.id.r_7);
		r_7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts a fresh copy of this same screen with no extras. getExtras then returns
				// null, and the new copy keeps issearch 0 and the empty-string defaults.
				Intent intent = new Intent(GuanlidaquanActivity.this,GuanlidaquanActivity.class);
				startActivity(intent);
			}
		});
		
		
		
		
		
		ImageButton cc_1 = (ImageButton) findViewById(R.id.cc_1);
		cc_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GuanlidaquanActivity.this,
						FileActivity.class);
				Bundle b = new Bundle();
				b.putString("title", "PAD使用操作");
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		
		ImageButton cc_2 = (ImageButton) findViewById(R.id.cc_2);
		cc_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_VIEW with an http URI lets the system choose an installed app to show the
				// page.
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				Uri content_url = Uri.parse("http://kindergarten.example/");
				intent.setData(content_url);
				startActivity(intent);
			}
		});
		
		ImageButton cc_3 = (ImageButton) findViewById(R.id.cc_3);
		cc_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		
		ImageButton cc_4 = (ImageButton) findViewById(R.id.cc_4);
		cc_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GuanlidaquanActivity.this,ThreeActivity.class);
				startActivity(intent);
			}
		});
		

		ImageButton back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes only this activity, returning to whatever activity is below it on the
				// back stack.
				finish();
			}
		});
	}

	/**
	 * Used only by open to report a failed decode.
	 */
	private void showmessage(String mess) {
		Toast.makeText(GuanlidaquanActivity.this, mess, Toast.LENGTH_LONG).show();
	}
	
	private RelativeLayout Rtn1;
	int group=0;

	/**
	 * These lifecycle overrides do nothing beyond the superclass behaviour.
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
	
	// 解码指定的 PDF 到公共文件后打开
	private void open(String name){
		// name may include a subfolder, so the final path nests under the textbook folder.
		File file = new File("/sdcard/.pkucollege/课堂教材及教师用书/"+name+".pdf");        
        // Every call writes to the same output path, which ThreeActivity.open also uses. Each
        // document therefore replaces the one shown before.
        try {
			EncodeFiles.upFile(file,
					 "/sdcard/.pkucollege/pkucollege.pdf");
		} catch (ZipException e1) {
			e1.printStackTrace();
			showmessage("文件打开失败");
			return;
		} catch (IOException e1) {
			e1.printStackTrace();
			showmessage("文件打开失败");
			return;
		}        
        // Reached only after upFile returned without an exception.
        getPdfFileIntent("/sdcard/.pkucollege/pkucollege.pdf");        
	}
	
	/**
	 * Starts the viewer itself rather than returning the intent. If no installed app handles
	 * application/pdf, startActivity throws ActivityNotFoundException.
	 */
	public void getPdfFileIntent(String path) {
	    Intent intent = new Intent("android.intent.action.VIEW");
	    intent.addCategory("android.intent.category.DEFAULT");
	    // Starts the viewer as a new task.
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    // Uri.fromFile yields a file: scheme URI pointing straight at the path on external
	    // storage.
	    Uri uri = Uri.fromFile(new File(path));
	    intent.setDataAndType(uri, "application/pdf");
	    startActivity(intent);
	}

}

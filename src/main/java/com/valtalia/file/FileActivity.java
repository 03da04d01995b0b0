/*
 * Lets the user browse a tree of teaching material under a fixed SD-card root and open files from
 * it. onCreate reads the "title" extra, turns its ">>" separators into "/", and lists that
 * subfolder with getFileDir. getFileDir fills the shared item and paths lists and hands them to
 * imageAdapter. onListItemClick reads paths at the clicked position: folders are listed in place,
 * PDFs are passed through EncodeFiles.upFile to one fixed PDF path and opened, and other files are
 * opened by MIME type. Header buttons start new copies of this screen, other activities, a web
 * page, or fixed PDFs through open().
 */
package com.valtalia.file;

import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.encode.EncodeFiles;
import com.valtalia.pkucollege.GuanlichangguiActivity;
import com.valtalia.pkucollege.R;
import com.valtalia.pkucollege.ThreeActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipException;

public class FileActivity extends ListActivity {

	private TextView mText;

	private List<String> item;

	private List<String> paths;

	/**
	 * Holds the "title" extra; it is first shown as-is in the header, then rewritten so that ">>"
	 * becomes "/" for use as a path under rootPath.
	 */
	String head_title = "";
	String path = "";

	/**
	 * getFileDir and onListItemClick repeat this same literal rather than reading the field, so
	 * changing only this value leaves the header trimming and the gallery-folder checks on the old
	 * root.
	 */
	private String rootPath = "/sdcard/.pkucollege/课堂教材及教师用书";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cat_file);

		Intent i = getIntent();
		Bundle b = i.getExtras();
		// Without extras nothing is set up: no list, no button listeners, and mText stays null.
		if (b != null) {
			head_title = b.getString("title"); 
			TextView header_top_text = (TextView) findViewById(R.id.header_top_text);
			header_top_text.setText(head_title);
			
			// mText must be found before getFileDir runs, because getFileDir writes the relative
			// path into it.
			mText = (TextView) findViewById(R.id.mPath);
			
			// Example: the title "A>>B" gives path rootPath + "/A/B", and that folder's contents
			// become the first listing.
			head_title = head_title.replace(">>", "/");
			path = rootPath + "/" + head_title;
			getFileDir(path);

			ImageButton back_1 = (ImageButton) findViewById(R.id.back);
			back_1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					FileActivity.this.finish();
				}
			});
			
			ImageButton r_1 = (ImageButton) findViewById(R.id.r_1);
			r_1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Starts a new copy of this activity with another title, so each tap adds a
					// screen to the stack and back returns here; cc_1 works the same way.
					Intent intent = new Intent(FileActivity.this,
							FileActivity.class);
					Bundle b = new Bundle();
					b.putString("title", "幼儿园教师工作常规手册");
					intent.putExtras(b);
					FileActivity.this.startActivity(intent);
				}
			}); 
			
			ImageButton r_2 = (ImageButton) findViewById(R.id.r_2);
			r_2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// open() appends ".pdf" and looks under its fixed folder, so this reads
					// "<folder>/<name>/<name>.pdf".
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
					Intent intent = new Intent(FileActivity.this,
							GuanlichangguiActivity.class);
					FileActivity.this.startActivity(intent);
				}
			});
			
			ImageButton cc_1 = (ImageButton) findViewById(R.id.cc_1);
			cc_1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(FileActivity.this,
							FileActivity.class);
					Bundle b = new Bundle();
					b.putString("title", "PAD使用操作");
					intent.putExtras(b);
					FileActivity.this.startActivity(intent);
				}
			});
			
			ImageButton cc_2 = (ImageButton) findViewById(R.id.cc_2);
			cc_2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hands a fixed web address to whichever app handles ACTION_VIEW for it.
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					Uri content_url = Uri.parse("http://school.example/");
					intent.setData(content_url);
					FileActivity.this.startActivity(intent);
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
					Intent intent = new Intent(FileActivity.this,
							ThreeActivity.class);
					FileActivity.this.startActivity(intent);
				}
			});
			
		}
	}

	// 获取目录文件
	private void getFileDir(String strPath) {

		// Trims the root so the header shows only the relative part; listing the root itself shows
		// an empty string.
		String sstrPath = strPath.replace(
				"/sdcard/.pkucollege/课堂教材及教师用书", "");
		mText.setText(sstrPath);

		// Fresh lists are made on each call and filled in the same loop, so index i names the same
		// entry in both; onListItemClick relies on this when it reads paths by position.
		item = new ArrayList<String>();
		paths = new ArrayList<String>();

		File f = new File(strPath);
		File[] files = f.listFiles();

		// listFiles() gives null when the directory is missing or unreadable
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				item.add(file.getName());
				paths.add(file.getPath());
			}
		}
		setListAdapter(new imageAdapter(this, item, paths));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// position is an index into the lists built by the most recent getFileDir call.
		File file = new File(paths.get(position).toString());
		if (file.isDirectory()) {
			// These five exact folders are not listed; instead a fixed gallery component is
			// started with a MAIN/LAUNCHER intent. Any other folder replaces the current listing.
			if (paths.get(position)
					.toString()
					.equals("/sdcard/.pkucollege/课堂教材及教师用书/经典大语文/识字/学生课件")) {
				Intent intent = new Intent("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");
				ComponentName cn = new ComponentName("com.android.photostore",
						"com.android.photostore.Gallery");
				intent.setComponent(cn);

				startActivity(intent);

			} else if (paths
					.get(position)
					.toString()
					.equals("/sdcard/.pkucollege/课堂教材及教师用书/other/托班/经典大语文/识字/学生课件")) {
				Intent intent = new Intent("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");
				ComponentName cn = new ComponentName("com.android.photostore",
						"com.android.photostore.Gallery");
				intent.setComponent(cn);

				startActivity(intent);

			} else if (paths
					.get(position)
					.toString()
					.equals("/sdcard/.pkucollege/课堂教材及教师用书/other/小班/经典大语文/识字/学生课件")) {
				Intent intent = new Intent("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");
				ComponentName cn = new ComponentName("com.android.photostore",
						"com.android.photostore.Gallery");
				intent.setComponent(cn);

				startActivity(intent);

			} else if (paths
					.get(position)
					.toString()
					.equals("/sdcard/.pkucollege/课堂教材及教师用书/other/中班/经典大语文/识字/学生课件")) {
				Intent intent = new Intent("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");
				ComponentName cn = new ComponentName("com.android.photostore",
						"com.android.photostore.Gallery");
				intent.setComponent(cn);

				startActivity(intent);

			} else if (paths
					.get(position)
					.toString()
					.equals("/sdcard/.pkucollege/课堂教材及教师用书/other/大班/经典大语文/识字/学生课件")) {
				Intent intent = new Intent("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");
				ComponentName cn = new ComponentName("com.android.photostore",
						"com.android.photostore.Gallery");
				intent.setComponent(cn);

				startActivity(intent);

			} else {
				// Browsing happens in place, with no stack of visited folders, so the back button
				// closes the activity rather than going up a level.
				getFileDir(paths.get(position).toString());
			}
		} else {
			String filePath = paths.get(position).toString();
			// The match is on ".pdf" anywhere in the path, not only at the end, so "/x/a.pdf.bak"
			// also takes this branch.
			if(filePath.indexOf(".pdf")>-1){
				try {
					// Every PDF goes to the same target path, so each open replaces the last one;
					// on ZipException or IOException a toast is shown and no viewer is started.
					EncodeFiles.upFile(file,"/sdcard/.pkucollege/pkucollege.pdf");
				} catch (ZipException e) {
					e.printStackTrace();
					Toast.makeText(this, "文件打开失败", Toast.LENGTH_LONG).show();
					return;
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(this, "文件打开失败", Toast.LENGTH_LONG).show();
					return;
				}
				getPdfFileIntent("/sdcard/.pkucollege/pkucollege.pdf");
			}else{
			  openDir(file);
			}
		}
	}
	/**
	 * Opens the given path as application/pdf through a VIEW intent; if no app can handle it,
	 * startActivity throws ActivityNotFoundException.
	 */
	public void getPdfFileIntent(String param) {  
		
        Intent intent = new Intent("android.intent.action.VIEW");  
        intent.addCategory("android.intent.category.DEFAULT");  
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        Uri uri = Uri.fromFile(new File(param));  
        intent.setDataAndType(uri, "application/pdf");
        startActivity(intent);  
 }
	/**
	 * Opens a non-PDF file with ACTION_VIEW, using the MIME type that getType derives from its
	 * name.
	 */
	private void openDir(File file) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 设置intent的Action属性
		intent.setAction(Intent.ACTION_VIEW);
		// 取得MimeType
		String type = getType(file);
		// 设置intent的data和Type属性。
		intent.setDataAndType(/* uri */Uri.fromFile(file), type);
		// 跳转
		startActivity(intent);
	}

	private String getType(File file) {

		String fileName = file.getName();

		String fileEnd = fileName.substring(fileName.lastIndexOf(".") + 1,
				fileName.length()).toLowerCase();

		/* 依扩展名的类型决定MimeType */
		if (fileEnd.equals("mp3")) {
			return "audio" + "/*";

		} else if (fileEnd.equals("jpg") || fileEnd.equals("png")
				|| fileEnd.equals("gif")) {
			return "image" + "/*";

		} else if (fileEnd.equals("mp4")) {
			return "video" + "/*";
		} else if (fileEnd.equals("flv")) {
			return "video" + "/*";
		} else if (fileEnd.equals("wma")) {
			return "video" + "/*";
		} else if (fileEnd.equals("txt") || fileEnd.equals("xml")) {
			return "text" + "/*";
		} else if (fileEnd.equals("html")) {
			return "text" + "/html";
		} else {
			return "*/*";
		}
	}

	/**
	 * Shares the same decode-and-open steps as a PDF click, but for a fixed file under its own
	 * folder; on failure it shows a toast and returns.
	 */
	private void open(String name) {

		File file = new File(
				"/sdcard/.pkucollege/课堂教材及教师用书/岗位常规/"+name+".pdf");  
		try {
			EncodeFiles.upFile(file,"/sdcard/.pkucollege/pkucollege.pdf");
		} catch (ZipException e) {
			e.printStackTrace();
			Toast.makeText(this, "文件打开失败", Toast.LENGTH_LONG).show();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "文件打开失败", Toast.LENGTH_LONG).show();
			return;
		}
		getPdfFileIntent("/sdcard/.pkucollege/pkucollege.pdf");
	}
}

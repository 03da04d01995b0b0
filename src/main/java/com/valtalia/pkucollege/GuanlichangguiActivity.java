/*
 * Lays out a grid of image buttons that each open a document screen, a bundled PDF, a web page or
 * another activity for kindergarten staff. onCreate reads optional extras into instance fields,
 * then wires every button with its own click listener. Most buttons start FileActivity with a
 * single "title" string that names a category. Five buttons call open(), which hands an encrypted
 * PDF under external storage to EncodeFiles.upFile for a shared output path and then asks the
 * system to view that path as a PDF. The back button finishes the screen.
 */
package com.valtalia.pkucollege;

import android.app.Activity;
import android.content.Intent;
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

/**
 * Full-screen menu activity without a title bar; all of its behavior is set up in onCreate, and
 * the lifecycle overrides only pass through to the superclass.
 */
public class GuanlichangguiActivity extends Activity {
	  /**
	   * Static fields belong to the class, not to one screen, so their values are shared by every
	   * instance and outlive any single activity.
	   */
	  static TextView TextContent=null;
	  static   TextView TextTitle=null;
	  static String Title="";
	  static String Content="";
	  static double mylat=0.0;
	  static double mylng=0.0;
	 Cursor CourseCursor;
	 private ImageButton btn_bottom_call;
	TextView header_right_text;
	 TextView header_top_text;
	 private LinearLayout ploading;
      final int num=1;
      final int ADD_COUNT=400;
/**
 * These four fields are copied from the launching intent's extras in onCreate; the initial values
 * stay only when no extras bundle arrives.
 */
String head_title="";
String url="";
int issearch=0;
String keyword="";
	int ccount=0;
	boolean isfav=false;
	 private RelativeLayout Rtn1=null;
	 int group=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // requestWindowFeature must run before setContentView, because Android rejects window
		 // feature requests once content has been added.
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guanlichanggui);
		// Resetting to 0 here means a reused instance never keeps an old search flag when the new
		// intent carries no extras.
		issearch=0;
		Intent i = getIntent();
		Bundle b = i.getExtras();
		// getExtras() returns null when the activity was started with a bare intent, as r_7 does
		// below, so the fields keep their defaults in that case.
		if (b != null) {
			// Bundle.getString returns null for a missing key, so head_title, url and keyword can
			// become null even though they start as empty strings; getInt returns 0 for a missing
			// "issearch".
			head_title = b.getString("title");
			url = b.getString("url");
			issearch = b.getInt("issearch");
			keyword = b.getString("keyword");
		} 
		// Each jiaoshi button builds a fresh Intent and Bundle on every click and passes only a
		// "title" key, so FileActivity has to work out what to show from that string alone.
		ImageButton jiaoshi_1=(ImageButton)findViewById(R.id.jiaoshi_1);
		jiaoshi_1.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The explicit component makes sure FileActivity of this app handles the click,
                // whatever other apps could view files.
                Intent intent=new Intent(GuanlichangguiActivity.this,FileActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "幼儿园管理常用表格>>人事");
                intent.putExtras(b);
                startActivity(intent);
                
            }
        });
		ImageButton jiaoshi_2=(ImageButton)findViewById(R.id.jiaoshi_2);
		jiaoshi_2.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GuanlichangguiActivity.this,FileActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "幼儿园管理常用表格>>培训");
                intent.putExtras(b);
                startActivity(intent);
                
            }
        });
		ImageButton jiaoshi_3=(ImageButton)findViewById(R.id.jiaoshi_3);
		jiaoshi_3.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GuanlichangguiActivity.this,FileActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "幼儿园管理常用表格>>报告");
                intent.putExtras(b);
                startActivity(intent);
                
            }
        });
		ImageButton jiaoshi_4=(ImageButton)findViewById(R.id.jiaoshi_4);
		jiaoshi_4.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GuanlichangguiActivity.this,FileActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "幼儿园管理常用表格>>计划");
                intent.putExtras(b);
                startActivity(intent);
                
            }
        });
		ImageButton jiaoshi_5=(ImageButton)findViewById(R.id.jiaoshi_5);
		jiaoshi_5.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GuanlichangguiActivity.this,FileActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "幼儿园管理常用表格>>申请");
                intent.putExtras(b);
                startActivity(intent);
                
            }
        });
		ImageButton jiaoshi_6=(ImageButton)findViewById(R.id.jiaoshi_6);
		jiaoshi_6.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GuanlichangguiActivity.this,FileActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "幼儿园管理常用表格>>招生");
                intent.putExtras(b);
                startActivity(intent);
                
            }
        });
		ImageButton jiaoshi_7=(ImageButton)findViewById(R.id.jiaoshi_7);
		jiaoshi_7.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GuanlichangguiActivity.this,FileActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "幼儿园管理常用表格>>财务");
                intent.putExtras(b);
                startActivity(intent);
                
            }
        });
		// The houqin buttons follow the same pattern with their own category titles; only the text
		// after the ">>" separator differs from the jiaoshi group.
		ImageButton houqin_1=(ImageButton)findViewById(R.id.houqin_1);
		houqin_1.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GuanlichangguiActivity.this,FileActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "幼儿园管理常用表格>>保安");
                intent.putExtras(b);
                startActivity(intent);
                
            }
        });
		ImageButton houqin_2=(ImageButton)findViewById(R.id.houqin_2);
		houqin_2.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GuanlichangguiActivity.this,FileActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "幼儿园管理常用表格>>资产管理");
                intent.putExtras(b);
                startActivity(intent);
                
            }
        });
		ImageButton houqin_3=(ImageButton)findViewById(R.id.houqin_3);
		houqin_3.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GuanlichangguiActivity.this,FileActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "幼儿园管理常用表格>>食品安全卫生");
                intent.putExtras(b);
                startActivity(intent);
                
            }
        });
		ImageButton houqin_4=(ImageButton)findViewById(R.id.houqin_4);
		houqin_4.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GuanlichangguiActivity.this,FileActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "幼儿园管理常用表格>>维修维护");
                intent.putExtras(b);
                startActivity(intent);
                
            }
        });
		ImageButton houqin_5=(ImageButton)findViewById(R.id.houqin_5);
		houqin_5.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GuanlichangguiActivity.this,FileActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "幼儿园管理常用表格>>卫生保健");
                intent.putExtras(b);
                startActivity(intent);
                
            }
        });
		ImageButton houqin_6=(ImageButton)findViewById(R.id.houqin_6);
		houqin_6.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GuanlichangguiActivity.this,FileActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "幼儿园管理常用表格>>卫生保健工作检查");
                intent.putExtras(b);
                startActivity(intent);
                
            }
        });
		ImageButton houqin_7=(ImageButton)findViewById(R.id.houqin_7);
		houqin_7.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GuanlichangguiActivity.this,FileActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "幼儿园管理常用表格>>校车");
                intent.putExtras(b);
                startActivity(intent);
                
            }
        });
		// The jiaoxue buttons use the same shared prefix as the two groups above, so all three
		// groups send titles of the form prefix>>category.
		ImageButton jiaoxue_1=(ImageButton)findViewById(R.id.jiaoxue_1);
		jiaoxue_1.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GuanlichangguiActivity.this,FileActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "幼儿园管理常用表格>>班级管理");
                intent.putExtras(b);
                startActivity(intent);
                
            }
        });
		ImageButton jiaoxue_2=(ImageButton)findViewById(R.id.jiaoxue_2);
		jiaoxue_2.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GuanlichangguiActivity.this,FileActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "幼儿园管理常用表格>>教学计划");
                intent.putExtras(b);
                startActivity(intent);
                
            }
        });
		ImageButton jiaoxue_3=(ImageButton)findViewById(R.id.jiaoxue_3);
		jiaoxue_3.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GuanlichangguiActivity.this,FileActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "幼儿园管理常用表格>>教学总结");
                intent.putExtras(b);
                startActivity(intent);
                
            }
        });
		ImageButton jiaoxue_4=(ImageButton)findViewById(R.id.jiaoxue_4);
		jiaoxue_4.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GuanlichangguiActivity.this,FileActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "幼儿园管理常用表格>>学期评估");
                intent.putExtras(b);
                startActivity(intent);
                
            }
        });
		ImageButton jiaoxue_5=(ImageButton)findViewById(R.id.jiaoxue_5);
		jiaoxue_5.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GuanlichangguiActivity.this,FileActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "幼儿园管理常用表格>>其他");
                intent.putExtras(b);
                startActivity(intent);
                
            }
        });
		// Unlike r_2 to r_6, this button goes through FileActivity with a plain title that has no
		// ">>" separator, rather than opening a PDF directly.
		ImageButton r_1=(ImageButton)findViewById(R.id.r_1);
		r_1.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GuanlichangguiActivity.this,FileActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "幼儿园教师工作常规手册");
                intent.putExtras(b);
                startActivity(intent);
                
            }
        });
		ImageButton r_2=(ImageButton)findViewById(R.id.r_2);
		r_2.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	// open() adds the base directory and the ".pdf" suffix, so this folder/name pair
            	// points to a file named after its own folder inside the base directory.
            	open("幼儿园保育员工作常规手册/幼儿园保育员工作常规手册");
            }
        });
		ImageButton r_3=(ImageButton)findViewById(R.id.r_3);
		r_3.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	open("幼儿园保健医工作常规手册/幼儿园保健医工作常规手册");
            }
        });
		ImageButton r_4=(ImageButton)findViewById(R.id.r_4);
		r_4.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	open("幼儿园厨房工作人员工作常规/幼儿园厨房工作人员工作常规");
            }
        });
		ImageButton r_5=(ImageButton)findViewById(R.id.r_5);
		r_5.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	open("幼儿园保安人员工作常规手册/幼儿园保安人员工作常规手册");
            }
        });
		ImageButton r_6=(ImageButton)findViewById(R.id.r_6);
		r_6.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	open("幼儿园保洁员工作常规手册/幼儿园保洁员工作常规手册");
            }
        });
		ImageButton r_7=(ImageButton)findViewById(R.id.r_7);
		r_7.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	// Starts a new instance of this same activity with no extras on top of the current
            	// one; each click adds another copy to the back stack.
            	Intent intent=new Intent(GuanlichangguiActivity.this,GuanlichangguiActivity.class);
            	startActivity(intent);
            }
        });
		ImageButton cc_1=(ImageButton)findViewById(R.id.cc_1);
		cc_1.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Sends a single title with no category prefix, the same way r_1 does.
                Intent intent=new Intent(GuanlichangguiActivity.this,FileActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "PAD使用操作");
                intent.putExtras(b);
                startActivity(intent);
                
            }
        });
		ImageButton cc_2=(ImageButton)findViewById(R.id.cc_2);
		cc_2.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	// An implicit ACTION_VIEW with an http URI lets the system pick a browser;
            	// startActivity throws ActivityNotFoundException if no installed app can handle
            	// it.
            	Intent intent = new Intent();        
            	intent.setAction("android.intent.action.VIEW");    
            	Uri content_url = Uri.parse("http://school.example/");   
            	intent.setData(content_url);  
            	startActivity(intent);
                
            }
        });
		ImageButton cc_3=(ImageButton)findViewById(R.id.cc_3);
		cc_3.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
            }
        });
		ImageButton cc_4=(ImageButton)findViewById(R.id.cc_4);
		cc_4.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	// Starts ThreeActivity without extras.
            	Intent intent=new Intent(GuanlichangguiActivity.this,ThreeActivity.class);
            	startActivity(intent);
                
            }
        });
		ImageButton back=(ImageButton)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // finish() removes this screen so the user returns to whichever activity launched
                // it.
                GuanlichangguiActivity.this.finish();
            }
        });
	}
	/**
	 * Passes a document name through EncodeFiles.upFile and then opens the result in an external
	 * viewer. Every call writes to the same destination path, so opening a second document
	 * replaces the first one's output file before the viewer reads it. If upFile throws, a toast
	 * appears and no viewer is launched.
	 */
	private void open(String name){
		// Worked example: open("A/A") gives "/sdcard/.pkucollege/课堂教材及教师用书/岗位常规/A/A.pdf"; name
		// must not carry its own extension, or the path would end in ".pdf.pdf".
		File file = new File("/sdcard/.pkucollege/课堂教材及教师用书/岗位常规/"+name+".pdf");
		try {
			// The second argument is the output path that getPdfFileIntent later opens; the viewer
			// step runs only when this call returns normally.
			EncodeFiles.upFile(file ,"/sdcard/.pkucollege/pkucollege.pdf");
		} catch (ZipException e1) {
			e1.printStackTrace();
			showmessage("文件打开失败");
			return;
		} catch (IOException e1) {
			e1.printStackTrace();
			showmessage("文件打开失败");
			return;
		}
		// Runs only after a successful upFile call, so the file at this path is the one just
		// written.
		getPdfFileIntent("/sdcard/.pkucollege/pkucollege.pdf"); 
	}
	/**
	 * Despite its name this method returns nothing: it builds the VIEW intent for the given path
	 * and starts it right away.
	 */
	public void getPdfFileIntent(String param) 
	{ 
	    // ACTION_VIEW plus CATEGORY_DEFAULT matches any activity that declares itself able to view
	    // the data type set below.
	    Intent intent = new Intent("android.intent.action.VIEW");  
	    intent.addCategory("android.intent.category.DEFAULT"); 
	  
	    // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task rather than stacking it on this
	    // activity's task.
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
	    Uri uri = Uri.fromFile(new File(param)); 
	    // setDataAndType sets the URI and the MIME type in one call; calling setData and setType
	    // one after the other would clear the value set first.
	    intent.setDataAndType(uri, "application/pdf"); 
	   // If no installed app handles application/pdf, startActivity throws
	   // ActivityNotFoundException, and nothing in this method catches it.
	   startActivity(intent);


	} 
	/**
	 * Shows mess as a long toast tied to this activity's context; open() uses it to report
	 * failures.
	 */
	private void showmessage(String mess)
	{
		Toast.makeText(this, mess, Toast.LENGTH_LONG).show();
 
	}
	/**
	 * These lifecycle overrides only call the superclass; any state kept in the static fields
	 * above carries over across pause, resume and destroy.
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

/*
 * Supplies the rows of FileActivity's list, pairing each display name in item with the path at the
 * same index in paths. The constructor decodes every icon bitmap once. getView then picks a label
 * and an icon for each row: folders get a default icon that a fixed set of folder names overrides,
 * and files get an icon chosen by extension. Inflated rows are reused through ViewHolder.
 */
package com.valtalia.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtalia.pkucollege.R;

import java.io.File;
import java.util.List;

public class imageAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;

	/**
	 * These are the lists passed in, read by index; getCount follows item only, so paths must have
	 * at least as many entries.
	 */
	private List<String> item;
	private List<String> paths;

	/**
	 * Decoded once in the constructor and shared by every row, so scrolling does no decoding.
	 */
	private Bitmap mp4_icon;
	private Bitmap index_icon;
	private Bitmap empty_dir_icon;
	private Bitmap html_icon;
	private Bitmap mp3_icon;
	private Bitmap txt_icon;
	private Bitmap unknown_icon;

	/**
	 * Decoded from drawables of the same names; getView shows some of them as icons for specific
	 * folder names.
	 */
	private Bitmap m1;
	private Bitmap m2;
	private Bitmap m3;
	private Bitmap m4;
	private Bitmap m5;
	private Bitmap m6;
	private Bitmap m7;
	private Bitmap m8;
	private Bitmap m9;
	private Bitmap m10;
	private Bitmap return_dir;

	public imageAdapter(Context context, List<String> it, List<String> pa) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
		item = it;
		paths = pa;
		// 获得图片
		mp4_icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.video);
		index_icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.index);
		empty_dir_icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.empty_dir);
		html_icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.html);
		mp3_icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.mp3);
		txt_icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.txt);
		unknown_icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.unknown);

		m1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.m1);
		m2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.m2);
		m3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.m3);
		m4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.m4);
		m5 = BitmapFactory.decodeResource(context.getResources(), R.drawable.m5);
		m6 = BitmapFactory.decodeResource(context.getResources(), R.drawable.m6);
		m7 = BitmapFactory.decodeResource(context.getResources(), R.drawable.m7);
		m8 = BitmapFactory.decodeResource(context.getResources(), R.drawable.m8);
		m9 = BitmapFactory.decodeResource(context.getResources(), R.drawable.m9);
		m10 = BitmapFactory.decodeResource(context.getResources(), R.drawable.m10);
	}

	public int getCount() {
		return item.size();
	}

	public Object getItem(int position) {
		return item.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses convertView when given one, so every branch below sets both the text and the icon;
	 * otherwise a recycled row would keep the previous row's values.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.cat_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		File file = new File(paths.get(position).toString());
		// The names "b1" and "b2" are treated as markers and shown as back rows instead of as a
		// file entry.
		if (item.get(position).toString().equals("b1")) {
			holder.text.setText("Back to /");
			holder.icon.setImageBitmap(return_dir);
		} else if (item.get(position).toString().equals("b2")) {
			holder.text.setText("Back to ..");
			holder.icon.setImageBitmap(return_dir);
		} else {
			// Removes these four extensions wherever they appear, so "lesson.mp4" shows as
			// "lesson"; the folder-name checks below compare against this stripped text.
			String filename = file.getName().toString().replace(".mp4", "")
					.replace(".pdf", "").replace(".mp3", "")
					.replace(".jpg", "");
			holder.text.setText(filename);
			if (file.isDirectory()) {
				// The default folder icon is set first, and each matching name then overrides it;
				// a folder with no matching name keeps the default.
				holder.icon.setImageBitmap(empty_dir_icon);
				if (filename.equals("主题课程")) {
					holder.icon.setImageBitmap(m9);
				}
				if (filename.equals("经典大语文")) {
					holder.icon.setImageBitmap(index_icon);
				}
				if (filename.equals("科学小实验")) {
					holder.icon.setImageBitmap(m4);
				}
				if (filename.equals("全运动健体活动")) {
					holder.icon.setImageBitmap(m5);
				}
				if (filename.equals("才艺培养-美术")) {
					holder.icon.setImageBitmap(m6);
				}
				if (filename.equals("才艺培养-音乐")) {
					holder.icon.setImageBitmap(m7);
				}
				if (filename.equals("美德教育")) {
					holder.icon.setImageBitmap(m8);
				}
				if (filename.equals("围棋课程")) {
					holder.icon.setImageBitmap(m10);
				}
			} else {
				/* 取得扩展名 */
				String fileName = file.getName();
				// Uses the same last-dot rule as FileActivity.getType; extensions not listed here,
				// such as pdf and jpg, fall through to unknown_icon.
				String fileEnd = fileName.substring(
						fileName.lastIndexOf(".") + 1, fileName.length())
						.toLowerCase();

				/* 依扩展名的类型设置icon */
				if (fileEnd.equals("mp3") || fileEnd.equals("wma")) {
					holder.icon.setImageBitmap(mp3_icon);

				} else if (fileEnd.equals("mp4")) {
					holder.icon.setImageBitmap(mp4_icon);
				} else if (fileEnd.equals("flv")) {
					holder.icon.setImageBitmap(mp4_icon);
				} else if (fileEnd.equals("html")) {
					holder.icon.setImageBitmap(html_icon);
				} else if (fileEnd.equals("txt") || fileEnd.equals("xml")) {
					holder.icon.setImageBitmap(txt_icon);
				} else {
					holder.icon.setImageBitmap(unknown_icon);
				}
			}
		}
		return convertView;
	}

	/**
	 * Caches the two child views of a row so findViewById runs only when the row is first
	 * inflated.
	 */
	private class ViewHolder {
		private ImageView icon;
		private TextView text;
	}
}

/*
 * Backs a grid of attachment thumbnails. Each cell loads the attachment's file path through Glide
 * into a center-cropped image, and shows a video badge when the attachment's file type is "video".
 * Cells are recycled through a ViewHolder stored as the view's tag. A tap on a cell is passed,
 * with its attachment and position, to the click listener given to the second constructor.
 */
package com.smart.maerkang.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.MyBaoliao;
import com.smart.maerkang.R;

import java.util.List;

public class BaoliaoGirdAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MyBaoliao.Attachlist> item;
	private Context context;
	/**
	 * Stays null when the two-argument constructor is used, and then cell taps do nothing.
	 */
	private MyClickListener mListener;
	public interface MyClickListener {
		public void onItemImgClick(MyBaoliao.Attachlist item, int position);
	}

	// 创建ViewHolder类
	public class ViewHolder {
		public ImageView image;
		public ImageView vod_bg;
	}

	public BaoliaoGirdAdapter(Context context, List<MyBaoliao.Attachlist> item) {
		inflater = LayoutInflater.from(context);
		this.item = item;
		this.context = context;
	}

	public BaoliaoGirdAdapter(Context context,List<MyBaoliao.Attachlist> item,
							  MyClickListener mListener){
		inflater = LayoutInflater.from(context);
		this.item = item;
		this.context = context;
		this.mListener = mListener;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// A null list gives an empty grid instead of an exception.
		return null != item ? item.size() : 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// With a null list the position itself is returned, boxed as an Integer.
		return null != item ? item.get(position) : position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The cell is inflated against the parent but not attached to it, so the grid places
			// the cell itself.
			convertView = inflater.inflate(R.layout.item_circle_grid, parent,false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image_baoliao);
			holder.vod_bg = (ImageView) convertView.findViewById(R.id.common_load_image_video_bg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A new listener is set on every bind, so a recycled cell reports the position it shows
		// now, not the one it was created for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mListener!=null){
					mListener.onItemImgClick(item.get(position),position);
				}
			}
		});

		if (item != null) {
			GlideApp.with(context).load(item.get(position).getFilepath()).centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.mipmap.defaut500_500)
					.dontAnimate()
					.into(holder.image);
		}

		// The comparison is case-sensitive, so only the exact string "video" shows the badge.
		// Setting GONE in the other case hides a badge left on a recycled cell.
		if (item.get(position).getFiletype().equals("video")) {
			//加载视频
			holder.vod_bg.setVisibility(View.VISIBLE);
		} else {
			//加载图片
			holder.vod_bg.setVisibility(View.GONE);
		}
		return convertView;
	}
}

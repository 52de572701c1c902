/*
 * Backs a grid view with a list of image URLs, one cell per URL, each loaded by Glide and
 * center-cropped. Cells are recycled through convertView, with a ViewHolder kept in the view's
 * tag. Each tap reports the whole URL list and the tapped position to MyClickListener, letting the
 * receiver open the full set at that image.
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
import com.smart.maerkang.R;

import java.util.List;

/**
 * 图片网格：每格一张网络图片，点击时交出整组图片和位置
 */
public class GridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> item;
	private Context context;
	private MyClickListener mListener;

	public interface MyClickListener {
		public void onItemImgClick(List<String> urls, int position);
	}

	public class ViewHolder {
		public ImageView image;
	}

	public GridAdapter(Context context, List<String> item, MyClickListener mListener) {
		inflater = LayoutInflater.from(context);
		this.item = item;
		this.context = context;
		this.mListener = mListener;
	}

	@Override
	public int getCount() {
		// A null list reports zero cells, so getItem and getView are never asked for a position.
		return null != item ? item.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new cell is inflated only when there is no view to reuse. The holder goes into the
		// tag, so a recycled view skips the findViewById lookup.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_circle_grid, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image_baoliao);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The listener is replaced on every call because a recycled view may come back for a
		// different position. The handler captures this call's position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mListener != null) {
					mListener.onItemImgClick(item, position);
				}
			}
		});
		// The image is requested on every call, so a reused cell always gets the image for its
		// current position. The placeholder shows until that image arrives.
		GlideApp.with(context).load(item.get(position)).centerCrop()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.mipmap.defaut500_500)
				.dontAnimate()
				.into(holder.image);
		return convertView;
	}
}

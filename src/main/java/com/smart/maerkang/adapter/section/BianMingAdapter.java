/*
 * Renders a vertical list of sections. Each section has a title taken from its module name and a
 * nested grid of entries built from its items. Each bind creates a fresh GridAdapter for that
 * section. The grid shows each entry's icon and name, and on a tap it passes the tapped entry and
 * the adapter's context to ModulerUtil.GoModuler. A section whose item list is null or empty hides
 * its grid but still shows its title.
 */
package com.smart.maerkang.adapter.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.BianMingData;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.ModulerUtil;
import com.smart.core.widget.SmartGridView;
import com.smart.maerkang.R;

import java.util.List;

public class BianMingAdapter extends BaseRecyclerViewAdapter {
	private GridAdapter adapter  ;
	/**
	 * Holds the caller's list; a null list reports zero rows.
	 */
	private List<BianMingData.BianMingInfo> _list = null;
	private ShareTools myshare;
	/** 新建adapter的构造函数
	 * @param recyclerView
	 * @param data
	 */
	public BianMingAdapter(RecyclerView recyclerView,List<BianMingData.BianMingInfo> data) {
		super(recyclerView);
		this._list = data;
	}

	@Override
	public int getItemCount() {
		return _list == null ? 0 : _list.size();
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		// Only rows built by onCreateViewHolder are filled here. The base class's onBindViewHolder
		// still runs afterward for every holder.
		if (holder instanceof BaoliaoItemViewHolder) {
			final BaoliaoItemViewHolder viewHolder = (BaoliaoItemViewHolder) holder;
			final BianMingData.BianMingInfo info = _list.get(position);
			if(info!=null){
				if(info.getItems()!=null && info.getItems().size() > 0){
					// The grid adapter and click listener are replaced on each bind, so a recycled
					// row never shows or opens entries of the section it held before.
					adapter = new GridAdapter(getContext(), info);
					viewHolder.gridView.setAdapter(adapter);
					viewHolder.gridView.setVisibility(View.VISIBLE);
					viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long id) {
							// This position is the tapped grid cell and shadows the row position,
							// so it indexes into this section's own items.
							ModulerUtil.GoModuler(info.getItems().get(position),getContext());
						}
					});
				}else{
					// Hiding the grid here clears a grid left visible by the row's previous
					// section.
					viewHolder.gridView.setVisibility(View.GONE);
				}

				viewHolder.partTitle.setText(info.getModule().getName());
			}
		}
		super.onBindViewHolder(holder, position);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The parent's context is bound before getContext() is read below for ShareTools and the
		// inflater.
		bindContext(parent.getContext());
		myshare = new ShareTools(getContext());
		return new BaoliaoItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.bianming_list_item, parent,false));
	}

	private class BaoliaoItemViewHolder extends BaseViewHolder {
		TextView partTitle = $(R.id.bm_part_title);
		SmartGridView gridView = $(R.id.bm_gridviwe);
		public BaoliaoItemViewHolder(View view) {
			super(view);
		}
	}

	public class  GridAdapter extends BaseAdapter{
		/**
		 * inflater
		 */
		private LayoutInflater inflater;
		/**
		 * The whole section is kept, so getCount and getView read its items list directly. The
		 * grid is built only when that list is non-empty.
		 */
		private	BianMingData.BianMingInfo item;

		public GridAdapter(Context context,	BianMingData.BianMingInfo item) {
			inflater = LayoutInflater.from(context);
			this.item = item;
		}

		// 创建ViewHolder方法类
		public class ViewHolder {
			/**
			 * image
			 */
			public ImageView image;
			/**
			 * title
			 */
			public TextView title;

		}

		@Override
		public int getCount() {
			return item.getItems().size();
		}

		@Override
		public Object getItem(int i) {
			// Returns the index itself, not the entry; the click handler looks entries up by
			// position instead.
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			if (view == null) {
				view = inflater.inflate(R.layout.bm_girditem_layout, viewGroup,false);
				holder = new ViewHolder();
				holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
				holder.title = (TextView) view.findViewById(R.id.item_grida_title);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// The icon is loaded only when it is a non-empty string; otherwise the image a
			// recycled cell held before is cleared.
			if(item.getItems().get(position).getIcon()!=null && item.getItems().get(position).getIcon().length() >0){
				GlideApp.with(getContext()).load(item.getItems().get(position).getIcon())
				.fitCenter()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.mipmap.defaut500_500)
				.dontAnimate()
				.into(holder.image);
			} else {
				GlideApp.with(getContext()).clear(holder.image);
			}

			// The name is set on every bind, so a recycled cell never keeps an earlier title.
			holder.title.setText(item.getItems().get(position).getName());
			return view;
		}
	}

}

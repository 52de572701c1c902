/*
 * Shows a four-column grid of icon entries inside a banner, built from either a column list or a
 * life-service list. A constructor inflates the given layout into this view and binds the
 * RecyclerView. After that, one attach method fills the shared gridlist, creates the matching
 * adapter and routes item clicks to open the tapped entry. A progress dialog is created on first
 * use and can be shown and cancelled around loading.
 */
package com.smart.maerkang.banner;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.ModulerUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.maerkang.R;
import com.smart.maerkang.adapter.section.HomeGridAdapter;
import com.smart.maerkang.adapter.section.LifeGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class GirdBannerItemView extends RelativeLayout{

    @BindView(R.id.recycle_bianming_item)
    RecyclerView gridview;

    /**
     * Backing list for whichever adapter an attach method creates; both attach methods only append
     * to it, so it also keeps entries from any earlier attach call.
     */
    private List<HomeGridItem> gridlist=new ArrayList<>();
    /**
     * Stays null until the first showProgressBar call creates it.
     */
    private ProgressDialog mProgressDialog;

    public GirdBannerItemView(Context context, @LayoutRes int layoutId) {
        this(context, null);
        // The layout is inflated with this view as parent and attached to it, and binding comes
        // after because gridview only exists among the inflated children.
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        ButterKnife.bind(this);
    }

    public GirdBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GirdBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attachEntity(final List<ColInfoList.ColInfo> list){

        gridview.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager= new GridLayoutManager(getContext(),4);
        gridview.setLayoutManager(gridLayoutManager);
        for (int i=0;i<list.size();i++){
            // Each ColInfo becomes a HomeGridItem with a leading 1. A null icon becomes an empty
            // string, and name, type, content, id, style and hasbanner are copied in that order.
            gridlist.add(new  HomeGridItem(1,list.get(i).getIcon()==null?"":list.get(i).getIcon(),list.get(i).getName(),list.get(i).getType(),list.get(i).getContent(),list.get(i).getId(),list.get(i).getStyle(),list.get(i).getHasbanner()));
        }
        HomeGridAdapter adapter=new HomeGridAdapter(gridview,gridlist);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The click looks up the original ColInfo at the same position, not the grid item,
                // and hands it to ModulerUtil.GoModuler.
                ModulerUtil.GoModuler(list.get(position),getContext());
            }
        });
        gridview.setAdapter(adapter);
    }

    public void attachEntity_Life(final List<LifeData.LifeSidelist> list){

        gridview.setHasFixedSize(true);
        // The cast requires gridview's parent in the inflated layout to be a LinearLayout, or it
        // throws ClassCastException; setMargins takes pixels, so the sides get 20px each.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridview.getLayoutParams();
        params.setMargins(20 , 0, 20, 0);
        gridview.setLayoutParams(params);
        GridLayoutManager gridLayoutManager= new GridLayoutManager(getContext(),4);
        gridview.setLayoutManager(gridLayoutManager);
        for (int i=0;i<list.size();i++){
            // Life entries put cancomment in the type slot and use an empty content, style 0 and
            // hasbanner 1.
            gridlist.add(new  HomeGridItem(1,list.get(i).getImg()==null?"":list.get(i).getImg(),list.get(i).getName(),list.get(i).getCancomment(),"",list.get(i).getId(),0,1));
        }
        LifeGridAdapter adapter=new LifeGridAdapter(gridview,gridlist);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Reads lmid and title from the grid item at the tapped position and passes them,
                // with the tag "FragmentLife" and 1, to NewsUtil.GoTypeinforActivity.
                NewsUtil.GoTypeinforActivity(getContext(),gridlist.get(position).getLmid(),"FragmentLife",gridlist.get(position).getTitle(),1);
            }
        });
        gridview.setAdapter(adapter);
    }

    public void hideProgressBar() {
        // showProgressBar must have run first, since mProgressDialog is only created there.
        mProgressDialog.cancel();
    }

    /**
     * Returns the parsed value, or -1 when str is null or not a valid integer; for example "12"
     * gives 12 while "abc" gives -1, the same result as the input "-1".
     */
    public int parseInt(String str) {
        int value = -1;
        try {
            value = Integer.parseInt(str);
        } catch (NumberFormatException e) {
        }
        return value;
    }

    public void showProgressBar() {
        // One dialog is reused across calls; touching outside does not close it, but back can
        // cancel it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }
}

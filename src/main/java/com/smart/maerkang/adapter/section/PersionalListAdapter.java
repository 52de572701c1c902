/*
 * Shows a fixed list of profile fields for the logged-in user. Each row's label comes from the
 * given string list, and its value is picked by row position from the current user held by the
 * application. When no user is logged in, the row view comes back from the view holder without any
 * text being set on it.
 */
package com.smart.maerkang.adapter.section;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.SmartViewHolder;
import com.smart.core.tools.StringUtil;
import com.smart.maerkang.R;
import com.smart.maerkang.app.MyApplication;

import java.util.List;

public class PersionalListAdapter extends BaseAdapter {

    private int mItemLayoutId;
    private Context mContext;
    private List<String> mDatas;


    public PersionalListAdapter(Context context, List<String> datas, int itemlayoutId) {
        this.mDatas = datas;
        this.mContext = context;
        this.mItemLayoutId = itemlayoutId;
    }


    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SmartViewHolder mViewHolder = SmartViewHolder.get(mContext, view, viewGroup, mItemLayoutId, i);
        User.UserInfo mUser = MyApplication.getInstance().getCurrentUser();
        if (mUser == null){
            //未登录，则显示默认值
            return mViewHolder.getConvertView();
        }else{
            String value = "";
            // Positions map to fixed fields: 0 name, 1 nickname, 2 sex, 3 a masked password, 4
            // mail, 5 mobile and 6 blank. Any other position is also blank, because value starts
            // empty.
            switch (i){
                case 0:
                    value = mUser.getName();
                    break;
                case 1:
                    // An empty or missing nickname is replaced by a placeholder label.
                    value = StringUtil.isEmpty(mUser.getNick()) ? "无" : mUser.getNick();
                    break;
                case 2:
                    // A null sex shows the private label. Any non-null value other than the male
                    // label is shown as female, so an empty string also becomes female.
                    value = (mUser.getSex() == null) ? "保密"  : (mUser.getSex().equals("男") ? "男" : "女");
                    break;
                case 3:
                    value = "****";
                    break;
                case 4:
                    value = mUser.getMail();
                    break;
                case 5:
                    value = mUser.getMobile();
                    break;
                case 6:
                    value = "";
                    break;
            }

            mViewHolder.setText(R.id.persional_list_name, mDatas.get(i));
            mViewHolder.setText(R.id.persional_list_value, value);

            return mViewHolder.getConvertView();
        }
    }
}

/*
 * Shows the logged-in user's credit balance and the log of credit changes. initViews sets up the
 * title, the back button and a RecyclerView whose adapter reads straight from creditList, then
 * calls loadData. loadData sends a signed request on the IO thread and, back on the main thread,
 * refills creditList and the balance header. Both the success path and the error path end in
 * finishLoadData, which hides the spinner, toggles the empty view and refreshes the adapter. There
 * is no paging, so finishLoadMoreData does nothing.
 */
package com.smart.core.creditshop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CreditList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.maerkang.R;
import com.smart.maerkang.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分: 当前积分和积分记录
 */
public class CreditActivity extends RxBaseActivity {

    @BindView(R.id.back)
    View back;
    @BindView(R.id.title)
    TextView titleview;
    @BindView(R.id.list_header)
    TextView credit_total;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.list_empty)
    View list_empty;

    /**
     * Backing list shared with CreditAdapter; it is only cleared and refilled in place and never
     * replaced, so the adapter reads the current rows.
     */
    private List<CreditList.CreditLog> creditList = new ArrayList<>();
    private CreditAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleview.setText("我的积分");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CreditAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        loadData();
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {
        showProgressBar();
        // apitoken is the MD5 of the time string followed by the app's API token, and the same
        // time is sent with it. getCurrentUser() is dereferenced directly for sid, so a user must
        // be logged in before this runs.
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getCreditAPI().getcreditlist(params)
                .compose(this.<CreditList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CreditList>() {
                    @Override
                    public void accept(CreditList result) throws Exception {
                        // The list is cleared before the status check, so a failed status leaves
                        // it empty and the empty view shows instead of stale rows.
                        creditList.clear();
                        if (result.getStatus() == 1 && result.getData() != null) {
                            // The header text and visibility are set only on success; otherwise
                            // the header keeps whatever state it had.
                            credit_total.setText("当前积分：" + result.getData().getCredit());
                            credit_total.setVisibility(View.VISIBLE);
                            if (result.getData().getItems() != null) {
                                creditList.addAll(result.getData().getItems());
                            }
                        } else {
                            ToastHelper.showToastShort(result.getMessage());
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("加载失败，请检查网络后重试");
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadData() {
        hideProgressBar();
        // The empty view follows the list size on every outcome, including network errors, where
        // creditList keeps its previous contents.
        list_empty.setVisibility(creditList.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishLoadMoreData() {

    }

    private class CreditAdapter extends BaseRecyclerViewAdapter {

        CreditAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_my_list, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            CreditList.CreditLog log = creditList.get(position);
            TextView title = holder.$(R.id.item_title);
            TextView des = holder.$(R.id.item_des);
            TextView value = holder.$(R.id.item_value);
            title.setText(log.getDes());
            // The time is multiplied by 1000L, scaling seconds to milliseconds in long arithmetic
            // before formatting, e.g. 60 becomes 60000.
            des.setText(DateUtil.getDate(log.getTime() * 1000L));
            des.setVisibility(View.VISIBLE);
            // Positive credits get an explicit plus sign, while negatives already carry their
            // minus and zero prints plain, e.g. 5 gives "+5", -3 gives "-3" and 0 gives "0".
            value.setText(log.getCredit() > 0 ? "+" + log.getCredit() : String.valueOf(log.getCredit()));
            value.setVisibility(View.VISIBLE);
            super.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // Counts creditList directly, so the list may change only on the main thread and must
            // be followed by notifyDataSetChanged.
            return creditList.size();
        }
    }
}

/*
 * A column page listing leaders in a single vertical list. loadData sends the column id to
 * getspecial_lingdao and, on status 1, replaces bossList with the returned data; the adapter holds
 * that same list. It has no banner, since newInstance always passes 0 for it. Both the success
 * path and the error path end with finishLoadData.
 */
package com.smart.maerkang.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.SubjectBossList;
import com.smart.maerkang.adapter.section.SubjectBossAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 百人访谈(领导)：每行一位领导的头像、姓名、职务、新闻和栏目
 */
public class SubjectBossFragment extends ColumnFragment {

    /**
     * The adapter is given this same list object, so updates must clear and add rather than
     * reassign it.
     */
    private List<SubjectBossList.SubjectBoss> bossList = new ArrayList<>();

    public static SubjectBossFragment newInstance(int id, boolean islazyload) {
        return init(new SubjectBossFragment(), id, islazyload, 0);
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(new SubjectBossAdapter(mRecyclerView, bossList));
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> params = signedParams();
        // Sent under the key id, whereas the sub-column request sends the same kind of value as
        // lmid.
        params.put("id", mLmID);
        RetrofitHelper.getLminfolistAPI().getspecial_lingdao(params)
                .compose(this.<SubjectBossList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SubjectBossList>() {
                    @Override
                    public void accept(SubjectBossList result) throws Exception {
                        // Any other status leaves the previous rows in place.
                        if (result.getStatus() == 1) {
                            bossList.clear();
                            // Null data leaves the list cleared, so no leaders are shown.
                            if (result.getData() != null) {
                                bossList.addAll(result.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showLoadFail();
                        finishLoadData();
                    }
                });
    }
}

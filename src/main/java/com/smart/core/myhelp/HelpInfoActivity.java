/*
 * Shows the detail of one help post, chosen by the id passed in the launching intent's extras.
 * initViews reads that id and calls loadData, which fetches the post on an IO thread and stores it
 * in problemdetail. finishLoadData then fills the header, content, media, status and reply views
 * from problemdetail. Clicking the follow label or icon runs StartCare, which sends a follow or
 * unfollow request and, on success, updates the in-memory follow flag, the count and the views
 * without refetching. Both network calls are bound to the activity lifecycle, and StartCare relies
 * on problemdetail having been loaded first.
 */
package com.smart.core.myhelp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.Problemdetail;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tools.UIUtils;
import com.smart.core.widget.SmartGridView;
import com.smart.maerkang.R;
import com.smart.maerkang.activity.PlayVideoActivity;
import com.smart.maerkang.activity.ScanPictureActivity;
import com.smart.maerkang.adapter.section.GridAdapter;
import com.smart.maerkang.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpInfoActivity extends RxBaseActivity {
    @BindView(R.id.back)
    View back;
    @BindView(com.smart.photo.R.id.title)
    TextView titleview;
    @BindView(R.id.myhelp_headimage)
    ImageView headimage;
    @BindView(R.id.myhelp_follow)
    ImageView myhelp_follow;
    @BindView(R.id.myhelp_nickname)
    TextView nickname;
    @BindView(R.id.myhelp_posttime)
    TextView time;
    @BindView(R.id.myhelp_finishs)
    TextView myhelp_finishs;
    @BindView(R.id.myhelp_follows)
    TextView myhelp_follows;
    @BindView(R.id.myhelp_finish)
    ImageView myhelp_finish;
    @BindView(R.id.myhelp_text_content)
    TextView content;
    @BindView(R.id.myhelp_gridviwe)
    SmartGridView myhelp_gridviwe;
    @BindView(R.id.rl_video)
    View rl_video;
    @BindView(R.id.homepage_sub_item_img)
    ImageView vod_bg;
    @BindView(R.id.myhelp_reply)
    TextView myhelp_reply;
    @BindView(R.id.myhelp_replytime)
    TextView myhelp_replytime;
    @BindView(R.id.myhelp_text_classname)
    TextView myhelp_text_classname;
    @BindView(R.id.myhelp_oneimg)
    ImageView myhelp_oneimg;
    @BindView(R.id.myhelp_replyview)
    View myhelp_replyview;
    /**
     * Last detail response received. It stays null until the first response arrives. The follow
     * handlers and StartCare read and change its data in place.
     */
    private Problemdetail problemdetail;
    /**
     * Post id sent to the detail request. It stays -1 when the intent carries no "send_int" extra.
     */
    private int id=-1;
    /**
     * Grid adapter, created only when the post has more than one image.
     */
    private GridAdapter adapter;
    /**
     * Toggles the follow state of the loaded post. It dereferences problemdetail and the current
     * user without null checks, so the click listeners call it only after load, for a logged-in
     * user, and only when the post is not the user's own.
     */
    private void StartCare() {
        String timestamp = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        // The token is the MD5 of the same timestamp sent as "time" concatenated with the app
        // token, so both values must come from this single timestamp.
        map.put("apitoken", StringUtil.md5(timestamp + MyApplication.getInstance().getApitoken()));
        map.put("time", timestamp);
        map.put("id", problemdetail.getData().getId());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Request type is the opposite of the current state: isfollow 1 sends 0 (unfollow), and
        // any other value sends 1 (follow).
        map.put("type", problemdetail.getData().getIsfollow()==1?0:1);
        RetrofitHelper.getMyHelpAPI().followhelp(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null response does nothing. Otherwise the result is cast to BaseInfo,
                        // and any status other than 1 just shows the server's message.
                        if (o != null) {
                            BaseInfo base = (BaseInfo) o;
                            if (base.getStatus() == 1) {
                                // This branch reads isfollow from before the request and then
                                // flips it locally, so a second click sends the opposite type. For
                                // example, a follower count of 5 drops to 4 and the label reads
                                // "4人关注".
                                if(problemdetail.getData().getIsfollow()==1) {//已经关注
                                    ToastHelper.showToastShort("已取消");
                                    problemdetail.getData().setIsfollow(0);
                                    problemdetail.getData().setFollows(problemdetail.getData().getFollows()-1);
                                    myhelp_follows.setText(problemdetail.getData().getFollows()+"人关注");
                                    myhelp_follows.setBackground(null);
                                    myhelp_follow.setVisibility(View.VISIBLE);
                                    myhelp_follow.setBackgroundResource(R.drawable.myhelp_follow);
                                    myhelp_follows.setTextColor(Color.parseColor("#b0b0b0"));
                                }else{//没有关注
                                    ToastHelper.showToastShort("关注成功");
                                    problemdetail.getData().setIsfollow(1);
                                    // The count is incremented even though the label then shows
                                    // "已关注" instead of the number, so the count is correct again
                                    // if the user unfollows.
                                    problemdetail.getData().setFollows(problemdetail.getData().getFollows()+1);
                                    myhelp_follows.setText("已关注");
                                    myhelp_follow.setVisibility(View.GONE);
                                    myhelp_follows.setBackground(getResources().getDrawable(R.drawable.border_care));
                                    myhelp_follows.setTextColor(getResources().getColor(R.color.red));
                                }

                            } else {
                                ToastHelper.showToastShort(base.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the local follow state and views stay unchanged.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    // Completion needs no work; all handling happens in the success callback.
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
    @Override
    public int getLayoutId() {
        // Layout that the base activity inflates, and whose views the bound fields refer to.
        return R.layout.activity_help_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The back view closes this screen.
        back.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                HelpInfoActivity.this.finish();
            }
        });
        // Reads the post id with -1 as the default. getExtras() is called directly, so the intent
        // is expected to carry extras.
        id=getIntent().getExtras().getInt("send_int",-1);
        // The data is fetched once here; nothing else in this class triggers a reload.
        loadData();
    }

    @Override
    public void loadData() {
        String timestamp = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        // The apitoken and time pair is built the same way as in StartCare.
        map.put("apitoken", StringUtil.md5(timestamp + MyApplication.getInstance().getApitoken()));
        map.put("time", timestamp);
        map.put("id", id);
        // Guests send no sid. A logged-in user's sid goes with the request, and the follow
        // rendering later reads isfollow from the response.
        if(MyApplication.getInstance().getCurrentUser()!=null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getMyHelpAPI().getdetail(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            // A null result keeps any earlier problemdetail, and finishLoadData
                            // still runs.
                            problemdetail = (Problemdetail) o;

                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error the user is told, and finishLoadData still runs; it
                        // renders nothing unless problemdetail is already set.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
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
        // Nothing is drawn unless a response exists with status 1, so failed or empty loads leave
        // the layout's default views.
        if(problemdetail!=null){
            if(problemdetail.getStatus()==1){
                // A null or empty avatar URL shows the default icon. Otherwise the image loads
                // with a circular transform and the same default icon as placeholder.
                if(problemdetail.getData().getUserface()!=null&&problemdetail.getData().getUserface().length()>0) {
                    GlideApp.with(this).load(problemdetail.getData().getUserface())
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_myicon)
                            .dontAnimate()
                            .transform(new GlideCircleTransform(this))
                            .into(headimage);
                }else{
                    headimage.setImageResource(R.mipmap.default_myicon);
                }
                // The class tag opens ClassHelpActivity and passes classid under "send_int", the
                // same extra key this activity reads for its own id.
                myhelp_text_classname.setText("#"+problemdetail.getData().getClassname()+"#");
                myhelp_text_classname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(HelpInfoActivity.this, ClassHelpActivity.class);
                        intent.putExtra("send_int", problemdetail.getData().getClassid());
                        startActivity(intent);
                    }
                });
                nickname.setText(problemdetail.getData().getUsername());
                // The post time is in seconds. Multiplying by 1000L forces long arithmetic, so a
                // value like 1,700,000,000 becomes milliseconds without int overflow.
                time.setText(DateUtil.getDateThree(problemdetail.getData().getTime()*1000L));
                StringBuilder sb=new StringBuilder();
                // The content is prefixed with "#classname#". Null content becomes an empty
                // string, so the text is then just "#classname#".
                sb.append("#").append(problemdetail.getData().getClassname()).append("#").append(problemdetail.getData().getContent()==null?"":problemdetail.getData().getContent());
                content.setText(sb.toString());
                // Only finish == 1 counts as handled; any other value shows the unhandled label
                // and icon.
                if(problemdetail.getData().getFinish()==1){//已处理
                    myhelp_finishs.setText("已处理");
                    myhelp_finish.setBackgroundResource(R.drawable.myhelp_finish);
                    myhelp_finishs.setTextColor(getResources().getColor(R.color.blue_40));
                }else {
                    myhelp_finishs.setText("未处理");
                    myhelp_finish.setBackgroundResource(R.drawable.myhelp_on);
                    myhelp_finishs.setTextColor(Color.parseColor("#b0b0b0"));
                }
                // When followed, the icon is hidden and the label shows red text on a border.
                // Otherwise the label shows the count in grey, and the icon is hidden only for the
                // user's own post (isself == 1).
                if(problemdetail.getData().getIsfollow()==1) {//已经关注
                    myhelp_follows.setText("已关注");
                    myhelp_follow.setBackgroundResource(R.drawable.myhelp_cancel);
                    myhelp_follow.setVisibility(View.GONE);
                    myhelp_follows.setTextColor(getResources().getColor(R.color.red));
                    myhelp_follows.setBackground(getDrawable(R.drawable.border_care));
                }else{//没有关注
                    myhelp_follows.setText(problemdetail.getData().getFollows() + "人关注");
                    myhelp_follow.setBackgroundResource(R.drawable.myhelp_follow);
                    myhelp_follows.setTextColor(Color.parseColor("#b0b0b0"));
                    if (problemdetail.getData().getIsself() == 1) {
                        myhelp_follow.setVisibility(View.GONE);
                    } else {
                        myhelp_follow.setVisibility(View.VISIBLE);
                    }
                }
                    // The label and the icon share the same guard. Guests get a login prompt, own
                    // posts are ignored, and everyone else triggers StartCare. The listeners are
                    // replaced each time this method renders.
                    myhelp_follows.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (MyApplication.getInstance().getCurrentUser() != null) {
                                if (problemdetail != null && problemdetail.getData() != null && problemdetail.getData().getIsself() != 1) {
                                    StartCare();
                                }
                            } else {
                                ToastHelper.showToastShort("登录后才能关注");
                            }
                        }
                    });
                    myhelp_follow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (MyApplication.getInstance().getCurrentUser() != null) {
                                if (problemdetail != null && problemdetail.getData() != null && problemdetail.getData().getIsself() != 1) {
                                    StartCare();
                                }
                            } else {
                                ToastHelper.showToastShort("登录后才能关注");
                            }
                        }
                    });
                  //设置视频封面的宽度
                if(problemdetail.getData().getMediaurl()!=null&&problemdetail.getData().getMediaurl().length()>0){
                    // The video cover is half the screen width at a 4:3 ratio. For example, a 1080
                    // px wide screen gives a 540 x 405 cover. The margins are raw pixel values.
                    int width = DisplayUtil.getScreenWidth(this) / 2;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width * 3 / 4);
                    layoutParams.setMargins(0, 20, 20, 20);
                    vod_bg.setLayoutParams(layoutParams);
                    GlideApp.with(this).load(problemdetail.getData().getMediaurl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut400_300)
                            .dontAnimate()
                            .transform(new GlideRoundTransform(this, 10))
                            .into(vod_bg);
                    // A tap passes the media URL to PlayVideoActivity under "send_string".
                    rl_video.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent();
                            i.setClass(HelpInfoActivity.this, PlayVideoActivity.class);
                            i.putExtra("send_string", problemdetail.getData().getMediaurl());
                            startActivity(i);
                        }
                    });
                    // The video block shows only when a media URL exists; otherwise it is removed
                    // from the layout.
                    rl_video.setVisibility(View.VISIBLE);
                }else{
                    rl_video.setVisibility(View.GONE);
                }
                // More than one image uses the grid. Exactly one image uses the single large view.
                // A null or empty list hides both.
                if(problemdetail.getData().getImgs()!=null&&problemdetail.getData().getImgs().size()>1){
                    adapter=new GridAdapter(this, problemdetail.getData().getImgs(), new GridAdapter.MyClickListener() {
                        @Override
                        public void onItemImgClick(List<String> imgs, int position) {
                            // The viewer opens on the full image list at the tapped position.
                            ScanPictureActivity.startActivity(HelpInfoActivity.this, problemdetail.getData().getImgs(), position);
                        }
                    });
                    myhelp_gridviwe.setAdapter(adapter);
                    myhelp_gridviwe.setVisibility(View.VISIBLE);
                    myhelp_oneimg.setVisibility(View.GONE);
                }else if(problemdetail.getData().getImgs()!=null&&problemdetail.getData().getImgs().size()==1){
                    // The single image gets the same half-width 4:3 size as the video cover, plus
                    // a left margin of 60 dp converted to pixels.
                    int left= UIUtils.dip2Px(60);
                    int width = DisplayUtil.getScreenWidth(this) / 2;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width * 3 / 4);
                    layoutParams.setMargins(left, 20, 20, 20);
                    myhelp_oneimg.setLayoutParams(layoutParams);
                    GlideApp.with(this).load(problemdetail.getData().getImgs().get(0)).fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut400_300).dontAnimate()
                            .transform(new GlideRoundTransform(this, 10))
                            .into(myhelp_oneimg);
                    myhelp_gridviwe.setVisibility(View.GONE);
                    myhelp_oneimg.setVisibility(View.VISIBLE);
                    myhelp_oneimg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap opens the viewer at index 0 of the one-element list.
                            ScanPictureActivity.startActivity(HelpInfoActivity.this, problemdetail.getData().getImgs(), 0);
                        }
                    });
                }else{
                    myhelp_gridviwe.setVisibility(View.GONE);
                    myhelp_oneimg.setVisibility(View.GONE);
                }
                // The reply block shows only for handled posts.
                if(problemdetail.getData().getFinish()==1) {
                    if(problemdetail.getData().getAdminname()!=null){
                        // With an admin name, the text becomes "name: reply". For example, "Li:
                        // done" colours only characters 0 to 2 ("Li").
                        SpannableStringBuilder builder = new SpannableStringBuilder(problemdetail.getData().getAdminname()+": "+problemdetail.getData().getReply());
                        ForegroundColorSpan nickColorSpan=new ForegroundColorSpan(Color.parseColor("#1296db"));
                        // The span ends at the name's length, so the ": " and the reply keep the
                        // default colour.
                        builder.setSpan(nickColorSpan, 0,problemdetail.getData().getAdminname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        myhelp_reply.setText(builder);
                    }else {
                        myhelp_reply.setText(problemdetail.getData().getReply());
                    }
                    // The reply time is also in seconds and is scaled to milliseconds like the
                    // post time.
                    myhelp_replytime.setText(DateUtil.getDateThree(problemdetail.getData().getReplytime()*1000L));
                    myhelp_replyview.setVisibility(View.VISIBLE);
                }else{
                    myhelp_replyview.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * This detail screen has no paging, so there is nothing more to load.
     */
    @Override
    public void finishLoadMoreData() {

    }
    /**
     * No toolbar setup is needed; the back view and title come from the bound layout.
     */
    @Override
    public void initToolBar() {

    }
}

/*
 * Hosts one content screen chosen at launch. initViews reads five values from the launching
 * Intent's extras: a title, a numeric id, a type string, a banner flag and a special id. It then
 * switches on the type string to build the matching fragment and put it into the seach_fl
 * container. Two types also turn the top-right live_share button into a publish entry: for a
 * logged-in user it opens UploadTypeDialog, which starts an upload activity with the same id. The
 * back view finishes the activity and the title view shows the passed title. The toolbar and data
 * hooks required by RxBaseActivity do nothing here.
 */
package com.smart.maerkang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.CircleFragment;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.circle.LivingVideoFragment;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.UploadTypeDialog;
import com.smart.core.xwmcenter.XWMCountryFragment;
import com.smart.core.xwmcenter.XWMFragment;
import com.smart.maerkang.R;
import com.smart.maerkang.app.MyApplication;
import com.smart.maerkang.fragment.AboutFragment;
import com.smart.maerkang.fragment.BigShopFragment;
import com.smart.maerkang.fragment.BossLmNewsFragment;
import com.smart.maerkang.fragment.BossSubjectNewsFragment;
import com.smart.maerkang.fragment.FragmentColNews;
import com.smart.maerkang.fragment.FragmentLife;
import com.smart.maerkang.fragment.HomeFragment;
import com.smart.maerkang.fragment.HostVideoFragment;
import com.smart.maerkang.fragment.HuoDongFragment;
import com.smart.maerkang.fragment.ListvodFragment;
import com.smart.maerkang.fragment.LivelistFragment;
import com.smart.maerkang.fragment.LiveHuoDongFragment;
import com.smart.maerkang.fragment.LunYingFragment;
import com.smart.maerkang.fragment.SingleFragment;
import com.smart.maerkang.fragment.SubjectBossFragment;
import com.smart.maerkang.fragment.SubjectFragment;
import com.smart.maerkang.fragment.SubjectListFragment;
import com.smart.maerkang.fragment.TianFuFragment;
import com.smart.maerkang.fragment.TypeSubjectInfoFragment;
import com.smart.maerkang.fragment.TypeSubjectListFragment;
import com.smart.maerkang.fragment.UGCBaoLiaoFragment;
import com.smart.maerkang.fragment.XiangZhengFragment;
import com.smart.maerkang.fragment.XiangZhengTwoFragment;
import com.smart.maerkang.fragment.ZhengWuFragment;

/**
 * 根据传入的类型打开对应的fragment
 */
public class TypeinforActivity extends RxBaseActivity {

    /**
     * Filled by TypeinforActivity_ViewBinding, which assigns the field directly, so these bound
     * fields must not be private.
     */
    @BindView(R.id.back)
    View back;
    @BindView(R.id.title)
    TextView titleview;
    @BindView(R.id.live_share)
    ImageView live_share;//右上角的按钮，里面的内容由通过具体业务区分，可以是分享，也网发布点击按钮
    /**
     * Defaults to 0 when the extra is absent. It goes to most fragment factories and to both
     * upload intents.
     */
    private int id=0;//用来区分frament的ID，在fragment里面传递的情况下
    private String title;//传递过来的标题
    private String type;//打开的fragment类型
    /**
     * Read from the extra send_int_string with default 1. It is passed on only to the factories
     * that take a third argument.
     */
    private int hasbanner=1;//是否有banner的标志
    /**
     * Only the BossLmNewsFragment case uses it.
     */
    private int specialid=0;//专题ID
    @Override
    public int getLayoutId() {
        // The layout must contain back, title, live_share and seach_fl. The binder throws if any
        // of the first three is missing.
        return R.layout.activity_typeinfor;
    }

    /**
     * No toolbar setup is needed; the back and title views are wired in initViews instead.
     */
    @Override
    public void initToolBar() {

    }

    /**
     * Views must already be bound when this runs, since back, titleview and live_share are
     * dereferenced directly.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        // Each extra is read with a default, so a missing key gives "", 0 or 1 rather than null;
        // type is therefore never null for the switch. getExtras() itself is dereferenced, so the
        // Intent has to carry an extras Bundle.
        title=getIntent().getExtras().getString("send_title","");//传递过来的标题
         id=getIntent().getExtras().getInt("send_int",0);//传递过来的FragmentID
         type=getIntent().getExtras().getString("send_fragmenttype","");//传递过来要打开的fragment类型
         // The key send_int_string holds an int here. The upload intents below reuse the same key
         // with the value 0.
         hasbanner=getIntent().getExtras().getInt("send_int_string",1);//是否有banner的标志
         specialid=getIntent().getExtras().getInt("send_strings",0);//专题ID
        //根据传过来的标志打开对应的fragment
        switch (type) {
            // Every case replaces whatever is in seach_fl, so only one fragment is shown at a
            // time. The constant false handed to many factories is fixed here and never comes from
            // the Intent.
            case "SubjectFragment"://专题新闻列表页，根据ID区分具体的类型
                SubjectFragment subjectFragment = SubjectFragment.newInstance(id, false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, subjectFragment).commit();
                break;
            case "ZhengWuFragment"://政务
                ZhengWuFragment politicsFragment = ZhengWuFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, politicsFragment).commit();
                break;
            case "SubjectBossFragment"://专栏新闻列表页，根据ID区分具体的类型
                SubjectBossFragment subjectBossFragment = SubjectBossFragment.newInstance(id, false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, subjectBossFragment).commit();
                break;
            case "BossLmNewsFragment"://专栏新闻列表页,里面又有一个 栏目菜单
                // This is the only case that uses specialid; the argument order is id, then
                // specialid, then false.
                BossLmNewsFragment LmBossFragment = BossLmNewsFragment.newInstance(id,specialid, false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, LmBossFragment).commit();
                break;
            case "TianFuFragment"://天府新区
                TianFuFragment tianFuFramgment = TianFuFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, tianFuFramgment).commit();
                break;
            case "BigShopFragment"://大商圈
                BigShopFragment bigshopFramgment = BigShopFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, bigshopFramgment).commit();
                break;
            case "FragmentLife"://生活
                FragmentLife lifeFragment = FragmentLife.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, lifeFragment).commit();
                break;
            case "FragmentCircle"://圈子,包涵关注，最新，推荐等
                // Built with the no-argument constructor, so none of the Intent values reach this
                // fragment.
                FragmentCircle fragmentircle = new FragmentCircle();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, fragmentircle).commit();
                break;
            case "CircleFragment"://圈子里面的话题，以及点击左上角后的界面
                // This case and LivingVideoFragment turn live_share into a publish button: they
                // set its background, size and margins, then show it. In the other cases its
                // visibility is left as the layout defines it.
                live_share.setBackgroundResource(R.drawable.mian_toprightimg);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) live_share.getLayoutParams();
                // Width and height go through dp2px, but setMargins below takes raw pixels, so
                // the margins do not scale with screen density.
                layoutParams.width= DisplayUtil.dp2px(this,21);
                layoutParams.height=DisplayUtil.dp2px(this,30);
                layoutParams.setMargins(0, 40, 50, 0);
                // Setting the changed params object back makes the view lay itself out again with
                // the new size and margins.
                live_share.setLayoutParams(layoutParams);
                live_share.setVisibility(View.VISIBLE);
                live_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Publishing needs a logged-in user. With no current user only a short
                        // toast is shown and no dialog opens.
                        if(MyApplication.getInstance().getCurrentUser()!=null){
                            // The dialog reports the chosen kind through ClickType: 1 opens image
                            // upload, 2 opens video upload, and any other value does nothing. The
                            // second constructor argument is true here and false in the
                            // LivingVideoFragment case.
                            UploadTypeDialog uploadTypeDialog = new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                                @Override
                                public void ClickType(int type) {
                                    if(type==1){
                                        //跳转到图片发布界面
                                        Intent intent=new Intent();
                                        intent.setClass(TypeinforActivity.this, UploadImgActivity.class);
                                        // Both upload intents carry the same extras: this
                                        // activity's id, 0 under send_int_string, and "circle"
                                        // under send_string.
                                        intent.putExtra("send_int",id);
                                        intent.putExtra("send_int_string",0);
                                        intent.putExtra("send_string","circle");//什么类型的发布页面
                                        startActivity(intent);
                                    }else if(type==2){
                                        //跳转到视频发布界面
                                        Intent intent=new Intent();
                                        intent.setClass(TypeinforActivity.this, UploadVodActivity.class);
                                        intent.putExtra("send_int",id);
                                        intent.putExtra("send_int_string",0);
                                        intent.putExtra("send_string","circle");//什么类型的发布页面
                                        startActivity(intent);
                                    }
                                }
                            },true);
                            uploadTypeDialog.show(getSupportFragmentManager(), "upload");
                        }else{
                            ToastHelper.showToastShort("登录后才能发布内容");
                        }

                    }
                });
                // The click listener reads the id field at click time, and initViews has already
                // set it above.
                CircleFragment circleFragment = CircleFragment.newInstance(id);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, circleFragment).commit();
                break;
            case "LivingVideoFragment"://直播，精彩回顾的列表页
                // Same button setup as the CircleFragment case, with the same dp sizes and pixel
                // margins.
                live_share.setBackgroundResource(R.drawable.mian_toprightimg);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) live_share.getLayoutParams();
                layoutParams2.width= DisplayUtil.dp2px(this,21);
                layoutParams2.height=DisplayUtil.dp2px(this,30);
                layoutParams2.setMargins(0, 40, 50, 0);
                live_share.setLayoutParams(layoutParams2);
                live_share.setVisibility(View.VISIBLE);
                live_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(MyApplication.getInstance().getCurrentUser()!=null){
                            UploadTypeDialog uploadTypeDialog = new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                                @Override
                                public void ClickType(int type) {
                                // Only type 2, video, is handled here, so choosing image upload
                                // from this page does nothing.
                                if(type==2){
                                        //跳转到视频发布界面
                                        Intent intent=new Intent();
                                        intent.setClass(TypeinforActivity.this, UploadVodActivity.class);
                                        // Even from the live-video page the publish kind sent is
                                        // "circle", with the same extras as the circle case.
                                        intent.putExtra("send_int",id);
                                        intent.putExtra("send_int_string",0);
                                        intent.putExtra("send_string","circle");//什么类型的发布页面
                                        startActivity(intent);
                                    }
                                }
                            },false);
                            uploadTypeDialog.show(getSupportFragmentManager(), "upload");
                        }else{
                            ToastHelper.showToastShort("登录后才能发布内容");
                        }

                    }
                });
                LivingVideoFragment livingVideoFragment = LivingVideoFragment.newInstance(id);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, livingVideoFragment).commit();
                break;
            case "ListvodFragment"://视频列表页
                ListvodFragment listvodFragment = ListvodFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, listvodFragment).commit();
                break;
            case "XWMFragment"://下午茶----微猫
                XWMFragment xwmFragment = XWMFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, xwmFragment).commit();
                break;
            case "XWMCountryFragment"://下午茶----乡微猫
                XWMCountryFragment xwmCountryFragment = XWMCountryFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, xwmCountryFragment).commit();
                break;
            case "HomeFragment"://下午茶----下午茶
                HomeFragment homeFragment = HomeFragment.newInstance(id, false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, homeFragment).commit();
                break;
            case "XiangZhengTwoFragment"://乡证主页
                XiangZhengTwoFragment xiangZhengTwoFragment = XiangZhengTwoFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, xiangZhengTwoFragment).commit();
                break;
            case "XiangZhengFragment"://原乡证
                XiangZhengFragment xiangZhengFragment = XiangZhengFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, xiangZhengFragment).commit();
                break;
            case "SingleFragment":
                SingleFragment singleFragment = SingleFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, singleFragment).commit();
                break;
            case "SubjectListFragment"://视频直播-----专题
                // Ignores id and hasbanner; it is given false and a fixed 0.
                SubjectListFragment subjectListFragment = SubjectListFragment.newInstance(false,0);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, subjectListFragment).commit();
                break;
            case "LunYingFragment"://论营
                LunYingFragment lunyingFragment = LunYingFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, lunyingFragment).commit();
                break;
            case "FragmentColNews"://专栏
                FragmentColNews colNewsFragment = FragmentColNews.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, colNewsFragment).commit();
                break;
            case "HuoDongFragment"://活动
                HuoDongFragment huoDongFragment = HuoDongFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, huoDongFragment).commit();
                break;
            case "LiveHuoDongFragment"://直播的活动
                LiveHuoDongFragment liveHuoDongFragment = LiveHuoDongFragment.newInstance(id, false, hasbanner);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, liveHuoDongFragment).commit();
                break;
            case "UGCBaoLiaoFragment"://UGC爆料
                // Only the false flag is passed; id and hasbanner are not used.
                UGCBaoLiaoFragment baoliaoFragment = UGCBaoLiaoFragment.newInstance(false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, baoliaoFragment).commit();
                break;
            case "TypeSubjectListFragment"://一个类型的主题列表
                // Created inline with the same id and false arguments as TypeSubjectInfoFragment.
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, TypeSubjectListFragment.newInstance(id, false)).commit();
                break;
            case "TypeSubjectInfoFragment"://各个类型的主题
                TypeSubjectInfoFragment typesubjectInfoFragment = TypeSubjectInfoFragment.newInstance(id, false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, typesubjectInfoFragment).commit();
                break;
            case "BossSubjectNewsFragment"://作者主题页面的专题
                BossSubjectNewsFragment bossSubjectNewsFragment = BossSubjectNewsFragment.newInstance(id, false);
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, bossSubjectNewsFragment).commit();
                break;
            case "LivelistFragment"://直播栏目
                // LivelistFragment and HostVideoFragment take no arguments, so only the title
                // extra affects these pages.
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, LivelistFragment.newInstance()).commit();
                break;
            case "HostVideoFragment"://视听
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, HostVideoFragment.newInstance()).commit();
                break;
            case "AboutFragment"://关于我们
                // Plain constructor, so no Intent values are passed.
                AboutFragment aboutFragment = new AboutFragment();
                getSupportFragmentManager().openTransaction().replace(R.id.seach_fl, aboutFragment).commit();
                break;
            // An unknown or empty type adds no fragment. seach_fl stays empty while the title and
            // back button still work.
            default:
                break;
        }
        // Back simply finishes the activity, and the hosted fragment goes with it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // Set after the switch; an absent send_title leaves the title empty.
        titleview.setText(title);
    }

    /**
     * Nothing is loaded here; the activity only chooses and hosts a fragment.
     */
    @Override
    public void loadData() {

    }

    /**
     * Empty as well, since this activity keeps no list of its own to finish refreshing or paging.
     */
    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}

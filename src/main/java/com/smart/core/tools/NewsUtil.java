/*
 * Static helpers that turn news, banner, subscription, column and push items into Intents for the
 * matching screen, plus small parsing and list-marking utilities. Entry points such as
 * showNewsContent, showLMActivity, showCollect and showBannerContent read a type code from the
 * item and hand off to a Go... method. That method fills extras under shared keys such as
 * send_int, send_title, send_boolean and send_object, then starts the activity. Some clicks are
 * first reported to the server through SendClickHistory, a request whose outcome is ignored.
 * Banner and push items are copied into a NewsInfo so they can reuse the NewsInfo-based helpers.
 */
package com.smart.core.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.smart.core.circle.CircleReplyActivity;
import com.smart.core.circle2.Circle2Activity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.PushNews;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.xwmcenter.XWMTypeActivity;
import com.smart.maerkang.activity.LifeInfoActivity;
import com.smart.maerkang.activity.NewsDetailActivity;
import com.smart.maerkang.activity.NewsScanPicActivity;
import com.smart.maerkang.activity.ShowWapActivity;
import com.smart.maerkang.activity.TypeinforActivity;
import com.smart.maerkang.activity.UserLoginActivity;
import com.smart.maerkang.activity.VodDetailActivity;
import com.smart.maerkang.adapter.section.HuoDongAdapter;
import com.smart.maerkang.adapter.section.LunYingAdapter;
import com.smart.maerkang.adapter.section.NewsLinerAdapter;
import com.smart.maerkang.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * 新闻工具类
 *
 */
public class NewsUtil {

    /**
     * 打开圈子回复页
     *
     * @param mBean
     */
    public static void GoCircleReplyActivity(Context mContext, CircleItem.Circle mBean,
                                             boolean toComment) {
        // The circle bean travels inside a Bundle via putSerializable, so CircleItem.Circle must
        // be Serializable. The toComment flag is sent as a plain extra.
        Intent mIntent = new Intent(mContext, CircleReplyActivity.class);
        mIntent.putExtra("send_boolean", toComment);
        Bundle mData = new Bundle();
        mData.putSerializable("send_object", mBean);
        mIntent.putExtras(mData);
        mContext.startActivity(mIntent);
    }

    /**
     * 打开生活信息页
     *
     * @param id
     */
    public static void GoLifeActivity(Context mContext, int id) {
        // Sends only the id; the overload below also sends the toComment flag.
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, LifeInfoActivity.class);
        mIntent.putExtra("send_int", id);
        mContext.startActivity(mIntent);
    }

    /**
     * 打开生活信息页
     *
     * @param id
     */
    public static void GoLifeActivity(Context mContext, int id, boolean toComment) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, LifeInfoActivity.class);
        mIntent.putExtra("send_int", id);
        // toComment goes under send_boolean, the same key the circle, article and video helpers
        // use for it.
        mIntent.putExtra("send_boolean", toComment);
        mContext.startActivity(mIntent);
    }

    /**
     * 訂閱詳情
     *
     * @param collect
     * @param ctype
     */
    public static void GoNewInforActivity(Context mContext, CollectList.Collect collect, int ctype,
                                          boolean toComment) {
        // ctype 1 opens the video detail screen and every other value opens the article screen.
        // Both receive the subscription's target id and the toComment flag under the same keys.
        if (ctype == 1) {//视频，构建视频详情参数
            Intent mIntent = new Intent();
            mIntent.setClass(mContext, VodDetailActivity.class);
            mIntent.putExtra("send_boolean", toComment);
            mIntent.putExtra("send_int", collect.getTargetid());
            mContext.startActivity(mIntent);
        } else {//文章
            Intent mIntent = new Intent();
            mIntent.setClass(mContext, NewsDetailActivity.class);
            mIntent.putExtra("send_boolean", toComment);
            mIntent.putExtra("send_int", collect.getTargetid());
            mContext.startActivity(mIntent);
        }
    }

    /**
     * 获取新闻详情页
     *
     */
    public static void GoNewInforActivity(Context mContext, NewsDetailInfo.DetailInfo mBean) {
        Intent mIntent = new Intent();
        // mtype 1 selects the video screen; any other value, including 0, falls back to the
        // article detail screen. No send_boolean extra is put by this overload.
        if (mBean.getMtype() == 1) {
            mIntent.setClass(mContext, VodDetailActivity.class);
        } else {
            mIntent.setClass(mContext, NewsDetailActivity.class);
        }
        mIntent.putExtra("send_int", mBean.getId());
        mContext.startActivity(mIntent);
    }

    /**
     * 获取新闻详情页
     *
     */
    public static void GoNewInforActivity(Context mContext, NewsInfoList.NewsInfo mBean) {
        Intent mIntent = new Intent();
        // Same mtype rule as the DetailInfo overload. The push default branch reaches this method
        // with mtype forced to 0, so it always gets the article screen.
        if (mBean.getMtype() == 1) {
            mIntent.setClass(mContext, VodDetailActivity.class);
        } else {
            mIntent.setClass(mContext, NewsDetailActivity.class);
        }
        mIntent.putExtra("send_int", mBean.getId());
        mContext.startActivity(mIntent);
    }

    /**
     * 查看图集
     *
     */
    public static void GoScanPictureActivity(Context mContext, NewsInfoList.NewsInfo mBean) {
        // The gallery opens only when the item has at least one image. A null or empty list shows
        // a toast instead, and nothing is started.
        if (mBean.getImgs() != null && mBean.getImgs().size() > 0) {//有图片，进入图片位置集显示
            NewsScanPicActivity.startActivity(mContext, mBean.getId());
        } else {
            ToastHelper.showToastShort("当前图集没有图片");
        }
    }

    /**
     * 获取地址转发详情
     */
    public static void GoShowWapActivity(Context mContext, NewsInfoList.NewsInfo bean, boolean showShare,
                                         boolean showcollect) {
        WapOpinion mOpinion;
        String imgurl = "";
        // The first image, if any, becomes the image in the WapOpinion; with no images an empty
        // string is passed. turnurl is given for both URL arguments.
        if (bean.getImgs() != null && bean.getImgs().size() > 0) {
            imgurl = bean.getImgs().get(0);
        }
        mOpinion = new WapOpinion(showShare, showcollect, bean.getTurnurl(), bean.getTurnurl(), imgurl
                , bean.getTitle(), bean.getId());
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, ShowWapActivity.class);
        mIntent.putExtra("send_object", mOpinion);
        mContext.startActivity(mIntent);
    }

    /**
     * 获取地址转发详情
     *
     */
    public static void GoShowWapActivity(Context mContext, WapOpinion mOpinion) {
        // Used when the caller has already built its own WapOpinion, as showLMActivity does for
        // type 3 columns.
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, ShowWapActivity.class);
        mIntent.putExtra("send_object", mOpinion);
        mContext.startActivity(mIntent);
    }

    /**
     * 获取新闻栏目详情
     *
     * @param aid
     * @param fragmentType
     */
    public static void GoTypeinforActivity(Context mContext, int aid, String
            fragmentType, String Title, int hasbanner) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, TypeinforActivity.class);
        // Title, column id, fragment name and banner flag travel as four separate extras. The
        // fragment name is a string such as HomeFragment, chosen by the caller.
        mIntent.putExtra("send_title", Title);
        mIntent.putExtra("send_int", aid);
        mIntent.putExtra("send_fragmenttype", fragmentType);
        mIntent.putExtra("send_int_string", hasbanner);
        mContext.startActivity(mIntent);
    }

    /**
     * 获取新闻栏目详情
     *
     * @param fragmentType
     */
    public static void GoTypeinforActivity(Context mContext, NewsInfoList.NewsInfo turnurlInfo, String
            fragmentType) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, TypeinforActivity.class);
        mIntent.putExtra("send_title", turnurlInfo.getTitle());
        int typeId = 0;
        // For these items turnurl holds a numeric column id. If it is null or not a number,
        // parseInt throws NumberFormatException and typeId stays 0. Example: turnurl "35" sends
        // send_int 35, while "abc" sends 0.
        try {
            typeId = Integer.parseInt(turnurlInfo.getTurnurl());
        } catch (NumberFormatException ignored) {
        }
        mIntent.putExtra("send_int", typeId);
        mIntent.putExtra("send_fragmenttype", fragmentType);
        // This overload always sends 1 as the banner flag.
        mIntent.putExtra("send_int_string", 1);
        mContext.startActivity(mIntent);
    }

    /**
     * 打开 XWM 栏目页
     *
     * @param ctype
     * @param fragmentType
     */
    public static void GoXWMTypeActivity(Context mContext, int ctype, String
            fragmentType, String Title, int hasbanner) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, XWMTypeActivity.class);
        mIntent.putExtra("send_title", Title);
        mIntent.putExtra("send_int", ctype);
        mIntent.putExtra("send_fragmenttype", fragmentType);
        // The value sent under "send_int_string" is the constant 1, not the hasbanner argument.
        mIntent.putExtra("send_int_string", 1);
        mContext.startActivity(mIntent);
    }

    /**
     * 描述：打开投票页面，未登录时先跳转登录.
     *
     * @param mContext   the m context
     * @param mBean      the m bean
     * @param showShare  the show share
     * @param showcollect the       showcollect
     */
    public static void GoZhangziActivity(Context mContext, NewsInfoList.NewsInfo mBean, boolean showShare,
                                         boolean showcollect) {
        // The vote page needs a logged-in user because the uid is built into its address. Without
        // a user, a toast is shown, the login screen opens, and the vote page is not opened.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastLong("请登录后扫描二维码参与活动");
            Intent mIntent = new Intent();
            mIntent.setClass(mContext, UserLoginActivity.class);
            mContext.startActivity(mIntent);
        } else {
            WapOpinion mOpinion;
            String imgurl = "";
            if (mBean.getImgs() != null && mBean.getImgs().size() > 0) {
                imgurl = mBean.getImgs().get(0);
            }
            // The first URL carries the current user's uid as a query parameter, and the second is
            // the same address without it. Both flags come from the caller; showNewsContent passes
            // false for each.
            mOpinion = new WapOpinion(showShare, showcollect,
                    "https://www.vote-portal.example/ProjectVote/DoVote?uid=" + MyApplication.getInstance()
                    .getCurrentUser().getUid(), "https://www.vote-portal.example/ProjectVote/DoVote",
                    imgurl, mBean.getTitle(), mBean.getId());
            Intent mIntent = new Intent();
            mIntent.setClass(mContext, ShowWapActivity.class);
            mIntent.putExtra("send_object", mOpinion);
            mContext.startActivity(mIntent);
        }
    }

    /**
     * 发送历史记录
     *
     * @param id
     */
    private static void SendClickHistory(int id) {
        // The token is the MD5 of the timestamp concatenated with the app's apitoken. The same
        // time value is sent as the time field, so the two fields match.
        String time = DateUtil.getTempDate();
        HashMap requestMap = new HashMap<>();
        requestMap.put("apitoken", StringUtil.md5(time + MyApplication.getInstance()
                .getApitoken()));
        requestMap.put("time", time);
        requestMap.put("id", id);
        // sid is added only for a logged-in user; anonymous views are still sent without it.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            requestMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // Subscribed on the io scheduler with three empty callbacks. Success, failure and
        // completion are all ignored, and the calling navigation never waits for the request.
        RetrofitHelper.getLminfolistAPI().viewnews(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object mObject) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * 通过URL获取ID
     *
     * @param url
     * @return
     */
    private static int getIdByUrl(String url) {
        // Reads the digits that directly follow the first colon, but only for URLs containing
        // "zone:". Example: "zone:12abc" gives indexOf 4, scanning from 5 collects "12" and
        // returns 12. "zone:" and "zone:x" collect nothing and return 0, as do null and empty
        // input.
        if (!TextUtils.isEmpty(url) && url.contains("zone:")) {
            int start = url.indexOf(":");
            StringBuilder data = new StringBuilder();
            if (start >= 0) {
                start += 1;
                while (start < url.length() && Character.isDigit(url.charAt(start))) {
                    data.append(url.charAt(start));
                    start++;
                }
            }
            // The digit run must fit in an int; a longer run makes Integer.parseInt throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(data.toString())) {
                return Integer.parseInt(data.toString());
            }
        }
        return 0;
    }

    /**
     * 判断是否 已读
     *
     * @param list
     */
    public static List<NewsInfoList.NewsInfo> isRead(List<NewsInfoList.NewsInfo> list) {
        // Sets each element's read flag in place from the read-history database and returns the
        // same list object. Items not stored there are reset to unread, so flags left from an
        // earlier pass are cleared.
        for (int i = 0; i < list.size(); i++) {
            if (DBHelper.getInstance().isExistNews(list.get(i).getId())) {
                list.get(i).setReaded(true);
            } else {
                list.get(i).setReaded(false);
            }
        }
        return list;
    }

    /**
     * 描述：转换成为int类型.
     *
     * @param string the string
     * @return the int
     */
    public static int parseInt(String string) {
        int data;
        try {
            // Any unparsable input, including null, yields -1. Example: "42" gives 42 and "4x"
            // gives -1. Push handling relies on this, so a non-numeric value becomes id -1 instead
            // of throwing.
            data = Integer.parseInt(string);
        } catch (NumberFormatException e) {
            data = -1;
        }
        return data;
    }

    /**
     * 点击了轮播消息
     *
     * @param mBean
     * @param mAty
     */
    public static void showBannerContent(Context mAty, BannerInfoList.BannerInfo mBean) {
        // Copies the fields dispatch needs and fixes style to 0, then reuses showNewsContent.
        // Banner clicks therefore get the same click report and ctype routing as list items.
        NewsInfoList.NewsInfo mNewsInfo = new NewsInfoList.NewsInfo();
        mNewsInfo.setCtype(mBean.getCtype());
        mNewsInfo.setId(mBean.getId());
        mNewsInfo.setImgs(mBean.getImgs());
        mNewsInfo.setMtype(mBean.getMtype());
        mNewsInfo.setTitle(mBean.getTitle());
        mNewsInfo.setTurnurl(mBean.getTurnurl());
        mNewsInfo.setStyle(0);
        NewsUtil.showNewsContent(mAty, mNewsInfo);
    }

    /**
     * 点击了订阅
     *
     * @param collect
     * @param ctype
     * @param mAty
     */
    public static void showCollect(Context mAty, CollectList.Collect collect, int ctype, boolean
            toComment) {
        // typeid 0 is an article or video and is the only case that reports a click. typeid 1
        // opens a subject column with banner flag 1, and 29 opens life info. Every other typeid
        // does nothing.
        switch (collect.getTypeid()) {
            case 0:
                SendClickHistory(collect.getTargetid());
                NewsUtil.GoNewInforActivity(mAty, collect, ctype, toComment);
                break;
            case 1:
                // The subscription's target id serves as the column id here.
                NewsUtil.GoTypeinforActivity(mAty, collect.getTargetid(), "SubjectFragment"
                        , collect.getTitle(), 1);
                break;
            case 29:
                NewsUtil.GoLifeActivity(mAty, collect.getTargetid(), toComment);
                break;
            default:
                break;
        }
    }

    /**
     * 点击了栏目
     *
     * @param mBean
     * @param mAty
     */
    public static void showLMActivity(Context mAty, LmInforList.LmData mBean) {
        // type 0 is a plain column, where style picks the fragment name and unknown styles fall
        // back to HomeFragment. type 1 is an activity column, 2 a circle entry and 3 a web link;
        // any other type does nothing.
        if (mBean.getType() == 0) {//栏目
            switch (mBean.getStyle()) {
                case 1:
                    NewsUtil.GoTypeinforActivity(mAty, mBean.getId(), "ZhengWuFragment", mBean
                            .getName(), 1);
                    break;
                case 2:
                    NewsUtil.GoTypeinforActivity(mAty, mBean.getId(), "XiangZhengFragment",
                            mBean.getName(), 1);
                    break;
                case 3:
                    NewsUtil.GoTypeinforActivity(mAty, mBean.getId(), "SingleFragment", mBean
                            .getName(), 1);
                    break;
                case 4:
                    NewsUtil.GoTypeinforActivity(mAty, mBean.getId(), "TianFuFragment", mBean
                            .getName(), 1);
                    break;
                case 5:
                    NewsUtil.GoTypeinforActivity(mAty, mBean.getId(), "ListvodFragment", mBean
                            .getName(), 1);
                    break;
                case 6:
                    NewsUtil.GoTypeinforActivity(mAty, mBean.getId(), "XWMFragment", mBean
                            .getName(), 1);
                    break;
                case 7:
                    NewsUtil.GoTypeinforActivity(mAty, mBean.getId(), "XWMCountryFragment",
                            mBean.getName(), 1);
                    break;
                default:
                    NewsUtil.GoTypeinforActivity(mAty, mBean.getId(), "HomeFragment", mBean
                            .getName(), 1);
                    break;
            }
        } else if (mBean.getType() == 1) {//活动
            // modeltype 4 takes priority over style and always uses FragmentColNews, the same
            // fragment as the style default below.
            if (mBean.getModeltype() == 4) {
                NewsUtil.GoTypeinforActivity(mAty, mBean.getId(), "FragmentColNews", mBean
                        .getName(), 1);
            } else {
                switch (mBean.getStyle()) {
                    case 1:
                        //活动分类
                        NewsUtil.GoTypeinforActivity(mAty, mBean.getId(), "HuoDongFragment"
                                , mBean.getName(), 1);
                        break;
                    case 2:
                        NewsUtil.GoTypeinforActivity(mAty, mBean.getId(), "LunYingFragment"
                                , mBean.getName(), 1);
                        break;
                    case 100:
                        NewsUtil.GoTypeinforActivity(mAty, mBean.getId(), "BigShopFragment"
                                , mBean.getName(), 1);
                        break;
                    default:
                        //默认
                        NewsUtil.GoTypeinforActivity(mAty, mBean.getId(), "FragmentColNews", mBean
                                .getName(), 1);
                        break;
                }
            }
        } else if (mBean.getType() == 2) {
            // For type 2, turnurl must be non-null, since equals is called on it. Exactly "zone"
            // opens the circle list column, and "zone:<digits>" opens a single circle (for
            // example, "zone:7" sends cid 7). Any other value does nothing.
            if (mBean.getTurnurl().equals("zone")) {
                //圈子
                NewsUtil.GoTypeinforActivity(mAty, mBean.getId(), "FragmentCircle", mBean.getName
                        (), 1);
            } else if (mBean.getTurnurl().startsWith("zone:")) {
                // getIdByUrl returns 0 when no digits follow the colon, so Circle2Activity then
                // receives cid 0.
                int cid = getIdByUrl(mBean.getTurnurl());
                Intent mIntent = new Intent();
                mIntent.setClass(mAty, Circle2Activity.class);
                mIntent.putExtra("send_title", mBean.getName());
                mIntent.putExtra("send_int", cid);
                mAty.startActivity(mIntent);
            }
        } else if (mBean.getType() == 3) {//地址
            String imgurl = "";
            // A null or empty image becomes an empty string. The page is opened with the first
            // flag true and the second false, and with id -1.
            if (mBean.getImg() != null && mBean.getImg().length() > 0) {
                imgurl = mBean.getImg();
            }
            WapOpinion opinion = new WapOpinion(true, false, mBean.getTurnurl(), mBean
                    .getTurnurl(), imgurl, mBean.getName(), -1);
            NewsUtil.GoShowWapActivity(mAty, opinion);
        }
    }

    /**
     * 点击了消息详情
     *
     * @param mBean
     * @param mAty
     */
    public static void showNewsContent(Context mAty, NewsInfoList.NewsInfo mBean) {
        // The click is reported before dispatch for every ctype. This includes 99 when no user is
        // logged in and only the login screen opens.
        SendClickHistory(mBean.getId());
        // ctype picks the screen. 1, 3 and unknown values open the detail screen, video or article
        // by mtype; 2 opens the gallery; 4 and 5 open a column whose id is in turnurl. 6 to 10
        // open a web page, with the second flag true only for 6, 7 and 10; 99 opens the vote page.
        switch (mBean.getCtype()) {
            case 1:
                NewsUtil.GoNewInforActivity(mAty, mBean);
                break;
            case 2:
                NewsUtil.GoScanPictureActivity(mAty, mBean);
                break;
            case 3:
                NewsUtil.GoNewInforActivity(mAty, mBean);
                break;
            case 4:
                NewsUtil.GoTypeinforActivity(mAty, mBean, "FragmentColNews");
                break;
            case 5:
                NewsUtil.GoTypeinforActivity(mAty, mBean, "SubjectFragment");
                break;
            case 6:
                NewsUtil.GoShowWapActivity(mAty, mBean, true, true);
                break;
            case 7:
                NewsUtil.GoShowWapActivity(mAty, mBean, true, true);
                break;
            case 8:
                NewsUtil.GoShowWapActivity(mAty, mBean, true, false);
                break;
            case 9:
                NewsUtil.GoShowWapActivity(mAty, mBean, true, false);
                break;
            case 10:
                NewsUtil.GoShowWapActivity(mAty, mBean, true, true);
                break;
            case 99:
                //二维码投票
                NewsUtil.GoZhangziActivity(mAty, mBean, false, false);
                break;
            default:
                NewsUtil.GoNewInforActivity(mAty, mBean);
                break;
        }
    }

    /**
     * 点击了推送消息
     *
     * @param mBean
     * @param mAty
     */
    public static void showNewsContent(Context mAty, PushNews mBean) {
        NewsInfoList.NewsInfo mNewsInfo = new NewsInfoList.NewsInfo();
        // ctype arrives as a string here, and "1" and "3" open nothing and report nothing. Only
        // "2" and the default branch report a click, because only they read value as a news id.
        // Cases "4" to "10" set id -1 and put value in turnurl.
        switch (mBean.getCtype()) {
            case "1":
            case "3":
                break;
            case "2":
                // 图集详情
                mNewsInfo.setTitle(mBean.getTitle());
                // value is the gallery id; a non-numeric value becomes -1 through parseInt and is
                // still passed on.
                mNewsInfo.setId(NewsUtil.parseInt(mBean.getValue()));
                mNewsInfo.setCtype(NewsUtil.parseInt(mBean.getCtype()));
                SendClickHistory(mNewsInfo.getId());
                // A push carries no image list: the gallery loads its images by id
                NewsScanPicActivity.startActivity(mAty, mNewsInfo.getId());
                break;
            case "4":
                mNewsInfo.setTitle(mBean.getTitle());
                mNewsInfo.setId(-1);
                mNewsInfo.setCtype(NewsUtil.parseInt(mBean.getCtype()));
                // GoTypeinforActivity parses turnurl as the column id, so value "12" opens column
                // 12.
                mNewsInfo.setTurnurl(mBean.getValue());
                NewsUtil.GoTypeinforActivity(mAty, mNewsInfo, "FragmentColNews");
                break;
            case "5":
                // 专题
                mNewsInfo.setTitle(mBean.getTitle());
                mNewsInfo.setId(-1);
                mNewsInfo.setCtype(NewsUtil.parseInt(mBean.getCtype()));
                mNewsInfo.setTurnurl(mBean.getValue());
                NewsUtil.GoTypeinforActivity(mAty, mNewsInfo, "SubjectFragment");
                break;
            case "6":
                mNewsInfo.setTitle(mBean.getTitle());
                mNewsInfo.setId(-1);
                mNewsInfo.setCtype(NewsUtil.parseInt(mBean.getCtype()));
                mNewsInfo.setTurnurl(mBean.getValue());
                // For these ctypes, value is passed on as turnurl, the URL for the web page. As in
                // the list dispatch, the second flag is true for 6, 7 and 10 and false for 8 and
                // 9.
                NewsUtil.GoShowWapActivity(mAty, mNewsInfo, true, true);
                break;
            case "7":
                mNewsInfo.setTitle(mBean.getTitle());
                mNewsInfo.setId(-1);
                mNewsInfo.setCtype(NewsUtil.parseInt(mBean.getCtype()));
                mNewsInfo.setTurnurl(mBean.getValue());
                NewsUtil.GoShowWapActivity(mAty, mNewsInfo, true, true);
                break;
            case "8":
                mNewsInfo.setTitle(mBean.getTitle());
                mNewsInfo.setId(-1);
                mNewsInfo.setCtype(NewsUtil.parseInt(mBean.getCtype()));
                mNewsInfo.setTurnurl(mBean.getValue());
                NewsUtil.GoShowWapActivity(mAty, mNewsInfo, true, false);
                break;
            case "9":
                mNewsInfo.setTitle(mBean.getTitle());
                mNewsInfo.setId(-1);
                mNewsInfo.setCtype(NewsUtil.parseInt(mBean.getCtype()));
                mNewsInfo.setTurnurl(mBean.getValue());
                NewsUtil.GoShowWapActivity(mAty, mNewsInfo, true, false);
                break;
            case "10":
                mNewsInfo.setTitle(mBean.getTitle());
                mNewsInfo.setId(-1);
                mNewsInfo.setCtype(NewsUtil.parseInt(mBean.getCtype()));
                mNewsInfo.setTurnurl(mBean.getValue());
                NewsUtil.GoShowWapActivity(mAty, mNewsInfo, true, true);
                break;
            default:
                mNewsInfo.setTitle(mBean.getTitle());
                // Remaining ctypes are treated as articles. value is the article id, and mtype is
                // forced to 0 so GoNewInforActivity picks NewsDetailActivity, never the video
                // screen.
                mNewsInfo.setId(NewsUtil.parseInt(mBean.getValue()));
                mNewsInfo.setCtype(NewsUtil.parseInt(mBean.getCtype()));
                mNewsInfo.setMtype(0);
                SendClickHistory(mNewsInfo.getId());
                NewsUtil.GoNewInforActivity(mAty, mNewsInfo);
                break;
        }
    }

    /**
     * 点击后 改变 颜色
     *
     * @param holder
     * @param position
     */
    public static void updateView(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
        // Greys the title of a clicked item. Each supported holder type keeps its title in its own
        // field, and holders of any other type are left unchanged.
        if (holder instanceof NewsLinerAdapter.NewsItemViewHolder) {
            //普通文章
            NewsLinerAdapter.NewsItemViewHolder vh = (NewsLinerAdapter.NewsItemViewHolder) holder;
            vh.title.setTextColor(Color.GRAY);
        } else if (holder instanceof NewsLinerAdapter.PicItemViewHolder) {
            //图集
            NewsLinerAdapter.PicItemViewHolder vh = (NewsLinerAdapter.PicItemViewHolder) holder;
            vh.title.setTextColor(Color.GRAY);
        } else if (holder instanceof NewsLinerAdapter.TextItemViewHolder) {
            //无图模式
            NewsLinerAdapter.TextItemViewHolder vh = (NewsLinerAdapter.TextItemViewHolder) holder;
            vh.title.setTextColor(Color.GRAY);
        } else if (holder instanceof NewsLinerAdapter.TextImgViewHolder) {
            NewsLinerAdapter.TextImgViewHolder vh = (NewsLinerAdapter.TextImgViewHolder) holder;
            vh.title.setTextColor(Color.GRAY);
        } else if (holder instanceof NewsLinerAdapter.BossItemViewHolder) {
            NewsLinerAdapter.BossItemViewHolder vh = (NewsLinerAdapter.BossItemViewHolder) holder;
            vh.title.setTextColor(Color.GRAY);
        } else if (holder instanceof HuoDongAdapter.HuoDongViewHolder) {
            HuoDongAdapter.HuoDongViewHolder vh = (HuoDongAdapter.HuoDongViewHolder) holder;
            vh.hd_title.setTextColor(Color.GRAY);
        } else if (holder instanceof LunYingAdapter.LunYingAdapterViewHolder) {
            LunYingAdapter.LunYingAdapterViewHolder vh = (LunYingAdapter.LunYingAdapterViewHolder) holder;
            vh.lueying_lm_title.setTextColor(Color.GRAY);
        }
    }
}

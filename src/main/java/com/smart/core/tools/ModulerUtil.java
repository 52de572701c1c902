/*
 * Chooses and opens the page for a module. It shows the login screen when the module needs a
 * signed-in user, and a web page for type 1. Any other module goes to NewsUtil.GoTypeinforActivity
 * with a fragment name chosen from the type, from the style, or, for type 6, from the content.
 * Those calls pass the module's name and hasbanner flag along with the numeric id parsed from
 * content.
 */
package com.smart.core.tools;

import android.content.Context;
import android.content.Intent;

import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.maerkang.activity.UserLoginActivity;
import com.smart.maerkang.app.MyApplication;

/**
 * 打开首页、便民服务里的模块: 按模块的type、style选页面, 与首页栏目的对应关系相同
 */
public class ModulerUtil {

    /**
     * needreg为1的模块要先登录; content是栏目id、地址或分发编号
     */
    public static void GoModuler(ColInfoList.ColInfo info, Context mContext) {
        // Returns after opening the login page, so the module itself is not opened by this call.
        if (info.getNeedreg() == 1 && MyApplication.getInstance().getCurrentUser() == null) {
            mContext.startActivity(new Intent(mContext, UserLoginActivity.class));
            return;
        }
        // The id is parsed once up front, even for the wap branch, which uses the raw content
        // string instead.
        int id = NewsUtil.parseInt(info.getContent());
        switch (info.getType()) {
            case 1://wap
                NewsUtil.GoShowWapActivity(mContext, new WapOpinion(true, false, info.getContent(), info.getContent(), "", info.getName(), -1));
                break;
            case 2://视频自媒体
                // Style values 1 to 8 map to named fragments through styleFragment, and any other
                // style falls back to HomeFragment.
                NewsUtil.GoTypeinforActivity(mContext, id, styleFragment(info.getStyle()), info.getName(), info.getHasbanner());
                break;
            case 3://活动
                // Styles 100, 2 and 1 are checked in that order. For example, style 3 falls
                // through to FragmentColNews.
                String fragment = info.getStyle() == 100 ? "BigShopFragment" : info.getStyle() == 2 ? "LunYingFragment"
                        : info.getStyle() == 1 ? "HuoDongFragment" : "FragmentColNews";
                NewsUtil.GoTypeinforActivity(mContext, id, fragment, info.getName(), info.getHasbanner());
                break;
            case 5://专题列表
                NewsUtil.GoTypeinforActivity(mContext, id, "SubjectListFragment", info.getName(), info.getHasbanner());
                break;
            case 6://分发
                // The content is compared as text, so only an exact "5", "7" or "6" picks a
                // special fragment. Anything else goes to FragmentColNews.
                if ("5".equals(info.getContent())) {
                    NewsUtil.GoTypeinforActivity(mContext, id, "UGCBaoLiaoFragment", info.getName(), info.getHasbanner());
                } else if ("7".equals(info.getContent())) {
                    NewsUtil.GoTypeinforActivity(mContext, id, "LivelistFragment", info.getName(), info.getHasbanner());
                } else if ("6".equals(info.getContent())) {
                    NewsUtil.GoTypeinforActivity(mContext, id, "HostVideoFragment", info.getName(), info.getHasbanner());
                } else {
                    NewsUtil.GoTypeinforActivity(mContext, id, "FragmentColNews", info.getName(), info.getHasbanner());
                }
                break;
            case 15://圈子
                NewsUtil.GoTypeinforActivity(mContext, id, "FragmentCircle", info.getName(), info.getHasbanner());
                break;
            case 24://空间
                // Style 1 gives LivingVideoFragment, and any other style, including 0, gives
                // CircleFragment.
                NewsUtil.GoTypeinforActivity(mContext, id, info.getStyle() == 1 ? "LivingVideoFragment" : "CircleFragment",
                        info.getName(), info.getHasbanner());
                break;
            case 25://百人访谈
                // Style 1 and style 2 pick the two subject list fragments, and every other style
                // opens SubjectBossFragment.
                NewsUtil.GoTypeinforActivity(mContext, id, info.getStyle() == 1 ? "SubjectListFragment"
                        : info.getStyle() == 2 ? "TypeSubjectListFragment" : "SubjectBossFragment", info.getName(), info.getHasbanner());
                break;
            case 29://生活
                NewsUtil.GoTypeinforActivity(mContext, id, "FragmentLife", info.getName(), info.getHasbanner());
                break;
            default://本地资讯等
                // Any type without its own case, such as 4 or 7, opens FragmentColNews with the
                // parsed id.
                NewsUtil.GoTypeinforActivity(mContext, id, "FragmentColNews", info.getName(), info.getHasbanner());
                break;
        }
    }

    /**
     * Used only for type 2 modules.
     */
    private static String styleFragment(int style) {
        switch (style) {
            case 1:
                return "ZhengWuFragment";
            case 2:
                return "XiangZhengFragment";
            case 3:
                return "SingleFragment";
            case 4:
                return "TianFuFragment";
            case 5:
                return "ListvodFragment";
            case 6:
                return "XWMFragment";
            case 7:
                return "XWMCountryFragment";
            case 8:
                return "XiangZhengTwoFragment";
            default:
                return "HomeFragment";
        }
    }
}

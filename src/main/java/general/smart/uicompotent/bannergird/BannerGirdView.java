/*
 * Uses the same pager, dots and auto-advance as BannerView with nothing changed; both constructors
 * only delegate to the parent's.
 */
package general.smart.uicompotent.bannergird;

import android.content.Context;
import android.util.AttributeSet;

import general.smart.uicompotent.banner.BannerView;

/**
 * 分页宫格：每页是由ItemViewCreate创建的一组条目(如四个栏目图标)，底部圆点标出当前页，
 * 左右滑动翻页；不设置delayTime，不自动翻页，点击由各页自己的视图处理。
 */
public class BannerGirdView extends BannerView {

    public BannerGirdView(Context context) {
        super(context);
    }

    public BannerGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Hosts a single content fragment under a shared back button and title bar, picking the fragment
 * from a type string passed in the launching intent. The intent extras also supply the title text,
 * a numeric id and a banner flag, and these are forwarded to whichever fragment is created. View
 * fields are filled by ButterKnife before initViews runs, which wires the back button and sets the
 * title. The data-loading and toolbar hooks required by RxBaseActivity are left empty.
 */
package com.smart.core.xwmcenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.share.ShareTools;
import com.smart.maerkang.R;

public class XWMTypeActivity  extends RxBaseActivity {
    private ShareTools myshare;
    private String title;
    /**
     * Read from the "send_int" extra; stays 0 when the extra is absent and goes to the list-style
     * fragments.
     */
    private int id=0;
    /**
     * Read from the "send_int_string" extra with a default of 1; only the three fragments whose
     * newInstance takes a third argument receive it.
     */
    private int hasbanner =1;

    private String type;




    @Override
    public void loadData() {

    }
    @BindView(R.id.back)
    View back;
    @BindView(com.smart.photo.R.id.title)
    TextView titleview;

    @BindView(R.id.live_share)
    ImageView live_share;


    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmtype;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {

        // getExtras() must be non-null here, so the activity has to be started with at least one
        // extra. Each key falls back to a default: an empty title, id 0, an empty type and banner
        // flag 1.
        title = getIntent().getExtras().getString("send_title","");
        id=getIntent().getExtras().getInt("send_int",0);
        type=getIntent().getExtras().getString("send_fragmenttype","");
        hasbanner=getIntent().getExtras().getInt("send_int_string",1);
        myshare=new ShareTools(this);

        // The checks are independent ifs on distinct literals, so at most one matches. An unknown
        // or empty type adds no fragment, and the screen shows only the back button and title.
        // Every match replaces whatever is already in R.id.seach_fl.
        if (type.equals("XWMFragmnetHome")){
            XWMFragmnetHome xwmFragmnetHome=XWMFragmnetHome.newInstance(id,false);
            getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,xwmFragmnetHome).commit();

        }

        if (type.equals("XWMFragment")){
            XWMFragment xwmFragment=XWMFragment.newInstance(id,false,hasbanner);
            getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,xwmFragment).commit();

        }
        if (type.equals("XWMCountryFragment")){
            XWMCountryFragment xwmCountryFragment=XWMCountryFragment.newInstance(id,false,hasbanner);
            getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,xwmCountryFragment).commit();

        }
        if (type.equals("XWMFragmentColNews")){
            XWMFragmentColNews xwmFragmentColNews=XWMFragmentColNews.newInstance(id,false,hasbanner);
            getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,xwmFragmentColNews).commit();

        }
        if (type.equals("FragmentCircle")){
            // This fragment gets no id or banner flag; the three "My" fragments below get only a
            // false flag.
            FragmentCircle fragmentCircle=new FragmentCircle();
            getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,fragmentCircle).commit();

        }
        if (type.equals("XWMMyApplyFragment")){
            XWMMyApplyFragment xwmMyApplyFragment=XWMMyApplyFragment.newInstance(false);
            getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,xwmMyApplyFragment).commit();

        }
        if (type.equals("XWMMyServiceFragment")){
            XWMMyServiceFragment xwmMyServiceFragment=XWMMyServiceFragment.newInstance(false);
            getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,xwmMyServiceFragment).commit();

        }
        if (type.equals("XWMMyJoinFragment")){
            XWMMyJoinFragment xwmMyJoinFragment=XWMMyJoinFragment.newInstance(false);
            getSupportFragmentManager().openTransaction().replace(R.id.seach_fl,xwmMyJoinFragment).commit();

        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity is the whole back action, which returns to the previous
                // screen.
                finish();
            }
        });
        titleview.setText(title);
    }




    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void initToolBar() {

    }

}

/*
 * Shows a worker's profile summary above an embedded WorkPowerListView. The presenter returns user
 * details through setUserData, a UserWorkOperationView callback that fills the name, price, age,
 * recent work, review count, certification badge, rating and head image. newThreadUserInfo is
 * called on every resume and whenever flushUserInfo is invoked. The list is loaded once in
 * initView, and the isFirst flag stops the first onResume from loading it a second time. The form
 * hooks are empty, and checkFormData always returns true.
 */
package com.dorsara.system.activity.wode;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.ui.CircularImage;
import com.dorsara.system.activity.wode.tasks.UserWorkOperationView;
import com.dorsara.system.activity.wode.tasks.UserWorkTaskPresenter;
import com.dorsara.system.activity.wode.view.WorkPowerListView;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.constant.SystemConstant;
import com.dorsara.system.entity.GotoWorkDetail;
import com.valdafen.driver_mobile.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class UserWorkActivity extends JEREHBaseFormActivity implements UserWorkOperationView {
    private RatingBar room_ratingbar;
    private ImageView renzheng;
    private CircularImage headImg;
    private TextView name;
    private TextView privce;
    private TextView ageAddress;
    private TextView nowWork;
    private TextView pingjia_all;
    private LinearLayout message;
    private GotoWorkDetail gotoWorkDetail;
    private UserWorkTaskPresenter presenter;
    private WorkPowerListView listView;
    /**
     * True until the first onResume, so that onResume skips the list refresh initView has just
     * done.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 取消标题
        setContentView(R.layout.activity_user_work);
        presenter = new UserWorkPresenter(this, this);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.top_title)).setText("我要接单");
        message = (LinearLayout) findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_start);
        listView = new WorkPowerListView(this, this);
        // The list's view is placed inside the message container, and its first page is loaded
        // right away.
        message.addView(listView.getView());
        listView.flushPage();
        name = (TextView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_space_search_ing);
        privce = (TextView) findViewById(R.id.privce);
        ageAddress = (TextView) findViewById(R.id.ageAddress);
        nowWork = (TextView) findViewById(R.id.nowWork);
        pingjia_all = (TextView) findViewById(R.id.pingjia_all);
        headImg = (CircularImage) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_all);
        renzheng = (ImageView) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_pause_all);
        room_ratingbar = (RatingBar) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_province_and_city);
        // The all-reviews entry goes through SystemConstant.isLogin, with AccessActivity as the
        // target.
        findViewById(R.id.allAccess).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemConstant.isLogin(UserWorkActivity.this, AccessActivity.class, false);
            }
        });
    }

    @Override
    public void setUserData(GotoWorkDetail gotoWorkDetail) {
        name.setText(StringUtil.filterHtml(gotoWorkDetail.getMemberName()));
        // A price that filters to 面议, "0.0" or "0.00" is shown as 面议 with the unit hidden.
        // Something like "120" is shown as-is with the unit visible.
        if (StringUtil.filterHtml(gotoWorkDetail.getPrice()).equals("面议") || StringUtil.filterHtml(gotoWorkDetail.getPrice()).equals("0.0") || StringUtil.filterHtml(gotoWorkDetail.getPrice()).equals("0.00")) {
            privce.setText("面议");
            findViewById(R.id.unit).setVisibility(View.GONE);
        } else {
            privce.setText(StringUtil.filterHtml(gotoWorkDetail.getPrice()));
            findViewById(R.id.unit).setVisibility(View.VISIBLE);
        }
        // A null or empty age leaves the field blank, and "30" shows as "30岁".
        if (gotoWorkDetail.getAge() == null || gotoWorkDetail.getAge().equals("")) {
            ageAddress.setText("");
        } else {
            ageAddress.setText(StringUtil.filterHtml(gotoWorkDetail.getAge()) + "岁");
        }
        nowWork.setText("近期作业：" + StringUtil.filterHtml(gotoWorkDetail.getWorkArea()));
        pingjia_all.setText("全部评价（" + StringUtil.filterHtml(gotoWorkDetail.getCommentNum()) + ")");
        // Only a status of 已认证 shows the certified badge and the parsed star value. Any other
        // status shows the no_apply badge and a fixed rating of 2.
        if (StringUtil.formatString(gotoWorkDetail.getRzStatus()).equals("已认证")) {
            renzheng.setVisibility(View.VISIBLE);
            renzheng.setImageResource(R.drawable.renzheng);
            Float star2 = Float.valueOf(gotoWorkDetail.getStar());
            room_ratingbar.setRating(star2);
        } else {
            renzheng.setVisibility(View.VISIBLE);
            renzheng.setImageResource(R.drawable.no_apply);
            room_ratingbar.setRating(2);
        }

        // The image is loaded only when a non-empty URL is given. Otherwise the view keeps
        // whatever image it already shows.
        if (gotoWorkDetail.getHeadImg() != null && !gotoWorkDetail.getHeadImg().equals("")) {
            try {
                ImageLoader.getInstance().displayImage(
                        StringUtil.formatString(gotoWorkDetail.getHeadImg()),
                        new ImageViewAware(headImg), CustomApplication.getInstance().getOptions(), null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void flushUserInfo() {
        presenter.newThreadUserInfo();
    }

    @Override
    public void initLayoutData() {

    }

    @Override
    public void initFormObject() {

    }

    @Override
    public void executeSubmitFormData() {

    }

    @Override
    public boolean checkFormData() {
        return true;
    }

    @Override
    public void saveFormDataAsDraft(Integer tg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume after the first reloads the list, so changes made on other screens appear
        // when the user comes back. The user info is fetched on every resume.
        if (isFirst) {
            isFirst = false;
        } else {
            listView.flushPage();
        }
        presenter.newThreadUserInfo();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void jumpToActivity() {
        // The return is recorded with behaviour code 147 before the base class navigates.
        CustomApplication.getInstance().subBehavior(147, "UserWorkActivity",
                "MainActivity/ShouyeFragment", "我要接单返回首页");
        super.jumpToActivity();
    }
}

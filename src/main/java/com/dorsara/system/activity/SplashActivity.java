/*
 * Runs the launch screen. It records the start time and loads the locally stored member. If that
 * member has an account, it logs in again on a background thread before deciding where to go. The
 * login paths then reach isFirstCheck, which holds the splash for at least two seconds. After that
 * it either shows a three-page guide on first launch (and stores that the guide was seen) or moves
 * on to MainActivity. A separate thread keeps a loading dialog up until a shared-preferences flag
 * turns true. Worker threads reach the UI only by posting to Handlers built on the calling thread,
 * and they share the member and startTime fields with those callbacks.
 */
package com.dorsara.system.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.db.JEREHDBService;
import com.dorsara.platform.tools.JEREHPropertiesTools;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.im.IMHelper;
import com.dorsara.system.login.datacontrol.UserControlService;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 */
public class SplashActivity extends JEREHBaseFormActivity implements
        OnPageChangeListener {
    private ImageView splash;// 登录页
    private TextView time;// 跳过
    private LinearLayout timeL;// 跳过
    /**
     * Shown in place of the splash image on first launch, in startGo.
     */
    private RelativeLayout helpBtn;// 新功能提示
    /**
     * Made visible only when the last guide page is showing; tapping it leaves the splash.
     */
    private LinearLayout saveBtn;

    /**
     * Defaults to true and is overwritten from the ISFIRST preferences in initFormObject.
     */
    private boolean isFirst = true;
    private Member member;
    /**
     * Reference point for both minimum delays: 2000 ms in isFirstCheck and 1000 ms in
     * gotoSystemActivity.
     */
    private Long startTime;

    private List<ImageView> ivList;// 引导页面

    private ViewPager mViewPager;
    private LinearLayout llPoints;
    /**
     * Looked up from the same R.id.ll_points as llPoints, so both fields point to the one dot
     * container; the scroll listener uses this one for visibility.
     */
    private LinearLayout ll_points;
    /**
     * Index of the dot that is currently enabled; onPageSelected disables it before enabling the
     * new one.
     */
    private int previousSelectPosition = 0;
    /**
     * Last selected page index; the idle scroll state uses it to show saveBtn again on page 2.
     */
    private int idx;
    private SystemBarTintManager mTintManager;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_content);

        // Must be set before initLogin, because isFirstCheck can run synchronously from there and
        // reads startTime at once.
        startTime = System.currentTimeMillis();
        initFormObject();
        initLayoutData();
        initLogin();
        initViewPager();
        newThreadToChange();
    }

    // 判断是否已加载配置文件
    public void newThreadToChange() {
        try {
            // Created on the thread that calls this method, so callBack and dismissDialog run
            // there and not on the polling thread.
            final Handler handler = new Handler();
            final Runnable callBack = new Runnable() {
                public void run() {
                    try {
                        dismissDialog();
                    } catch (Exception ex) {
                        ex.getStackTrace();
                    }
                }
            };
            Thread thread = new Thread() {
                public void run() {
                    try {
                        showSearchLoad("第一次加载，请稍后···");
                        boolean isOk = false;
                        // Re-reads "isSuccess" from the SSQ preferences every 300 ms. The loop
                        // ends only when the flag reads true or an exception escapes; both cases
                        // reach the post below.
                        do {
                            // 读取配置文件的类
                            JEREHPropertiesTools propsHelper = new JEREHPropertiesTools(
                                    SplashActivity.this, "SSQ",
                                    Context.MODE_APPEND);
                            SharedPreferences shared = propsHelper
                                    .getSharePreferences();
                            Boolean isSuccess = shared.getBoolean("isSuccess",
                                    false);
                            if (isSuccess) {
                                isOk = true;
                            }
                            Thread.sleep(300);
                        } while (!isOk);
                    } catch (Exception e) {
                    }
                    handler.post(callBack);
                }
            };
            thread.start();
        } catch (Exception e) {
        }
    }

    @Override
    public void initLayoutData() {
    }

    @Override
    public void initFormObject() {
        splash = (ImageView) findViewById(R.id.splash);
        time = (TextView) findViewById(R.id.time);
        helpBtn = (RelativeLayout) findViewById(R.id.helpBtn);
        saveBtn = (LinearLayout) findViewById(R.id.saveBtn);
        timeL = (LinearLayout) findViewById(R.id.timeL);
        ll_points = (LinearLayout) findViewById(R.id.ll_points);
        // 读取配置文件的类
        JEREHPropertiesTools propsHelper = new JEREHPropertiesTools(this,
                "ISFIRST", Context.MODE_APPEND);
        SharedPreferences shared = propsHelper.getSharePreferences();
        // A missing key yields true, so a fresh install counts as a first launch.
        isFirst = shared.getBoolean("isFirst", true);

        // The skip text and the last-page button both leave through gotoSystemActivity, so each
        // also gets its one-second minimum.
        time.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoSystemActivity();
            }
        });

        saveBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoSystemActivity();
            }
        });
    }

    /**
     * 获取列表中的图片ID
     *
     * @return 数组
     */
    private int[] getImageResIDs() {
        // Three pages. Their order fixes index 2 as the last page, which onPageSelected and
        // onPageScrollStateChanged check for.
        return new int[]{R.drawable.splash0, R.drawable.splash1,
                R.drawable.splash2};

    }

    /**
     * 初始化ViewPager组件
     */
    private void initViewPager() {
        ivList = new ArrayList<ImageView>();
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        llPoints = (LinearLayout) findViewById(R.id.ll_points);

        int[] imageResIDs = getImageResIDs();
        // Each image adds one page and one dot at the same index, so page i always matches dot i.
        for (int i = 0; i < imageResIDs.length; i++) {

            ImageView iv = new ImageView(this);

            iv.setBackgroundResource(imageResIDs[i]);
            ivList.add(iv);// 图片添加

            // deviation point偏移点
            View view = new View(this);
            view.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.point_background));
            // 20 by 20 pixel dots spaced by a 10 pixel left margin; a dot's enabled flag marks the
            // current page.
            LayoutParams lp = new LayoutParams(20, 20);
            lp.leftMargin = 10;
            view.setLayoutParams(lp);
            view.setEnabled(false);// 是否启用
            llPoints.addView(view);
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter();
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(this);

        // Lights dot 0 to match setCurrentItem(0); previousSelectPosition starts at 0, so the
        // first page change switches this dot off.
        llPoints.getChildAt(previousSelectPosition).setEnabled(true);
        mViewPager.setCurrentItem(0);
    }

    /**
     * 初始化登录
     */
    private void initLogin() {
        // Loads the single stored member row. A null row or a missing account means there is no
        // saved login, so the code goes straight to the timing check.
        member = (Member) JEREHDBService.singleLoadBySQL(this, Member.class,
                "SELECT * FROM Member");
        if (member == null || member.getAccount() == null) {
            try {
                isFirstCheck();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }// 判定是否是第一次访问
        } else if (member != null && member.getAccount() != null) {
            newThreadToData();
        }
    }

    public void newThreadToMember() {
        try {

            final Handler handler = new Handler();
            final Runnable callBack = new Runnable() {
                public void run() {
                    try {
                        if (member == null || member.getAccount() == null) {
                            try {
                                isFirstCheck();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }// 判定是否是第一次访问
                        } else if (member != null && member.getAccount() != null) {
                            newThreadToData();
                        }
                    } catch (Exception ex) {
                        ex.getStackTrace();
                    }
                }
            };
            Thread thread = new Thread() {
                public void run() {
                    try {
                        // Reloads from the database only when the application-wide member is
                        // missing or has no account; otherwise the member field keeps its current
                        // value.
                        if (CustomApplication.getInstance().getMember() == null
                                || CustomApplication.getInstance().getMember()
                                .getAccount() == null) {
                            member = (Member) JEREHDBService.singleLoadBySQL(
                                    SplashActivity.this, Member.class,
                                    "SELECT * FROM Member");
                        }

                    } catch (Exception e) {
                    }
                    // Runs the same branching as initLogin, back on the thread that created the
                    // handler.
                    handler.post(callBack);
                }
            };
            thread.start();
        } catch (Exception e) {
        }
    }

    /**
     * 判定是否是第一次访问app
     *
     * @throws InterruptedException
     */
    private void isFirstCheck() throws InterruptedException {

        // Example: 700 ms after start, temp is 1300, so a worker sleeps 1300 ms and then posts
        // startGo. At 2300 ms the else branch calls startGo directly.
        final long temp = 2000 - (System.currentTimeMillis() - startTime);
        if (System.currentTimeMillis() - startTime < 2000) {

            // Bound to the calling thread, so startGo runs there rather than on the sleeping
            // worker.
            final Handler handler = new Handler();
            final Runnable callBack = new Runnable() {
                public void run() {
                    startGo();
                }
            };
            Thread thread = new Thread() {
                public void run() {
                    try {
                        Thread.sleep(temp);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.post(callBack);
                }
            };
            thread.start();

        } else {
            startGo();
        }

    }

    /**
     * 是第一次访问app
     */
    private void startGo() {
        if (isFirst) {
            // 读取配置文件的类
            JEREHPropertiesTools propsHelper = new JEREHPropertiesTools(this,
                    "ISFIRST", Context.MODE_APPEND);
            SharedPreferences shared = propsHelper.getSharePreferences();
            Editor editor = shared.edit();
            // The flag is stored as false before the guide appears, so the next launch skips the
            // guide even if this one is left early.
            editor.putBoolean("isFirst", false);
            editor.commit();// 写入
            splash.setVisibility(View.GONE);
            helpBtn.setVisibility(View.VISIBLE);
        } else {
            gotoSystemActivity();// 页面跳转
        }
    }

    /**
     * 页面跳转
     */
    private void gotoSystemActivity() {
        try {
            // Example: 400 ms after start, the calling thread sleeps 600 ms before the transition
            // starts.
            if (System.currentTimeMillis() - startTime < 1000) {
                Thread.sleep(1000 - (System.currentTimeMillis() - startTime));
            }
            ActivityAnimationUtils.commonTransitionFinish(this,
                    MainActivity.class, 4);
        } catch (Exception e) {
        }
        // Runs even if the sleep or the transition throws, because those exceptions are caught
        // above.
        finish();
    }

    /**
     * Logs in again with the stored member on a worker thread. The result then decides, on the
     * handler's thread, how the session is set up, and the flow always continues to isFirstCheck
     * unless that setup throws.
     */
    public void newThreadToData() {
        try {
            final Handler handler = new Handler();
            final Runnable callBack = new Runnable() {
                public void run() {
                    try {
                        if (member != null && member.getAccount() != null) {
                            // With townId 1, the member is only placed in OBJECT_MAP with
                            // ISNEEDCOMINFO "1" and loginToClass is cleared. The application-wide
                            // member and the IM login are not set in this branch.
                            if (member.getTownId() == 1) {
                                //进行登录的封装
                                PlatformConstans.CommParams.loginToClass = null;
                                PlatformConstans.OBJECT_MAP.put("MEMBERINFO", member);
                                PlatformConstans.OBJECT_MAP.put("ISNEEDCOMINFO", "1");
                            }else {
                                // Copies the plain password into pwdJm before publishing the
                                // member globally. It then logs into IM with the account,
                                // signature, image URL, nick name and area name.
                                member.setPwdJm(member.getPassword());
                                CustomApplication.getInstance().setMember(member);
                                //存入单例全局
                                // 登录IM
                                IMHelper.newIMHelper(SplashActivity.this)
                                        .manualLogin(member.getAccount(),
                                                member.getImSig(),
                                                member.getImgUrl(),
                                                member.getNickName(),
                                                member.getAreaName());
                            }

                        }

                        // Runs whether or not a member was produced, but is skipped if any earlier
                        // step in this callback throws.
                        isFirstCheck();
                    } catch (Exception ex) {
                        ex.getStackTrace();
                    }
                }
            };
            Thread thread = new Thread() {
                public void run() {
                    try {
                        UserControlService userControlService = new UserControlService(
                                SplashActivity.this);
                        // Uses the stored password when it is non-empty, otherwise the formatted
                        // pwdJm. The returned object replaces member, so a null result leaves
                        // member null and skips the session setup below. If the call throws, the
                        // locally loaded member is kept.
                        if (member.getPassword() != null
                                && !member.getPassword().equals("")) {
                            member = (Member) userControlService.userLogin(
                                    member.getMobile(), member.getPassword())
                                    .getResultObject();
                        } else {
                            member = (Member) userControlService.userLogin(
                                    member.getMobile(),
                                    StringUtil.formatString(member.getPwdJm()))
                                    .getResultObject();
                        }
                    } catch (Exception e) {
                    }
                    handler.post(callBack);
                }
            };
            thread.start();
        } catch (Exception e) {
        }
    }

    /**
     * getCount equals the list size, so position % size leaves every position unchanged. Each page
     * is the prebuilt ImageView itself, which isViewFromObject matches by identity.
     */
    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return ivList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView iv = ivList.get(position % ivList.size());
            container.removeView(iv);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = ivList.get(position % ivList.size());
            container.addView(iv);
            return iv;
        }

    }

    @Override
    public boolean checkFormData() {
        return true;
    }

    @Override
    public void executeSubmitFormData() {

    }

    @Override
    public void saveFormDataAsDraft(Integer tg) {

    }

    /**
     * Hands the tag straight to the base class's submit listener.
     */
    public void execRightBtnListener(Integer tg) {
        onSubmitFormDataListener(tg);
    }

    @Override
    public void execQuitSystem(Integer tg) {
        super.execQuitSystem(tg);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the activity directly; it delegates to jumpToActivity.
        jumpToActivity();
    }

    @Override
    public void jumpToActivity() {
        super.jumpToActivity();
    }

    @Override
    public void submitThreadStart(Integer tag) {
        super.submitThreadStart(tag);
    }

    @Override
    public void callBackConfirm(Integer tag) {
        // Tag 0 starts the inherited submit thread, tag 1 goes back through jumpToActivity, and
        // any other tag is ignored.
        switch (tag) {
            case 0:
                // 保存草稿
                newThreadToSubmit();
                break;
            case 1:
                // 返回上一页
                jumpToActivity();
                break;
            default:
                break;
        }
    }

    public void startGotoNetSettingActivity(Integer tg) {
        // Opens the system wireless settings; the tag is not used.
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so no menu items appear.
        return true;
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        // States 0, 1 and 2 are the ViewPager's idle, dragging and settling states. Dragging hides
        // the skip control, the dots and the save button. Settling brings back only the skip
        // control and the dots, and idle also shows the save button again when the last page is
        // selected.
        switch (state) {
            case 0:
                if (timeL.getVisibility() == View.GONE) {
                    timeL.setVisibility(View.VISIBLE);
                }
                if (ll_points.getVisibility() == View.GONE) {
                    ll_points.setVisibility(View.VISIBLE);
                }
                if (idx == 2) {
                    saveBtn.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (saveBtn.getVisibility() == View.VISIBLE) {
                    saveBtn.setVisibility(View.GONE);
                }
                if (timeL.getVisibility() == View.VISIBLE) {
                    timeL.setVisibility(View.GONE);
                }
                if (ll_points.getVisibility() == View.VISIBLE) {
                    ll_points.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (timeL.getVisibility() == View.GONE) {
                    timeL.setVisibility(View.VISIBLE);
                }
                if (ll_points.getVisibility() == View.GONE) {
                    ll_points.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // 滑动的监听

    }

    @Override
    public void onPageSelected(int position) {

        // Example: selecting position 2 sets idx to 2, disables the previous dot, enables dot 2
        // and shows saveBtn. Only a drag hides saveBtn again.
        idx = position % ivList.size();
        llPoints.getChildAt(previousSelectPosition).setEnabled(false);
        // 新初始化的为当前选中的
        llPoints.getChildAt(position % ivList.size()).setEnabled(true);
        previousSelectPosition = position % ivList.size();

        if (position % ivList.size() == 2) {
            saveBtn.setVisibility(View.VISIBLE);
        }
    }

}

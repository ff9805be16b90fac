package com.dorsara.system.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.dorsara.platform.activity.DownloadFileService;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.DeviceUtil;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.entity.PhoneLocalFile;
import com.dorsara.platform.http.HttpJSONSynClient;
import com.dorsara.platform.tools.JEREHCommNumTools;
import com.dorsara.platform.tools.JEREHPropertiesTools;
import com.dorsara.platform.tools.constans.Constans;
import com.dorsara.platform.ui.popwindow.JEREHConfirmPopWindow2;
import com.dorsara.platform.ui.popwindow.PopWindowSign;
import com.dorsara.platform.ui.popwindow.PopWindowSignSuccess;
import com.dorsara.platform.ui.popwindow.SeleteUserInfoPopWindow;
import com.dorsara.platform.ui.popwindow.SignSuccessInfo;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.entity.PhoneCommVersion;
import com.dorsara.system.activity.fragment.FaxianFragment;
import com.dorsara.system.activity.fragment.OrderFragment;
import com.dorsara.system.activity.fragment.ShouyeFragment;
import com.dorsara.system.activity.fragment.WodeFragment;
import com.dorsara.system.activity.wode.service.FindDetailService;
import com.dorsara.system.activity.wode.service.LoadApkService;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.activity.wode.service.SubDetailService;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.constant.SystemConstant;
import com.dorsara.system.im.IMHelper;
import com.dorsara.system.im.MyConversationFragment;
import com.dorsara.system.login.DengluViewActivity;
import com.dorsara.system.login.datacontrol.UserControlService;
import com.dorsara.system.model.DemoListInfo;
import com.dorsara.system.utils.PushUtilGT;
import com.dorsara.system.utils.TaskThread;
import com.dorsara.system.view.CustomProgressDialog;
import com.valdafen.driver_mobile.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主页面
 */
public class MainActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,IMHelper.UnReadAmountCall {

    public SystemBarTintManager mTintManager;

    private static final String SDCARD_ROOT = Environment
            .getExternalStorageDirectory().getAbsolutePath();

    private static final int MMAlertSelect1 = 0;

    private static final int MMAlertSelect2 = 1;

    private static final int MMAlertSelect3 = 2;

    protected static Boolean isQuit = false;

    private int tab = 0;

    private OrderFragment orderFragment;

    private MyConversationFragment xiaoxFragment;

    Drawable shouye_select;

    Drawable shouye_noselect;

    Drawable xiaoxi_select;

    Drawable xiaoxi_noselect;

    Drawable wode_select;

    Drawable wode_noselect;

    Drawable faxian_select;

    Drawable faxian_noselect;

    private FaxianFragment faxianFragment;

    private WodeFragment wodeFragment;

    private ShouyeFragment shouyeFragment;

    TextView shouye_textview;
    TextView xiaoxi_textview;
    TextView wode_textview;
    TextView faxian_textview;
    TextView textview2;

    Tencent mTencent;
    private IWXAPI api;

    int tabHeight;

    private Handler mHandler;

    private Member member;

    private TextView title;

    private String type;

    private String urll;

    /**
     * 列表适配器
     */
    public class Item extends BaseAdapter {

        private Context context;

        private LayoutInflater layoutInflater;

        private List<Map<String, Object>> data;

        public final class Zujian {

            public TextView tv0;
            public TextView tv1;
            public TextView tv2;
            public TextView tv3;
            public TextView tv4;

        }

        ;

        public Item(Context context, List<Map<String, Object>> data) {

            this.context = context;
            this.data = data;
            this.layoutInflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Zujian zujian = null;

            if (convertView == null) {
                zujian = new Zujian();
                convertView = layoutInflater.inflate(R.layout.item_report, null);
                zujian.tv0 = (TextView) convertView.findViewById(R.id.tv0);
                zujian.tv1 = (TextView) convertView.findViewById(R.id.tv1);
                zujian.tv2 = (TextView) convertView.findViewById(R.id.tv2);
                zujian.tv3 = (TextView) convertView.findViewById(R.id.tv3);
                zujian.tv4 = (TextView) convertView.findViewById(R.id.tv4);

                convertView.setTag(zujian);
            } else {
                zujian = (Zujian) convertView.getTag();
            }

            zujian.tv0.setText((String) data.get(position).get("tv0"));
            zujian.tv1.setText((String) data.get(position).get("tv1"));
            zujian.tv2.setText((String) data.get(position).get("tv2"));
            zujian.tv3.setText((String) data.get(position).get("tv3"));
            zujian.tv4.setText((String) data.get(position).get("tv4"));

            return convertView;
        }

    }

    private static final int THUMB_SIZE = 150;

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";


    @SuppressLint({"CutPasteId", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setTranslucentStatus();
        setContentView(R.layout.ec_webview);
        initFragment();
        newThreadToDataH5();
        PushManager.getInstance().initialize(this.getApplicationContext());

        CustomApplication.getInstance().subBehavior(138, "", "MainActivity/ShouyeFragment", "打开应用进入首页");

        initView();

        JEREHPropertiesTools propsHelper = new JEREHPropertiesTools(MainActivity.this, "NEWSCALL", Context.MODE_APPEND);
        SharedPreferences sharedPrefs = propsHelper.getSharePreferences();

        // 是否开启 新消息提醒
        if (SystemConstant.isLogin()) {
            String usrName = CustomApplication.getInstance().getMember().getMobile();
            boolean isOff = sharedPrefs.getBoolean(usrName + "isOff", false);
            if (!isOff) {
                PushUtilGT.turnOnPush(MainActivity.this);
            } else {
                PushUtilGT.turnOffPush(MainActivity.this);
            }
        } else {
            PushUtilGT.turnOffPush(MainActivity.this);
        }

        versionName = DeviceUtil.getVersionName(MainActivity.this);
        initTabClick();
        RadioGroup group = (RadioGroup) findViewById(R.id.rg_tab);
        group.check(R.id.rb_1);
        showContacts();

    }

    public void showContacts() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 没有权限，申请权限。
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1001);
        } else {
            CustomApplication.getInstance().startLoc();
        }
    }

    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == 1001
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //申请到权限后要做的事
            CustomApplication.getInstance().startLoc();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                IMHelper.newIMHelper(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            break;
            case 1001: {
                doNext(requestCode, grantResults);
            }
            break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 查询消息
     */
    public void newThreadToDataNews() {
        try {

            final Handler handler = new Handler();

            final Runnable callBack = new Runnable() {
                public void run() {
                    try {
                        initLoadDataNews();
                    } catch (Exception ex) {
                        ex.getStackTrace();
                    }
                }

            };

            Thread thread = new Thread() {
                public void run() {
                    try {
                        loadDataNews();
                    } catch (Exception ex) {

                    }
                    handler.post(callBack);
                }

            };
            thread.start();
        } catch (Exception ex) {

        }
    }

    private boolean ishave1;
    private boolean ishave2;

    private void loadDataNews(){
        ishave1=FindDetailService.isReadInJSAction(this);
        ishave2=FindDetailService.isReadInJSOtherAction(this);
    }

    private void initLoadDataNews(){
        if(ishave1){
            unread.setVisibility(View.VISIBLE);
            unreadOrder.setVisibility(View.VISIBLE);
        }else{
            if(ishave2){
                unread.setVisibility(View.VISIBLE);
            }else{
                IMHelper.newIMHelper(this).queryIMUnRead(this);
                unreadOrder.setVisibility(View.GONE);
            }
        }
    }

    private void setTranslucentStatus() {
    }

    /**
     * 加载H5地址
     */
    public void newThreadToDataH5() {
        try {

            final Handler handler = new Handler();

            final Runnable callBack = new Runnable() {
                public void run() {
                }

            };

            Thread thread = new Thread() {
                public void run() {
                    try {
                        h5Url = FindDetailService.h5Url(MainActivity.this);
                    } catch (Exception ex) {
                    }
                    handler.post(callBack);
                }

            };
            thread.start();
        } catch (Exception ex) {

        }
    }

    public void newThreadToCid() {
        try {
            Thread thread = new Thread() {
                public void run() {
                    try {
                        if (PushManager.getInstance().getClientid(getApplicationContext()) != null) {
                            if(!isSub && SystemConstant.isLogin()){
                                isSub=true;
                                MyInfoService.sendCId(
                                        MainActivity.this,
                                        PushManager.getInstance().getClientid(getApplicationContext()));
                            }
                        }
                    } catch (Exception ex) {
                        String msg = ex + "";
                    }
                }

            };
            thread.start();
        } catch (Exception ex) {

        }
    }

    TextView unread;
    TextView unreadOrder;

    private void initView(){
        unread=(TextView)findViewById(R.id.unread_news);
        unreadOrder=(TextView)findViewById(R.id.unread_order);
    }

    private boolean isSign;
    private boolean isShowSign;
    private boolean isSub;

    public void newThreadToSign() {
        try {

            final Handler handler = new Handler();

            final Runnable callBack = new Runnable() {
                public void run() {
                    try {
                        if(!isSign&&isCanOpenWindow){
                            if (popSign == null) {
                                popSign = new PopWindowSign(MainActivity.this,
                                        MainActivity.this);
                            }
                            popSign.showAtLocation((View) findViewById(R.id.content_frame),
                                    Gravity.CENTER, 0, 0);
                            isShowSign=true;
                        }
                    } catch (Exception ex) {
                        ex.getStackTrace();
                    }
                }

            };

            Thread thread = new Thread() {
                public void run() {
                    try {
                        UserControlService uc = new UserControlService(MainActivity.this);
                        isSign = uc.userSign();
                    } catch (Exception ex) {
                    }
                    handler.post(callBack);
                }

            };
            thread.start();
        } catch (Exception ex) {

        }
    }

    private boolean isNoSubLat;

    public void gotoLoc(final Double lontitude,final Double latitude){
        try {

            Thread thread  =   new Thread(){
                public void   run(){
                    try {
                        if(!isNoSubLat){
                            SubDetailService.submitPosition(MainActivity.this, lontitude.toString(), latitude.toString());
                            isNoSubLat=true;
                        }
                    } catch (Exception ex) {
                    }
                }

            };
            thread.start();
        } catch (Exception ex) {

        }
    }

    public void gotoSign() {
        try {

            final Handler handler = new Handler();

            final Runnable callBack = new Runnable() {
                public void run() {
                    try {
                        if(!isSignOk){
                            commonToastDefined("签到失败",14,false);
                        }else{
                            if(isCanOpenWindow){
                                if(popSignSuccess==null){
                                    flushData();
                                    popSignSuccess=new PopWindowSignSuccess(MainActivity.this,
                                            MainActivity.this);
                                }
                                isCanOpenWindow=false;
                                popSignSuccess.showAtLocation((View) findViewById(R.id.content_frame),
                                        Gravity.CENTER, 0, 0);
                                newThreadToCloseSign();
                            }
                        }
                    } catch (Exception ex) {
                        ex.getStackTrace();
                    }
                }

            };

            Thread thread = new Thread() {
                public void run() {
                    try {
                        UserControlService uc = new UserControlService(MainActivity.this);
                        isSignOk = uc.gotoSign();
                    } catch (Exception ex) {
                    }
                    handler.post(callBack);
                }

            };
            thread.start();
        } catch (Exception ex) {

        }
    }

    public void newThreadToCloseSign() {
        try {

            final Handler handler = new Handler();

            final Runnable callBack = new Runnable() {
                public void run() {
                    try {
                        if(popSignSuccess!=null&&popSignSuccess.isShowing()){
                            popSignSuccess.dismiss();
                        }
                    } catch (Exception ex) {
                        ex.getStackTrace();
                    }
                }

            };

            Thread thread = new Thread() {
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (Exception ex) {
                    }
                    handler.post(callBack);
                }

            };
            thread.start();
        } catch (Exception ex) {

        }
    }

    private ViewPager mViewPager;
    private List<ImageView> ivList;
    private LinearLayout llPoints;
    private int previousSelectPosition = 0;

    /**
     * 初始化pageview控件
     */
    private void initPageView() {
        ivList = new ArrayList<ImageView>();
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        llPoints = (LinearLayout) findViewById(R.id.ll_points);

        int[] imageResIDs = getImageResIDs();
        for (int i = 0; i < imageResIDs.length; i++) {
            ImageView iv = new ImageView(MainActivity.this);
            iv.setBackgroundResource(imageResIDs[i]);
            ivList.add(iv);

            View view = new View(MainActivity.this);
            view.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.point_background));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
            lp.leftMargin = 10;
            view.setLayoutParams(lp);
            view.setEnabled(false);
            llPoints.addView(view);
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter();
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(MainActivity.this);
        llPoints.getChildAt(previousSelectPosition).setEnabled(true);

        int n = (Integer.MAX_VALUE / 2) % ivList.size();
        int itemPosition = (Integer.MAX_VALUE / 2) - n;
        mViewPager.setCurrentItem(itemPosition);

    }

    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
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
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        llPoints.getChildAt(previousSelectPosition).setEnabled(false);
        llPoints.getChildAt(position % ivList.size()).setEnabled(true);
        previousSelectPosition = position % ivList.size();

    }

    private int[] getImageResIDs() {
        return new int[]{R.drawable.logo,
                R.drawable.logo, R.drawable.logo, R.drawable.logo,};
    }

    public void initTabClick() {

        ((RadioButton) findViewById(R.id.rb_1))
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            onClickTabListener(R.id.rb_1);
                        }

                    }
                });

        ((RadioButton) findViewById(R.id.rb_2))
                .setOnTouchListener(new btnOnTouchListenter());

        ((RadioButton) findViewById(R.id.rb_2))
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            onClickTabListener(R.id.rb_2);

                        }
                    }
                });

        ((RadioButton) findViewById(R.id.rb_3))
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            onClickTabListener(R.id.rb_3);
                        }
                    }
                });

        ((RadioButton) findViewById(R.id.rb_4))
                .setOnTouchListener(new btnOnTouchListenter());

        ((RadioButton) findViewById(R.id.rb_4))
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            onClickTabListener(R.id.rb_4);
                        }
                    }
                });

        ((RadioButton) findViewById(R.id.rb_5))
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            onClickTabListener(R.id.rb_5);
                        }
                    }
                });
    }

    public void init() {
        DisplayMetrics metric = getResources().getDisplayMetrics();
        int height = metric.heightPixels;
        tabHeight = height / 20;
        shouye_textview = (TextView) findViewById(R.id.rb_1);
        xiaoxi_textview = (TextView) findViewById(R.id.rb_2);
        faxian_textview = (TextView) findViewById(R.id.rb_3);
        wode_textview = (TextView) findViewById(R.id.rb_5);

        shouye_select = getResources().getDrawable(R.drawable.iconfont_shouye);
        shouye_noselect = getResources().getDrawable(R.drawable.iconfont_shouye2);
        xiaoxi_noselect = getResources().getDrawable(R.drawable.iconfont_xiaoxi);
        xiaoxi_select = getResources().getDrawable(R.drawable.iconfont_xiaoxi2);
        faxian_noselect = getResources().getDrawable(R.drawable.iconfonta_faxian);
        faxian_select = getResources().getDrawable(R.drawable.iconfonta_faxian2);
        wode_noselect = getResources().getDrawable(R.drawable.iconfont_wodean);
        wode_select = getResources().getDrawable(R.drawable.iconfont_wodeliang);
    }

    public void initfaxian() {
        shouye_select.setBounds(0, 0, tabHeight, tabHeight);
        shouye_textview.setCompoundDrawables(null, shouye_select, null, null);
        xiaoxi_noselect.setBounds(0, 0, tabHeight, tabHeight);
        xiaoxi_textview.setCompoundDrawables(null, xiaoxi_noselect, null, null);
        faxian_noselect.setBounds(0, 0, tabHeight, tabHeight);
        faxian_textview.setCompoundDrawables(null, faxian_noselect, null, null);
        wode_noselect.setBounds(0, 0, tabHeight, tabHeight);
        wode_textview.setCompoundDrawables(null, wode_noselect, null, null);
    }

    public void inittiyan() {
        xiaoxi_select.setBounds(0, 0, tabHeight, tabHeight);
        xiaoxi_textview.setCompoundDrawables(null, xiaoxi_select, null, null);
        shouye_noselect.setBounds(0, 0, tabHeight, tabHeight);
        shouye_textview.setCompoundDrawables(null, shouye_noselect, null, null);
        faxian_noselect.setBounds(0, 0, tabHeight, tabHeight);
        faxian_textview.setCompoundDrawables(null, faxian_noselect, null, null);
        wode_noselect.setBounds(0, 0, tabHeight, tabHeight);
        wode_textview.setCompoundDrawables(null, wode_noselect, null, null);
    }

    public void initfenlei() {
        faxian_select.setBounds(0, 0, tabHeight, tabHeight);
        faxian_textview.setCompoundDrawables(null, faxian_select, null, null);
        xiaoxi_noselect.setBounds(0, 0, tabHeight, tabHeight);
        xiaoxi_textview.setCompoundDrawables(null, xiaoxi_noselect, null, null);
        shouye_noselect.setBounds(0, 0, tabHeight, tabHeight);
        shouye_textview.setCompoundDrawables(null, shouye_noselect, null, null);
        wode_noselect.setBounds(0, 0, tabHeight, tabHeight);
        wode_textview.setCompoundDrawables(null, wode_noselect, null, null);
    }

    public void initwode() {
        wode_select.setBounds(0, 0, tabHeight, tabHeight);
        wode_textview.setCompoundDrawables(null, wode_select, null, null);
        faxian_noselect.setBounds(0, 0, tabHeight, tabHeight);
        faxian_textview.setCompoundDrawables(null, faxian_noselect, null, null);
        xiaoxi_noselect.setBounds(0, 0, tabHeight, tabHeight);
        xiaoxi_textview.setCompoundDrawables(null, xiaoxi_noselect, null, null);
        shouye_noselect.setBounds(0, 0, tabHeight, tabHeight);
        shouye_textview.setCompoundDrawables(null, shouye_noselect, null, null);
        initFragment();
    }

    /**
     * 更改消息阅读状态
     */
    public void newThreadToDataChange1() {
        try {
            Thread thread = new Thread() {
                public void run() {
                    try {
                        FindDetailService.updateIsReadJSWorkAction(MainActivity.this);
                    } catch (Exception ex) {
                    }
                }

            };
            thread.start();
        } catch (Exception ex) {

        }
    }

    /**
     * 更改消息阅读状态
     */
    public void newThreadToDataChange2() {
        try {
            Thread thread = new Thread() {
                public void run() {
                    try {
                        FindDetailService.updateIsReadJSAction(MainActivity.this);
                    } catch (Exception ex) {
                    }
                }

            };
            thread.start();
        } catch (Exception ex) {

        }
    }

    private void initFragment() {
        shouyeFragment = new ShouyeFragment();
        xiaoxFragment = new MyConversationFragment();;
        faxianFragment = new FaxianFragment();;
        orderFragment = new OrderFragment();;
        wodeFragment = new WodeFragment();;
    }

    public void onClickTabListener(Integer tabFlag) {
        this.tab = tabFlag;
        switch (tabFlag) {
            case R.id.rb_1:
                CustomApplication.getInstance().subBehavior(149, "MainActivity", "MainActivity/ShouyeFragment", "打开首页");
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new ShouyeFragment()).commit();
                break;
            case R.id.rb_2:
                CustomApplication.getInstance().subBehavior(150, "MainActivity", "MainActivity/ShouyeFragment", "打开消息");
                if (unread.getVisibility() == View.VISIBLE) {
                    unread.setVisibility(View.GONE);
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new MyConversationFragment()).commit();
                break;
            case R.id.rb_3:
                CustomApplication.getInstance().subBehavior(151, "MainActivity", "MainActivity/ShouyeFragment", "打开发现");
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new FaxianFragment()).commit();
                break;
            case R.id.rb_4:
                CustomApplication.getInstance().subBehavior(152, "MainActivity", "MainActivity/ShouyeFragment", "打开订单");
                if (unreadOrder.getVisibility() == View.VISIBLE) {
                    newThreadToDataChange1();
                    unreadOrder.setVisibility(View.GONE);
                }
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new OrderFragment()).commit();
                break;
            case R.id.rb_5:
                CustomApplication.getInstance().subBehavior(153, "MainActivity", "MainActivity/ShouyeFragment", "打开我的");
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new WodeFragment()).commit();
                break;
            default:
                break;
        }

    }

    /**
     * 判断是否Tab页面
     *
     * @param url
     * @return
     */
    public boolean isTabPage(String url) {
        boolean flag = false;

        if (url.indexOf("/xy_ec/ec/xy/index.html") >= 0) {
            flag = true;
        } else if (url.indexOf("/xy_ec/exp/exp_list.html") >= 0) {
            flag = true;
        } else if (url.indexOf("/xy_ec/cat/class_list.html") >= 0) {
            flag = true;
        } else if (url.indexOf("/xy_ec/mbr/user_center.html") >= 0) {
            flag = true;
        }

        return flag;
    }

    @Override
    public void onBackPressed() {
        toQuitSystem();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == 1) {
            int tab = intent.getExtras().getInt("tab");
            switch (tab) {
                case R.id.rb_1: // 首页
                    if (!((RadioButton) findViewById(R.id.rb_1)).isChecked())
                        ((RadioButton) findViewById(R.id.rb_1)).setChecked(true);
                    else
                        onClickTabListener(R.id.rb_1);
                    break;
                case R.id.rb_2: // 消息
                    if (!((RadioButton) findViewById(R.id.rb_2)).isChecked())
                        ((RadioButton) findViewById(R.id.rb_2)).setChecked(true);
                    else
                        onClickTabListener(R.id.rb_2);
                    break;
                case R.id.rb_3: // 发现
                    if (!((RadioButton) findViewById(R.id.rb_3)).isChecked())
                        ((RadioButton) findViewById(R.id.rb_3)).setChecked(true);
                    else
                        onClickTabListener(R.id.rb_3);
                    break;
                case R.id.rb_5: // 我的
                    if (!((RadioButton) findViewById(R.id.rb_5)).isChecked())
                        ((RadioButton) findViewById(R.id.rb_5)).setChecked(true);
                    else
                        onClickTabListener(R.id.rb_5);
                    break;
            }

        }
    }

    /**
     * 特殊的默认监听事件
     */
    private class btnOnTouchListenter implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                if (!SystemConstant.isLogin()) {
                    PlatformConstans.CommParams.loginToClass = null;
                    ActivityAnimationUtils.commonTransition(MainActivity.this, DengluViewActivity.class, 4);
                    return true;
                }
            }
            return false;
        }

    }

    @Override
    protected void onDestroy() {
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        timer.cancel();
        isQuit = false;
        super.onDestroy();
    }

    /**
     * 退出应用提示
     */
    public void toQuitSystem() {
        if (!isQuit) {
            isQuit = true;

            // 友好提示
            Toast toast = Toast.makeText(getApplicationContext(), "再按一次退出应用", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 30, 30);
            toast.show();

            TimerTask task = new TimerTask() {

                @Override
                public void run() {
                    isQuit = false;
                }
            };

            timer.schedule(task, 2000);

        } else {
            execQuitSystem(null);
        }
    }

    Timer timer = new Timer();

    /**
     * 退出应用
     *
     * @param state 未使用
     */
    public void execQuitSystem(final Integer state) {
        // 单击退出应用
        int sdk_Version = android.os.Build.VERSION.SDK_INT;
        // 退出系统,最大优化方式
        if (sdk_Version >= 8) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
            android.os.Process.killProcess(android.os.Process.myPid());
        } else if (sdk_Version < 8) {
            ActivityManager activityMgr = (ActivityManager) this
                    .getSystemService(ACTIVITY_SERVICE);
            activityMgr.restartPackage(getPackageName());
        }

    }

    /**
     * 通用自定义Toast通知
     *
     * @param text - 显示的文本
     */
    public void commonToastDefined(String text, float size, boolean flag) {
        LayoutInflater inflater = getLayoutInflater();
        View toastRoot = inflater.inflate(R.layout.jereh_toast_layout, null);
        TextView message = (TextView) toastRoot.findViewById(R.id.message);
        ImageView img = (ImageView) toastRoot.findViewById(R.id.tipImg);
        if (flag)
            img.setImageResource(R.drawable.success_tip);
        else
            img.setImageResource(R.drawable.faile_tip);
        message.setText(text);
        Toast toastStart = new Toast(MainActivity.this);

        toastStart.setGravity(Gravity.CENTER, 0, 0);
        toastStart.setDuration(Toast.LENGTH_LONG);
        toastStart.setView(toastRoot);
        toastStart.show();

    }

    public void clearWebViewCache() {
    }

    /**
     * 删除文件内容，包含子文件
     *
     * @param file
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile (files[i]);
                }
            }
            file.delete();
        } else {
            Log.e("jrerror","delete file no exists " + file.getAbsolutePath());
        }
    }

    /**
     * 下载对象
     */
    private DownloadFileService downloadService;

    private String h5Url;

    public static List<DemoListInfo> getList(Context context) {

        // 创建解析HTTP读取JSON串工具类对象
        HttpJSONSynClient client = new HttpJSONSynClient(context);
        client.setUrl("customer/customerListJson.action");
        client.putParam("page", 10);
        client.putParam("rows", 10);
        client.putParam("order", "desc");
        client.putParam("beanStyleName", "true");
        client.post();
        // 获取分页集合
        List<DemoListInfo> myBudgetList = client.getList(DemoListInfo.class, "rows");
        return myBudgetList;
    }

    @Override
    protected void onStart() {
        super.onStart();
        IMHelper.initIM(getApplication());
    }

    private boolean isCanOpenWindow = true;

    @Override
    protected void onPause() {
        isCanOpenWindow = false;
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void newThreadToVersion() {
        try {

            final Handler handler = new Handler();

            final Runnable callBack = new Runnable() {
                public void run() {
                    try {
                        initVersion();
                    } catch (Exception ex) {
                        ex.getStackTrace();
                    }
                }

            };

            Thread thread = new Thread() {
                public void run() {
                    try {
                        loadVersion();
                    } catch (Exception ex) {
                    }
                    handler.post(callBack);
                }

            };
            thread.start();
        } catch (Exception ex) {

        }
    }

    private String versionName;

    private boolean isVersionIng;

    private void initVersion(){
        downloadService= DownloadFileService.newInstance();
        if(version.getVersionName()!=null){
            if(isNew()&&!isVersionIng){
                isVersionIng=true;
                JEREHConfirmPopWindow2 callBackWindow = new JEREHConfirmPopWindow2();
                callBackWindow.init(this,"升级版本", this,
                        "callBackUp", "callBackCancel",false);
            }
        }
    }

    private boolean isNew(){
        boolean isFlag=true;
        if(version==null||version.getVersionName()==null){
            return false;
        }
        String[] newStr=versionName.split("[.]");
        String[] oldStr=version.getVersionName().split("[.]");
        for(int i=0;i<newStr.length&&i<oldStr.length;i++){
            if(Integer.valueOf(oldStr[i])>Integer.valueOf(newStr[i])){
                return isFlag;
            }else{
                if(Integer.valueOf(oldStr[i])<Integer.valueOf(newStr[i])){
                    return false;
                }
            }
        }
        if(oldStr.length>newStr.length){
            return true;
        }else{
            return false;
        }
    }

    private CustomProgressDialog progressDoalog;

    public void callBackUp(){
        progressDoalog = new CustomProgressDialog(MainActivity.this,com.baidu.navisdk.R.color.nsdk_color_od_bg_list_test);
        progressDoalog.createDialog();
        progressDoalog.setMessage("安装包下载中,请稍后...");
        loadApp();
    }


    private void loadApp() {
        Intent intent = new Intent(MainActivity.this,LoadApkService.class);
        startService(intent);
        downloadApk();
    }

    private PhoneCommVersion version;

    private void loadVersion(){
        version=new PhoneCommVersion();
        version=MyInfoService.checkApkVersion(this);
    }

    public void downloadApk() {
        try {
            // 获取SD卡下载文件
            if (isNetworkConnected()) {
                PhoneLocalFile lf = saveLocalFileDB();
                Constans.Cache.downFileMap.put("-1" + "_"
                        + lf.getFileId(), lf);
                downloadService.setDownloadFileIndex(-1);
                downloadService.setContext(MainActivity.this);
                downloadService
                        .setAction("com.valdafen.servec.action.download.process");
                downloadService.setDownloadType(1);
                downloadService.download(lf);
            } else {
                Toast.makeText(MainActivity.this,getString(R.string.control_server_error),Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断网络是否连接正常
     *
     * @return 是否连接
     */
    private boolean isNetworkConnected() {
        return DeviceUtil.isNetworkConnected(this);
    }

    private PhoneLocalFile saveLocalFileDB() {
        PhoneLocalFile phoneLocalFile = new PhoneLocalFile();
        phoneLocalFile.setBizId(JEREHCommNumTools.getFormatInt(version.getAttachmentDetailId()));
        phoneLocalFile.setEncrypted(0);
        phoneLocalFile.setFileId(JEREHCommNumTools.getFormatInt(version.getAttachmentDetailId()));
        phoneLocalFile.setBizType("apk");
        phoneLocalFile.setFileType("apk");
        phoneLocalFile.setDownPath(version.getPathName());
        phoneLocalFile.setFileName(new File("etian_apk_"+version.getVersionName()+".apk").getName());
        phoneLocalFile.setFilePath(Environment.getExternalStorageDirectory() + "/etian/"+ phoneLocalFile.getFileName());
        phoneLocalFile.setState(0);
        phoneLocalFile.setIsFile(false);
        phoneLocalFile.setTotalLength(version.getFileSize());
        return phoneLocalFile;
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        IMHelper.newIMHelper(this).queryIMUnRead(this);
        newThreadToCid();
        isCanOpenWindow = true;
        newThreadToVersion();
        List<Activity> temp = CustomApplication.getInstance().getActivitys();
        for (Activity activity : temp) {
            activity.finish();
        }
        temp.clear();

        newThreadToDataNews();

    }

    private PopWindowSign popSign;

    private PopWindowSignSuccess popSignSuccess;

    private SeleteUserInfoPopWindow seleteUserInfoPopWindow;

    private SignSuccessInfo infoSign;

    private void initPopWindow() {
        if (PlatformConstans.OBJECT_MAP.get("ISNEEDCOMINFO") != null && PlatformConstans.OBJECT_MAP.get("ISNEEDCOMINFO").toString().equals("1")) {
            PlatformConstans.OBJECT_MAP.put("ISNEEDCOMINFO", "0");
            if (seleteUserInfoPopWindow == null) {
                seleteUserInfoPopWindow = new SeleteUserInfoPopWindow(
                        MainActivity.this, MainActivity.this,MainActivity.this);
            }
            seleteUserInfoPopWindow.showAtLocation((View) findViewById(R.id.content_frame),
                    Gravity.CENTER, 0, 0);
        }else if(PlatformConstans.OBJECT_MAP.get("ZHUCESUCCESSWANSHANXINXI")!=null&&((Integer)PlatformConstans.OBJECT_MAP.get("ZHUCESUCCESSWANSHANXINXI"))==1){
            TaskThread taskThread=new TaskThread(new TaskThread.OnThreadLintener() {
                @Override
                public void start() {
                    SubDetailService.recordAction(MainActivity.this);
                }

                @Override
                public void setData() {

                }
            });
            taskThread.newThreadToData();
            PlatformConstans.OBJECT_MAP.put("ZHUCESUCCESSWANSHANXINXI", 0);
            if(infoSign==null){
                infoSign=new SignSuccessInfo(MainActivity.this,MainActivity.this);
            }
            infoSign.showAtLocation((View) findViewById(R.id.content_frame), Gravity.CENTER, 0, 0);
        }else if(CustomApplication.getInstance().getMember() != null
                && CustomApplication.getInstance().getMember().getMemberId() != 0){
            if (!isShowSign) {
                handler.postDelayed(task, 500);
            }
        }
    }

    private Handler handler=new Handler();

    // 等待内容区域完成布局后再查询签到状态
    private Runnable task = new Runnable() {
        public void run() {
            handler.postDelayed(this, 500);
            View view = findViewById(R.id.content_frame);
            if(view!=null&&view.getWidth()>0&&view.getHeight()>0){
                newThreadToSign();
                handler.removeCallbacks(task);
            }
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            initPopWindow();
        }
    }

    private void flushData() {
        if (getSupportFragmentManager().getFragments().get(0) != null && getSupportFragmentManager().getFragments().get(0) instanceof WodeFragment) {
            getSupportFragmentManager().getFragments().get(0).onStart();
        }
    }

    private boolean isSignOk;

    public void seleteMemberType() {

        flushData();

        PlatformConstans.OBJECT_MAP.put("ZHUCESUCCESSWANSHANXINXI", 0);
        if(infoSign==null){
            infoSign=new SignSuccessInfo(MainActivity.this,MainActivity.this);
        }
        infoSign.showAtLocation((View) findViewById(R.id.content_frame), Gravity.CENTER, 0, 0);
    }

    public void finishCompleteInfo() {

        flushData();

        if (CustomApplication.getInstance().getMember() != null
                && CustomApplication.getInstance().getMember().getMemberId() != 0) {
            if (!isShowSign) {
                handler.postDelayed(task, 500);
            }
        }
    }

    public void onMenuClickListener(Integer menuFlag) {

        switch (menuFlag) {
            case 1:
                RadioGroup gruop = (RadioGroup) findViewById(R.id.rg_tab);
                gruop.check(R.id.rb_4);
                break;
            case 4:
                RadioGroup gruop1 = (RadioGroup) findViewById(R.id.rg_tab);
                gruop1.check(R.id.rb_1);
                break;
        }

    }

    @Override
    public void amount(int num) {
        if (num > 0) {
            unread.setVisibility(View.VISIBLE);
        } else {
            if (!ishave1&&!ishave2) {
                unread.setVisibility(View.GONE);
            } else {
                unread.setVisibility(View.VISIBLE);
            }
        }
    }
}

/*
 * Hosts a two-tab evaluation screen: a ViewPager over a start and a finish fragment, two clickable
 * tab labels, and an underline cursor that slides to the selected tab. onCreate must run
 * initImageView before initViewPager, because the page-change listener fixes its page width from
 * offset and bmpW when it is created. Tapping a label sets the pager page, and each page selection
 * animates the cursor and swaps the label colors. Leaving the screen records a behavior event
 * before the inherited jump.
 */
package com.dorsara.system.activity.wode;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsara.platform.activity.FragmentMapAdapter;
import com.dorsara.platform.activity.JEREHBaseFragmentActivity;
import com.dorsara.platform.activity.ScllorTabView;
import com.dorsara.system.activity.wode.fragment.AccessFinishFragment;
import com.dorsara.system.activity.wode.fragment.AccessStartFragment;
import com.dorsara.system.application.CustomApplication;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

/***
 *  我的评价
 */
public class AccessActivity extends JEREHBaseFragmentActivity {
    /** ViewPager */
    private ViewPager viewPager;
    /** Fragment集合 */
    private List<Fragment> fragments ;
    /** ViewPager适配器 */
    private FragmentMapAdapter adapter;
    /** Fragment管理器 */
    private FragmentManager fm;
    /** 下划线 */
    private ImageView cursor;
    /**
     * t1 and t2 are the labels for pages 0 and 1; their click listeners pass those indices.
     */
    private TextView t1, t2;
    /** 动画图片偏移量 */
    private int offset = 0;
    /** 当前页卡编号 */
    private int currIndex = 0;
    /** 条目总数 */
    private  int barSum = 2;
    /** 单个条目宽度 */
    private int bmpW;
    /** 手指点击屏幕时的x值 */
    private float event_x ;
    /** 手指点击屏幕时的y值 */
    private float event_y;
    private ScllorTabView scllorTabView; // 滚动条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.viewpager_main);
        fm = getSupportFragmentManager();
        fragments = new ArrayList<Fragment>();
        initView();
        initImageView();
        initViewPager();
    }
    public void initView(){
        ((TextView) this.findViewById(R.id.top_title)).setText("我的评价");


        scllorTabView = (ScllorTabView) findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_11);
        // Uses barSum, the same count that splits the screen width for the cursor.
        scllorTabView.setTabNum(barSum); // 滑动条数目
        scllorTabView.setSelectedColor(
                this.getResources().getColor(com.baidu.navisdk.R.style.comm_progressdlg), // 滚动条背景颜色
                this.getResources().getColor(R.color.white)); // 滚动条移动条颜色


        t1 = (TextView)findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_yawing);
        t2 = (TextView)findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_menu_voice_mode);
        // The first label starts highlighted because the pager opens on page 0 and no selection
        // event fires for it.
        t1.setTextColor(this.getResources().getColor(com.baidu.navisdk.R.style.comm_progressdlg));

        t1.setOnClickListener(new MyOnClickListener(0));
        t2.setOnClickListener(new MyOnClickListener(1));

    }

    private void initViewPager() {

        // List order is the page index: 0 is the start fragment and 1 the finish fragment,
        // matching the label indices.
        fragments.add(new AccessStartFragment(this));
        fragments.add(new AccessFinishFragment(this));
        adapter = new FragmentMapAdapter(fm,fragments);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        // Set before the listener is attached, so this initial selection does not animate the
        // cursor.
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 初始化图片的位移像素
     */
    private void initImageView() {
        cursor = (ImageView)findViewById(com.baidu.navisdk.R.string.nsdk_string_route_plan_lack_data_12);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        ViewGroup.LayoutParams layoutParams = cursor.getLayoutParams();
        // The cursor is 4 px tall and half the screen wide; on a 1080 px screen bmpW is 540.
        layoutParams.height = 4;
        layoutParams.width =  screenW / 2;
        bmpW = layoutParams.width;
        cursor.setLayoutParams(layoutParams);
        // Centers the cursor in its tab: with two tabs and a half-width cursor, (1080/2 - 540)/2
        // gives offset 0.
        offset = (screenW / barSum - bmpW) / 2;

        setMat(offset);
    }
    private  void setMat (int ofs){

        Matrix matrix = new Matrix();
        matrix.postTranslate(ofs, 0);
        cursor.setImageMatrix(matrix);
    }

    /**
     * 手指屏幕滑动的监听
     */
    @Override
    public boolean onTouchEvent( MotionEvent event) {
        boolean action;

        // DOWN records the start point and returns true so later events of the gesture arrive; UP
        // returns false.
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                event_x = event.getX();
                event_y = event.getY();
                action = true;
                break;
            case MotionEvent.ACTION_UP:
                action = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float move_x = event.getX();
                float move_y = event.getY();
                // Moves the cursor only for a mostly horizontal drag shorter than half the cursor
                // width, shifting it by the absolute distance: with bmpW 540, a 100 px drag either
                // way shifts it 100 px right, while a 300 px drag leaves it alone.
                if( Math.abs(move_x-event_x)>Math.abs(move_y-event_y) &&
                        Math.abs(move_x-event_x)<bmpW/2){
                    setMat((int)Math.abs(move_x-event_x));
                }
            // MOVE falls through to here, so its result comes from the superclass handler.
            default:
                action = super.onTouchEvent(event);
                break;
        }
        return action;
    }
    public class MyOnClickListener implements View.OnClickListener{

        private int index = 0;

        public MyOnClickListener(int i){
            index = i;
        }
        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(index);
        }
    };


    /**
     * 页卡切换监听
     *
     */
    public  class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Read once when the listener is built; with offset 0 and bmpW 540 each page step is 540
         * px.
         */
        int  pageWidth = offset * 2 + bmpW;

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        @Override
        public void onPageSelected(int index) {
            Animation animation = null;
            // From page 0 the animation starts at offset, otherwise at the current page's
            // position; going from page 1 to 0 at 540 px per page runs from 540 to 0.
            if(currIndex == 0){
                animation = new TranslateAnimation(offset,pageWidth*index, 0, 0);
            }else{
                animation = new TranslateAnimation(currIndex*pageWidth, pageWidth*index, 0, 0);
            }
            currIndex = index;
            Interpolator interpolator = AnimationUtils.loadInterpolator(
                    AccessActivity.this,android.R.anim.overshoot_interpolator);
            animation.setInterpolator(interpolator);
            animation.setFillAfter(true);// true:图片停在动画结束位置
            animation.setDuration(300);
            cursor.startAnimation(animation);
            // Gives the selected label the highlight color and the other label text_sort0; indexes
            // other than 0 and 1 leave both unchanged.
            switch(index){
                case 0:
                    t1.setTextColor( AccessActivity.this.getResources().getColor(com.baidu.navisdk.R.style.comm_progressdlg));
                    t2.setTextColor(AccessActivity.this.getResources().getColor(R.color.text_sort0));
                    break;
                case 1:
                    t1.setTextColor( AccessActivity.this.getResources().getColor(R.color.text_sort0));
                    t2.setTextColor(AccessActivity.this.getResources().getColor(com.baidu.navisdk.R.style.comm_progressdlg));
                    break;
            }
        }
    }

    @Override
    public void jumpToActivity() {
        // Records a behavior event through the application before the inherited navigation runs.
        CustomApplication.getInstance().subBehavior(197, "AccessActivity", "MainActivity/WodeFragment", "评价返回我的");
        super.jumpToActivity();
    }
}

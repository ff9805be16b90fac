package com.dorsara.platform.activity;

/**
 * <p>
 * Description: 多页签(Fragment)页面基类
 * </p>
 * The pages hold their fragments in a ViewPager; the rest is JEREHBaseActivity's.
 */
public class JEREHBaseFragmentActivity extends JEREHBaseActivity {
}

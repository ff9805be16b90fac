package com.dorsara.platform.activity;

/**
 * <p>
 * Description: base class of the screens with tabbed pages (fragments)
 * </p>
 * The pages hold their fragments in a ViewPager; the rest is JEREHBaseActivity's.
 */
public class JEREHBaseFragmentActivity extends JEREHBaseActivity {
}

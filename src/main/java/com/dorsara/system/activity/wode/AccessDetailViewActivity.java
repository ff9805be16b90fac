/*
 * Shows a read-only evaluation detail: onCreate takes the record id from
 * PlatformConstans.OBJECT_MAP, disables the four rating bars and starts a worker thread. The
 * thread fetches the detail through FindDetailService, then posts initLoadData to a handler
 * created on the calling thread. That callback turns the comma-separated tag names into unchecked
 * tags and fills the content text and the four ratings. accessDetail carries the result from the
 * worker to the callback.
 */
package com.dorsara.system.activity.wode;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.dorsara.platform.activity.CheckListView;
import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.Tag;
import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.activity.utils.UIControlUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.entity.AccessDetail;
import com.dorsara.system.activity.wode.service.FindDetailService;
import com.dorsara.system.model.Comment;

import java.util.ArrayList;
import java.util.List;

/***
 * 查看评价详细界面
 *
 */
public class AccessDetailViewActivity extends JEREHBaseFormActivity {
    private AccessDetail accessDetail;
    private int id;
    Comment comment;
    private CheckListView checkListView;
    private RatingBar ratingBar1 ,ratingBar2 , ratingBar3, ratingBar4;
    private List<Tag> mTags = new ArrayList<Tag>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.nsdk_layout_message_dialog);
        // The entry must hold an Integer; a missing one fails the unboxing with
        // NullPointerException.
        id = (Integer) PlatformConstans.OBJECT_MAP.get("WORK_ID");
        this.initView();
        newThreadToInitView();
    }

    private void initView() {
        UIControlUtils.UITextControlsUtils.setUIText(this.findViewById(com.valdafen.driver_mobile.R.id.top_title), 2, "查看评价");
        ratingBar1 = (RatingBar) findViewById(R.string.nsdk_string_rg_its_is_off);
        ratingBar2 = (RatingBar) findViewById(R.string.nsdk_string_rg_overspeed_on);
        ratingBar3 = (RatingBar) findViewById(R.string.nsdk_string_rg_straight_speak_on);
        ratingBar4 = (RatingBar) findViewById(R.string.nsdk_string_rg_gps_not_open_and_set);
        // Disabled bars still display scores but ignore touches, which keeps this screen
        // view-only.
        ratingBar1.setEnabled(false);
        ratingBar2.setEnabled(false);
        ratingBar3.setEnabled(false);
        ratingBar4.setEnabled(false);

        checkListView = (CheckListView) findViewById(R.string.nsdk_string_rg_alert_setting);
    }
    private void newThreadToInitView() {
        // Created here, on the thread running onCreate, so the posted callback runs on that
        // thread, where views can be touched.
        final Handler handler = new Handler();
        final Runnable callBack = new Runnable() {
            @Override
            public void run() {
                // Exceptions while filling views are logged, but a failed or empty load leaves
                // the screen unfilled.
                try {
                    initLoadData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Thread t = new Thread() {
            public void run() {
                try {
                    loadData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted whether or not loadData succeeded, so initLoadData also runs after a
                // failed fetch.
                handler.post(callBack);
            }
        };
        t.start();
    }
    private void loadData() {
        // Uses the id read in onCreate and runs on the worker thread.
        accessDetail = FindDetailService.farmerWorkCommentAction(this, id);

    }
    private void initLoadData() {
        String tags1 = accessDetail.getTagsName();

        String[] tags2;
        // split drops trailing empties, so "a,b," gives two entries.
        tags2 = tags1.split(",");

        // Rebuilt from scratch on each load rather than appended to.
        mTags = new ArrayList<Tag>();
        Tag tag;
        for (String string : tags2) {
            // Skips empty entries: "a,,b" yields "a" and "b".
            if(string.equals("")) continue;
            tag = new Tag();
            tag.setChecked(false);
            tag.setNoChecked(true);
            tag.setTitle(string);
            mTags.add(tag);
        }
        // Replaces the view's tags with the freshly built list.
        checkListView.setTags(mTags);




        TextView textView  = (TextView)findViewById(R.string.nsdk_string_rg_no_gps);
        textView.setText(StringUtil.formatString(accessDetail.getContent()));
        // The four bars show, in order, the true, exact, timely and charge scores.
        ratingBar1.setRating(Float.valueOf(accessDetail.getTrueScore()));
        ratingBar2.setRating(Float.valueOf(accessDetail.getExactScore()));
        ratingBar3.setRating(Float.valueOf(accessDetail.getTimelyScore()));
        ratingBar4.setRating(Float.valueOf(accessDetail.getChargeScore()));


    }
    private  void initData() {

        findViewById(R.string.nsdk_string_rg_ar_button).setVisibility(View.GONE);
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


        // The form always passes its check, and submitting does nothing.
        return true;
    }

    @Override
    public void saveFormDataAsDraft(Integer tg) {

    }


}

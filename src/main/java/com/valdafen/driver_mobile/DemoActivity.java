/*
 * Shows a minimal screen: it requests a title-less window, loads activity_demo and sets a fixed
 * header title. Every form-lifecycle override of JEREHBaseFormActivity is empty, and checkFormData
 * returns false.
 */
package com.valdafen.driver_mobile;

import android.os.Bundle;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.UIControlUtils;

public class DemoActivity extends JEREHBaseFormActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_demo);
        UIControlUtils.UITextControlsUtils.setUIText(this.findViewById(R.id.top_title),
                2, "e田");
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
        return false;
    }

    @Override
    public void saveFormDataAsDraft(Integer tg) {

    }


}

/*
 * Runs the form where a driver quotes on the farm-work request stored in
 * PlatformConstans.OBJECT_MAP under FARMWORK. It fills the field hints from that request, checks
 * acreage, unit price, arrival date and machine count, and passes a MachinerQuote to the
 * confirmation screen through the same map. Two background threads feed the form: one turns a word
 * list into tags, and the other runs only when the request carries a deposit and fetches a
 * per-machine deposit price into the shared result field and price. The machine-count watcher
 * multiplies price by the count to show the deposit total. Because price starts at "0", that total
 * reads zero until the price thread posts back.
 */
package com.dorsara.system.activity.shouye;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.SeleteDayView;
import com.dorsara.platform.activity.Tag;
import com.dorsara.platform.activity.TagListView;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.ui.CircularImage;
import com.dorsara.platform.ui.popwindow.JEREHSubmitCallBackPopWindow;
import com.dorsara.system.activity.entity.FarmWork;
import com.dorsara.system.activity.entity.MachinerQuote;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.expert.OpenWebViewUtil;
import com.dorsara.system.activity.fragment.WebviewOnlyActivity2;
import com.dorsara.system.activity.wode.RechargeMarginActivity;
import com.dorsara.system.activity.wode.service.FindDetailService;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.constant.SystemConstant;
import com.dorsara.system.utils.ClearEditText;
import com.dorsara.system.utils.DataUtil;
import com.valdafen.driver_mobile.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

public class XuqiudanBaojiaViewActivity extends JEREHBaseFormActivity {


    /**
     * Shows the logged-in member's real name, set in onCreate only when a member exists.
     */
    private TextView t1;

    /**
     * Shows the logged-in member's mobile number under the same condition as t1.
     */
    private TextView t2;

    /**
     * Acreage entry; validation rejects it when it is larger than the request's acreage, and
     * nextStep parses it as an integer.
     */
    private ClearEditText t5;

    /**
     * Unit price entry, accepted only as a whole number from 1 to 999.
     */
    private ClearEditText t6;

    /**
     * Machine count entry; its watcher recomputes the deposit total on every edit.
     */
    private ClearEditText sum;

    /**
     * Arrival date picker, opened through onOpenPopWindow when tapped.
     */
    private SeleteDayView t7;

    /**
     * Holds an empty FarmWork unless the map holds a FARMWORK entry, which replaces it.
     */
    private FarmWork farmWork;

    /**
     * Kept as a field so the recharge popup's button listeners can dismiss it.
     */
    PopupWindow window;

    private Member register;
    
    private TagListView mTagListView;
    
    /**
     * Tags are appended by setUpData and never cleared, so each run of newThreadToData2 adds the
     * whole word list again.
     */
    private final List<Tag> mTags = new ArrayList<Tag>();
    
    private List<String> list2 = new ArrayList<String>();
    
    /**
     * Deposit price per machine as text; the "0" start lets the watcher parse it before the price
     * thread returns.
     */
    private String price="0";

    /**
     * True only when the request's deposit is non-empty. It gates the watcher and the price fetch;
     * when false, bjz2 is shown and the agreement checkbox becomes required.
     */
    private boolean isNeed;
    
    /**
     * Agreement checkbox, checked in mcheckData only while bjz2 is visible.
     */
    private CheckBox isbaozhen;

    private MachinerQuote mq;

    private String htmlParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate and before setContentView, because Android rejects window
        // features requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_xuqiudan_baojia_view);
        TextView textView = (TextView) findViewById(R.id.shen_me_shi_bao_zheng_jin);
        // The HTML u tag underlines the text so it reads as a link.
        textView.setText(Html.fromHtml("<u>e田科技用户农机作业协议</u>"));
        textView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The agreement page opens only when the form passes isCanToRole, because
                // marginRole writes the entered values into the page URL.
                if (isCanToRole()) {
                    OpenWebViewUtil.getInstance().openNewWindow2(XuqiudanBaojiaViewActivity.this, marginRole(), WebviewOnlyActivity2.class,
                              "e田科技用户农机作业协议");


                }

            }
        });
        TextView textView2 = (TextView) findViewById(R.id.bao_zheng_jin_e);

        // The deposit total starts at 0.00 and changes only once a machine count is typed while
        // isNeed is true.
        textView2.setText("0.00");
        // Any exception below ends the rest of the setup, and only its message is printed.
        try{
            farmWork = new FarmWork();
            t1 = (TextView) findViewById(R.id.t1);
            t2 = (TextView) findViewById(R.id.t2);
            t5 = (ClearEditText) findViewById(R.id.t5);
            t6 = (ClearEditText) findViewById(R.id.t6);
            sum = (ClearEditText) findViewById(R.id.sum);
            t7 = (SeleteDayView) findViewById(R.id.t7);
            findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_to_node_bubble_format).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToActivity();
                   
                }
            });
            sum.addTextChangedListener(new TextWatcher() {
                
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Runs the same calculation as afterTextChanged. For example, a count of "3"
                    // with price "50" gives 3 × 50.0 = 150.0, shown as "150.0". Integer.valueOf
                    // requires a whole-number count.
                    if (!sum.getText().toString().trim().equals("")&&isNeed) {
                        Integer money=Integer.valueOf(sum.getText().toString().trim());
                        Double oneprice=Double.valueOf(price);
                        Double sum=money*oneprice;
                        TextView textView = (TextView) findViewById(R.id.bao_zheng_jin_e);
                        textView.setText(""+sum);
                    }
                    
                }
                
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                        int after) {
                    
                }
                
                @Override
                public void afterTextChanged(Editable s) {
                    // Repeats the onTextChanged calculation once the edit is complete, so the last
                    // value shown matches the final text.
                    if (!sum.getText().toString().trim().equals("")&&isNeed) {
                        Integer money=Integer.valueOf(sum.getText().toString().trim());
                        Double oneprice=Double.valueOf(price);
                        Double sum=money*oneprice;
                        TextView textView = (TextView) findViewById(R.id.bao_zheng_jin_e);
                        textView.setText(""+sum);
                    }
                    
                }
            });
            // Without a logged-in member, an empty Member is used and the name and phone fields
            // stay blank.
            if(CustomApplication.getInstance().getMember()!=null) {
             register = CustomApplication.getInstance().getMember();
             t1.setText(StringUtil.formatString(register.getRealName()));
             t2.setText(StringUtil.formatString(register.getMobile()));
            }
            else {
                register = new Member();
            }
            // The request is read from the shared map, where the list screen stores the tapped row
            // under FARMWORK.
            if(PlatformConstans.OBJECT_MAP.get("FARMWORK")!=null){
                farmWork=(FarmWork) PlatformConstans.OBJECT_MAP.get("FARMWORK");
                t5.setHint("客户需求"+ DataUtil.StringToInteger(farmWork.getAcreage())+"亩");
                t6.setHint("客户出价"+DataUtil.StringToDouble(farmWork.getExpectPrice())+"元/亩");
                // The first two dash-separated parts of the work start time become the month and
                // day in the hint. A value with fewer than two parts throws, and the outer catch
                // skips the remaining setup.
                String[] workBeginTimeTemp = farmWork.getWorkBeginTime().split("-");
                t7.setHint("客户要求"+workBeginTimeTemp[0]+"月"+workBeginTimeTemp[1]+"日");
                sum.setHint("客户需要"+farmWork.getMachineSum()+"台");
                // A deposit is treated as required only when the deposit string is non-null and
                // non-empty.
                if (farmWork.getDeposit() != null && !farmWork.getDeposit().equals("")) {
                    isNeed=true;
                }else {
                    isNeed=false;
                }
            }
            mTagListView = (TagListView) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_alert_setting);
            isbaozhen= (CheckBox) findViewById(R.id.isbaozhen);
            initData();
            // This thread loads the word list and builds the tags on the main thread once it
            // finishes.
            newThreadToData2();     //加载输入框的data
            t7.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    t7.onOpenPopWindow();

                }
            });
            // With a deposit, the per-machine price is fetched. Without one, bjz1 is hidden and
            // bjz2 shown, which makes the agreement checkbox mandatory in mcheckData.
            if (isNeed) {
                newThreadToData3();
            }else {
                findViewById(R.id.bjz1).setVisibility(View.GONE);
                findViewById(R.id.bjz2).setVisibility(View.VISIBLE);

            }
            findViewById(R.id.jishouxinxi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityAnimationUtils.commonTransition(
                            XuqiudanBaojiaViewActivity.this,
                            XuqiudanBianjijishouxinxiViewActivity.class, 7);
                }
            });
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    /**
     * Runs the same checks as mcheckData up to the machine count, also rejects counts of zero or
     * less, and does not look at the agreement checkbox. Only the first failing check shows a
     * toast. For example, acreage "12" against a requested "10" fails because 12.0 > 10.0. On
     * success it clears htmlParams and returns true.
     */
    private boolean isCanToRole() {

        boolean cango = false;

        if ("".equalsIgnoreCase(t5.getText().toString().trim())) {
            commonToastDefined("亩数不能为空", 14);
        }
        else if (Double.valueOf(t5.getText().toString().trim()) > Double.valueOf(farmWork.getAcreage().trim())) {
            commonToastDefined("亩数超出需求亩数", 14);
        }
        else if ("".equalsIgnoreCase(t6.getText().toString().trim())) {
            commonToastDefined("报价不能为空", 14);
        } else {
            try {
                // The price is parsed as an Integer, so "12.5" or "abc" goes to the catch and gets
                // the same range toast as "0" or "1000".
                if (!(Integer.valueOf(t6.getText().toString().trim()) >= 1 && Integer.valueOf(t6.getText().toString().trim()) <= 999)) {
                    commonLongToastDefined("期望价格介于1~999(元)", false);
                    return false;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                commonLongToastDefined("期望价格介于1~999(元)", false);
                return false;
            }
            if ("".equalsIgnoreCase(t7.getText().toString().trim())) {
                commonToastDefined("日期不能为空", 14);
            } else if ("".equalsIgnoreCase(sum.getText().toString().trim())) {
                commonToastDefined("台数不能为空", 14);
            } else if (Double.valueOf(sum.getText().toString().trim()) <= 0) {
                commonToastDefined("至少1台", 14);
            } else {
                htmlParams = "";
                cango = true;
            }
        }
        return cango;

    }

    /**
     * Builds the agreement URL: the member's id and password, then params as comma-separated
     * key|value pairs, then the page path after to=. For example, id 7, acreage 5 and price 30
     * give params=id|7,acreage|5,price|30,…. A logged-in member is required.
     */
    private String marginRole() {
        String url = SystemConstant.H5URL + "/app_login.do?"+"userid="
                + CustomApplication.getInstance().getMember().getMemberId() + "&password="
                + CustomApplication.getInstance().getMember().getPwdJm()+"&params=id|"+farmWork.getId()+",acreage|"+t5.getText().toString().trim()
                +",price|"+t6.getText().toString().trim()+",arrivalDate|"+t7.getText().toString().trim()
                +",machineSum|"+ sum.getText().toString().trim()+"&to=";
        String url2 = url+ "/wei/work/driver/operating_agreement.jsp";
        return url2;

    }

    /**
     * The Handler is created here on the main thread because onCreate calls this method, so
     * callBack later runs on the main thread. The callback is posted even when loading fails, and
     * the tags are then built from whatever list2 holds.
     */
    public void newThreadToData2(){
        try{
            Handler handler = new Handler();
            Runnable callBack = new Runnable(){
                public void run(){
                    try{
                        // --------取出数据绑定到界面--------
                        initLoadData2();
                    }
                    catch(Exception e){
                        // -----------返回了错误信息-----------
                        e.printStackTrace();
                    }
                }
            };
            Thread thread = new Thread(){
                public void run(){
                    try{
                        // --------异步加载词语列表--------
                        loadData2();
                    }
                    catch(Exception e){
                    }
                    handler.post(callBack);
                }
            };
            thread.start();
        }catch(Exception e){
        }
    }

    private void loadData2() {
        // Runs on the worker thread; list2 is replaced only if the call returns without throwing.
        list2 = MyInfoService.myWordList(XuqiudanBaojiaViewActivity.this);




    }
    //把词语列表显示为标签
    private void initLoadData2() {
        setUpData();
        mTagListView.setTags(mTags);
        // Stores the same tag list in the shared map under M_TAGS after it is shown.
        PlatformConstans.OBJECT_MAP.put("M_TAGS",mTags);
    }
    /**
     * Each word becomes a checked tag whose id is its position in list2.
     */
    private void setUpData() {
        for (int i = 0; i < list2.size(); i++) {
            Tag tag = new Tag();

            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(list2.get(i));

            mTags.add(tag);
        }
    }
    /**
     * Loads the member's avatar; if the call throws, for example with no member, the logo drawable
     * is shown instead.
     */
    private void initData(){

        CircularImage headImg = (CircularImage) findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_all);

        try {
            ImageLoader.getInstance().displayImage(
                    CustomApplication.getInstance().getMember().getImgUrl(),
                    new ImageViewAware(headImg), CustomApplication.getInstance().getOptions(), null, null);
        }
        catch (Exception e){
            e.printStackTrace();
            headImg.setImageResource(R.drawable.logo);
        }

        // The quote button goes on only when mcheckData passes.
        findViewById(R.id.baojia).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mcheckData()){
                    nextStep();
                }
            }
        });

    }

    /**
     * Builds the quote from the form and opens the confirmation screen.
     */
    private void nextStep() {
        // 将表单数据设置到MachinerQuote中,保存到缓存,供下一步取出使用
        mq = new MachinerQuote();
        // The quote id comes from the FABUXUQIUDAN map entry, cast to Integer.
        mq.setId((Integer)PlatformConstans.OBJECT_MAP.get("FABUXUQIUDAN"));
        String mushuTemp = t5.getText().toString().trim();
        Integer mushu = Integer.parseInt(mushuTemp);
        mq.setMushu(mushu);
        mq.setMachineSum(sum.getText().toString().trim());
        mq.setPrice(t6.getText().toString().trim());
        // The year and month characters in the picked date become dashes before the date is stored
        // on the quote.
        mq.setAriveData(t7.getText().toString().trim().replace("年", "-").replace("月", "-"));
        // The confirmation screen is expected to read the quote from the map under MACHINEPRICE2.
        PlatformConstans.OBJECT_MAP.put("MACHINEPRICE2",mq);
        ActivityAnimationUtils.commonTransitionAdd(
                XuqiudanBaojiaViewActivity.this,XuqiudanBaojiaquerenViewActivity.class,
                7);

    }

    @Override
    public void initLayoutData() {

    }

    @Override
    public void initFormObject() {

    }

    @Override
    public boolean checkFormData() {
        // Always passes; real validation is in mcheckData and isCanToRole.
        return true;
    }

    @Override
    public void saveFormDataAsDraft(Integer tg) {

    }

    @Override
    public void executeSubmitFormData() {

    }

    /**
     * On a success code the result object is read as a boolean balance check: true continues to
     * nextStep, false offers a recharge. On failure the progress dialog is dismissed and result is
     * rebuilt with the failure code. The server message is kept when a code was present; otherwise
     * the connection-failure text is used. A confirm popup then calls callBackConfirm or
     * callBackCancel by name.
     */
    @Override
    public void submitFormDataCallBack() {
        //提交数据成功，处理业务逻辑
        if (result != null
                && result.getResultCode() != null
                && result.getResultCode().equalsIgnoreCase(
                PlatformConstans.CodeFactroy.CODE_SUCCESS)) {
            //判断保证金 是否余额不足
            boolean enough = (boolean)result.getResultObject();
            if (enough) {
                nextStep();
            }else {

                toPayOrNot();
            }
        }else {
            //提交表单数据失败
            if (progressDoalog != null) {
                progressDoalog.dismiss();
            }
            //如果result为空，设置默认值
            if (result != null && result.getResultCode() != null) {
                result = new DataControlResult(
                        PlatformConstans.CodeFactroy.CODE_FAILURE, result
                        .getResultMessage());
            } else {
                result = new DataControlResult(
                        PlatformConstans.CodeFactroy.CODE_FAILURE,
                        "服务器连接失败");
            }
            JEREHSubmitCallBackPopWindow confirmfoot = new JEREHSubmitCallBackPopWindow();
            confirmfoot.createConfirmPanelPop(this, result, this,
                    "callBackConfirm", "callBackCancel", "重新提交");
        }
    }

    /**
     * Shows a full-screen, centered popup asking whether to top up the deposit. Confirm dismisses
     * it and opens RechargeMarginActivity; cancel only dismisses it.
     */
    private void toPayOrNot() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.submit_confirm_pop_menu, null);
        TextView mMsg = (TextView) view.findViewById(R.id.confirmMsg);
        mMsg.setText("保证金余额不足!是否去充值?");
        Button mConfirmBtn = (Button) view.findViewById(R.id.confirmBtn);
        Button mCancelBtn = (Button) view.findViewById(R.id.cancelBtn);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setAnimationStyle(R.style.JEREHPopWindow);
        window.showAtLocation(view, Gravity.CENTER, 0, 0);

        // 去充值保证金
        mConfirmBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
                ActivityAnimationUtils.commonTransition(
                        XuqiudanBaojiaViewActivity.this,
                        RechargeMarginActivity.class,
                        4);
            }
        });
        // 取消充值
        mCancelBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();

            }
        });
    }

    /**
     * Unlike isCanToRole, this check does not reject a zero count. It does require the agreement
     * checkbox when bjz2 is visible, which happens when no deposit is needed.
     */
    private boolean mcheckData() {
        boolean cango = false;

        if ("".equalsIgnoreCase(t5.getText().toString().trim())) {
            commonToastDefined("亩数不能为空", 14);
        }
        else if (Double.valueOf(t5.getText().toString().trim()) > Double.valueOf(farmWork.getAcreage().trim())) {
            commonToastDefined("亩数超出需求亩数", 14);
        }
        else if ("".equalsIgnoreCase(t6.getText().toString().trim())) {
            commonToastDefined("报价不能为空", 14);
        } else {
            try {
                if (!(Integer.valueOf(t6.getText().toString().trim()) >= 1 && Integer.valueOf(t6.getText().toString().trim()) <= 999)) {
                    commonLongToastDefined("期望价格介于1~999(元)", false);
                    return false;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                commonLongToastDefined("期望价格介于1~999(元)", false);
                return false;
            }
            if ("".equalsIgnoreCase(t7.getText().toString().trim())) {
                commonToastDefined("日期不能为空", 14);
            } else if ("".equalsIgnoreCase(sum.getText().toString().trim())) {
                commonToastDefined("台数不能为空", 14);
            }
            else {
                // Both conditions must hold to block: the box is unchecked and the no-deposit
                // panel is showing.
                if (!isbaozhen.isChecked()&&findViewById(R.id.bjz2).getVisibility() == View.VISIBLE) {
                    commonToastDefined("作业协议未勾选", 14);
                }else {
                    cango = true;
                }

            }
        }
        return cango;
    }

    //根据保证金来加载输入框
    public void newThreadToData3(){
        try{
            Handler handler = new Handler();
            Runnable callBack = new Runnable(){
                public void run(){
                    try{
                        // --------取出数据绑定到界面--------
                        price=(String) result.getResultObject();
                        // A null or empty price leaves the old total and does not set the PRICE
                        // map entry.
                        if (price!=null&&!price.equals("")){
                            TextView textView1 = (TextView) findViewById(R.id.needMoney);
                            textView1.setText(DataUtil.StringToDouble(price)+"元/台");
                            TextView textView2 = (TextView) findViewById(R.id.bao_zheng_jin_e);
                            String machineSum = sum.getText().toString().trim();
                            if (!machineSum.equals("")) {
                                // For example, a count of "2" and a price of "80" give 2.0 × 80.0
                                // = 160.0, passed through DataUtil.StringToDouble for display.
                                textView2.setText("  "+DataUtil.StringToDouble((Double.valueOf(machineSum) *Double.valueOf(price))+""));
                            }
                            PlatformConstans.OBJECT_MAP.put("PRICE",price);
                        }
                    }
                    catch(Exception e){
                        // -----------返回了错误信息-----------
                        e.getStackTrace();
                    }
                }
            };
            Thread thread = new Thread(){
                public void run(){
                    try{
                        // --------异步获取保证金单价--------
                        result = FindDetailService.machinePrice(XuqiudanBaojiaViewActivity.this);
                    }
                    catch(Exception e){
                    }
                    // The callback is posted even if the fetch threw, and it then reads whatever
                    // result holds.
                    handler.post(callBack);
                }
            };
            thread.start();
        }catch(Exception e){
        }
    }
}

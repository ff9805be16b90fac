/*
 * Runs a three-step registration inside one activity: step one takes a phone number, region and
 * verification code, step two a password, and step three age, nickname, identity type and at least
 * one machine. The three step layouts are inflated once and swapped into a single container by
 * setView according to pageIdx, so entered values survive moving back and forth. Each step's
 * button validates its fields, copies them into the shared register Member and raises pageIdx,
 * while the back key and the top back button lower it again. Network calls run on plain threads
 * that store into the inherited result field and post a callback to a Handler created on the UI
 * thread. Machines come back from AddMachineActivity through the MACHINE_ITEM slot of
 * PlatformConstans.OBJECT_MAP, which onResume drains.
 */
package com.dorsara.system.register;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.SeleteAreaView;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.ui.ListViewForScroll;
import com.dorsara.platform.ui.popwindow.JEREHSubmitCallBackPopWindow4;
import com.dorsara.system.activity.entity.AddMachine;
import com.dorsara.system.activity.entity.Maps;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.fragment.WebviewOnlyActivity2;
import com.dorsara.system.activity.wode.AddMachineActivity;
import com.dorsara.system.activity.wode.service.MyInfoService;
import com.dorsara.system.activity.wode.service.RegisterControlService;
import com.dorsara.system.adapter.MapsAdapter;
import com.dorsara.system.adapter.RegMachineListAdapter;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.constant.SystemConstant;
import com.dorsara.system.contans.BusinessModelContans;
import com.dorsara.system.login.DengluViewActivity;
import com.dorsara.system.login.datacontrol.UserControlService;
import com.dorsara.system.utils.ClearEditText;
import com.dorsara.system.view.TimeTextView;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Also acts as the click listener for the three step buttons, which onClick dispatches by view id.
 */
public class ZhuceViewSingleActivity extends JEREHBaseFormActivity implements
        OnClickListener {

    /**
     * Current step, 1 to 3; each change is a ++ or -- passed straight to setView, so the visible
     * step always matches it.
     */
    private int pageIdx = 1;
    private TextView bar1, bar2, bar3;

    private ClearEditText account, code, nickName, age,password1,password2;
    private CheckBox checkBox;
    /**
     * Collects the values from all three steps and is what executeSubmitFormData sends.
     */
    private Member register;
    private LinearLayout content,addBtn;
    private View view1, view2, view3;
    /**
     * Machines added on step three; initData merges repeats by brand and type, and submission
     * needs at least one entry.
     */
    private List<AddMachine> machines = new ArrayList<AddMachine>();
    private RegMachineListAdapter machineAdapter;
    private ListViewForScroll listview;
    /**
     * Position of the last long-pressed machine row, which itemSelete removes.
     */
    private int idx;
    private SeleteAreaView cityChoose;
    /**
     * Set once the server accepts the verification code, so later presses of the step-one button
     * skip the check and go straight to setOne.
     */
    private boolean isOk;
    RelativeLayout chooseMaps;
    EditText chooseMaps2;
    private View popupWindowView;
    private PopupWindow popupWindow;
    /**
     * Filled by the background fetch in newThreadToInitMaps; popup rows map one-to-one onto its
     * positions.
     */
    List<Maps> mapsList;
    /**
     * 0 means no identity type has been picked; only a popup selection sets it, and step three
     * refuses to submit while it is 0.
     */
    int userType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be set before findViewById can find the container and the progress bars.
        setContentView(R.layout.activity_zhuce_view_bar);
        content = (LinearLayout) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_space_search_failed);
        // Inflated without a parent so setView can attach each one to the container and detach it
        // again.
        view1 = LayoutInflater.from(this).inflate(R.layout.activity_zhuce_view2, null);
        view2 = LayoutInflater.from(this).inflate(R.layout.activity_shezhimima_view, null);
        view3 = LayoutInflater.from(this).inflate(R.layout.activity_wanshanxinxi_view, null);
        // Clears any machine left in the shared map so initData on the first onResume does not add
        // a stale entry.
        PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_ITEM, null);
        this.register = new Member();
        // initView must follow the inflations because it looks up fields inside them, and must
        // precede initSetClick, which uses cityChoose; setView needs the bars found there.
        initView();
        initSetClick();
        setView(pageIdx);
    }

    /**
     * Empties the container first so only the step for idx is shown, then highlights that step's
     * bar; callers reset the old bar's colour before changing pageIdx. An idx outside 1 to 3
     * leaves the screen unchanged.
     */
    private void setView(int idx){
        switch (idx){
            case 1:
                content.removeAllViews();
                content.addView(view1);
                bar1.setTextColor(getResources().getColor(com.baidu.navisdk.R.style.comm_progressdlg));
                break;
            case 2:
                content.removeAllViews();
                content.addView(view2);
                bar2.setTextColor(getResources().getColor(com.baidu.navisdk.R.style.comm_progressdlg));
                break;
            case 3:
                content.removeAllViews();
                content.addView(view3);
                bar3.setTextColor(getResources().getColor(com.baidu.navisdk.R.style.comm_progressdlg));
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the inputs inside the three step views and wires the machine list, add button,
     * identity-type picker and agreement links.
     */
    private void initView() {
        this.cityChoose = (SeleteAreaView) view1.findViewById(R.id.cityChoose);
        // A failed lookup of the identity-type picker is only printed, so the rest of the setup
        // still runs.
        try {
            chooseMaps = (RelativeLayout) view3.findViewById(R.id.chooseMaps);
            chooseMaps2 = (EditText)view3.findViewById(R.id.chooseMaps2);
            chooseMaps.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // popWindow must run first because the fetch callback reads popupWindowView.
                    popWindow();
                    newThreadToInitMaps();
                }
            });
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
        bar1 = (TextView) findViewById(R.id.bar1);
        bar2 = (TextView) findViewById(R.id.bar2);
        bar3 = (TextView) findViewById(R.id.bar3);
        this.account = (ClearEditText) view1.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_pick_point);
        this.code = (ClearEditText) view1.findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_navi_count_down);
        this.password1 = (ClearEditText) view2.findViewById(R.id.password1);
        this.password2 = (ClearEditText) view2.findViewById(R.id.password2);
        this.nickName = (ClearEditText) view3.findViewById(com.baidu.navisdk.R.string.nsdk_string_od_download_request_fail);
        this.addBtn = (LinearLayout) view3.findViewById(R.id.addBtn);
        this.listview = (ListViewForScroll) view3.findViewById(com.baidu.navisdk.R.string.nsdk_string_rp_toast_fail_no_start);
        this.age = (ClearEditText) view3.findViewById(R.id.age);
        // The adapter is given the machines list; every change below is followed by setList and
        // notifyDataSetChanged.
        machineAdapter = new RegMachineListAdapter(this,machines,this);
        listview.setAdapter(machineAdapter);
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // The position is stored before itemDelete runs so that itemSelete can later
                // remove that row.
                idx = position;
                ZhuceViewSingleActivity.this.itemDelete();
                return false;
            }

        });


        addBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared slot before opening the add screen so initData only picks up
                // an item stored after this point.
                PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_ITEM, null);
                ActivityAnimationUtils.commonTransition(ZhuceViewSingleActivity.this, AddMachineActivity.class, 7);
            }
        });

        checkBox = (CheckBox)view1.findViewById(R.id.selete);
        view1.findViewById(R.id.userRole).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the page built from SystemConstant.H5URL in WebviewOnlyActivity2 with a
                // fixed title.
                openNewWindow2(SystemConstant.H5URL + SystemConstant.REGROLE,
                        WebviewOnlyActivity2.class, "\u6ce8\u518c\u534f\u8bae");
            }
        });
        view1.findViewById(R.id.privateauth).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openNewWindow2(SystemConstant.H5URL + SystemConstant.LAWNOTICE,
                        WebviewOnlyActivity2.class, "\u6cd5\u5f8b\u58f0\u660e");
            }
        });
    }

    /**
     * Starts mclass with the URL in the "url" extra and resumeMode in the "title" extra, using
     * request code 0.
     */
    public void openNewWindow2(String url, Class<?> mclass, String resumeMode) {
        Intent mIntent = new Intent(this, mclass);
        Bundle mBundle = new Bundle();
        mBundle.putString("url", url);
        mBundle.putString("title", resumeMode);
        mIntent.putExtras(mBundle);
        startActivityForResult(mIntent, 0);
    }

    /**
     * Removes the row at idx and refreshes the list; idx must still be a valid position or remove
     * throws IndexOutOfBoundsException.
     */
    public void itemSelete(){
        machines.remove(idx);
        machineAdapter.setList(machines);
        machineAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new full-screen, focusable popup from popupwindow_crops on every open and centres
     * it over the picker.
     */
    private void popWindow() {
        LayoutInflater inflaterDl = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupWindowView = inflaterDl.inflate(R.layout.popupwindow_crops, null);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popupAnimation);
        popupWindow.showAtLocation(chooseMaps, Gravity.CENTER, 0, 0);
    }

    /**
     * Fetches identity types with RegisterControlService.getMaps on a worker thread, then fills
     * the popup list on the UI thread and handles the pick.
     */
    private void newThreadToInitMaps() {
        // Created from a click handler on the UI thread, so the posted callback runs there and may
        // touch views.
        final Handler handler = new Handler();
        final Runnable callBack = new Runnable() {
            @Override
            public void run() {
                try {
                    final ListView maps = (ListView) popupWindowView.findViewById(R.id.crops);
                    // Each type becomes a one-entry map with its name under key tv1, in mapsList
                    // order; two types give two maps.
                    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                    for (int i = 0; i < mapsList.size(); i++) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("tv1", mapsList.get(i).getName());
                        list.add(map);
                    }
                    maps.setAdapter( new MapsAdapter(ZhuceViewSingleActivity.this,list));
                    maps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes mapsList directly because the adapter rows were
                            // built in the same order.
                            chooseMaps2.setText(mapsList.get(position).getName());
                            userType = mapsList.get(position).getId();
                            popupWindow.dismiss();
                        }
                    });
                }catch (Exception e){

                }
            }
        };

        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    mapsList = RegisterControlService.getMaps(ZhuceViewSingleActivity.this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Posted even when the fetch throws, so the callback runs either way.
                handler.post(callBack);
            }
        };
        thread.start();
    }

    /**
     * Wires the top back button, the area picker, the three step buttons and the send-code button.
     */
    private void initSetClick() {
        findViewById(com.baidu.navisdk.R.string.nsdk_string_navi_to_node_bubble_format).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Steps back like onBackPressed, except that on step one it calls jumpToActivity
                // instead of the default back.
                switch (pageIdx){
                    case 1:
                        ZhuceViewSingleActivity.this.jumpToActivity();
                        break;
                    case 2:
                        // Resets this step's highlight before stepping back, since setView only
                        // colours the new step.
                        ZhuceViewSingleActivity.this.bar2.setTextColor(getResources().getColor(R.color.text_sort1));
                        ZhuceViewSingleActivity.this.setView(--pageIdx);
                        break;
                    case 3:
                        ZhuceViewSingleActivity.this.bar3.setTextColor(getResources().getColor(R.color.text_sort1));
                        ZhuceViewSingleActivity.this.setView(--pageIdx);
                        break;
                    default:
                        break;
                }
            }
        });
		cityChoose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((InputMethodManager) ZhuceViewSingleActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				// The soft keyboard is hidden before the area picker opens.
				cityChoose.onOpenPopWindow();
			}
		});
        // These three buttons are dispatched by id in onClick.
        view1.findViewById(R.id.xiayibu1).setOnClickListener(this);
        view2.findViewById(R.id.jixuwanshanxinxi).setOnClickListener(this);
        view3.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_hud_button).setOnClickListener(this);
        view1.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_option_add_via).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the phone before requesting a code: empty is rejected first, then
                // anything not matching 1 plus ten digits, so 13812345678 passes and 2381234567
                // fails.
                if("".equalsIgnoreCase(((ClearEditText) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_pick_point)).getText().toString().trim()))
                    ZhuceViewSingleActivity.this.commonToastDefined("\u8bf7\u8f93\u5165\u624b\u673a\u53f7", 14.0f);
                else if(!checkResult(((ClearEditText) view1.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_pick_point)).getText().toString().trim(),"1[0-9]{10}"))
                    ZhuceViewSingleActivity.this.commonToastDefined("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7", 14.0f);
                else {
                    newThreadToData();
                }
            }
        });
    }

    /**
     * Requests a verification code for the entered phone on a worker thread, then handles the
     * reply on the UI thread.
     */
    public void newThreadToData() {
        try {
            final Handler handler = new Handler();
            final Runnable callBack = new Runnable() {
                @Override
                public void run() {
                    try {
                        // The loading dialog is closed before either branch.
                        ZhuceViewSingleActivity.this.dismissDialog();
                        // On success a countdown starts on the send button and the phone field is
                        // locked so the code stays tied to that number, which is also passed to
                        // cityChoose.setBaiduArea; any other reply goes to submitFormDataCallBack
                        // and so to the base-class handling.
                        if(ZhuceViewSingleActivity.this.result.getResultCode() == PlatformConstans.CodeFactroy.CODE_SUCCESS){
                            ((TimeTextView) view1.findViewById(com.baidu.navisdk.R.string.nsdk_string_route_option_add_via)).startTime();
                            ((ClearEditText) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_pick_point)).setEnabled(false);
                            ((ClearEditText) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_pick_point)).setClearIconVisible(false);
                            ZhuceViewSingleActivity.this.cityChoose.setBaiduArea(((ClearEditText) findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_pick_point)).getText().toString().trim());
                        }
                        else
                            ZhuceViewSingleActivity.this.submitFormDataCallBack();
                    } catch (Exception ex) {
                        ex.getStackTrace();
                    }
                }
            };

            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        ZhuceViewSingleActivity.this.showSearchLoad();
                        ZhuceViewSingleActivity.this.result = MyInfoService.sendCodeId(ZhuceViewSingleActivity.this,
                                ((ClearEditText) view1.findViewById(com.baidu.navisdk.R.string.nsdk_string_rg_pick_point)).getText().toString().trim());
                    } catch (Exception ex) {
                        // A thrown request leaves result null before the callback is posted.
                        ZhuceViewSingleActivity.this.result = null;
                    }
                    handler.post(callBack);
                }
            };
            thread.start();
        } catch (Exception ex) {
        }
    }

    /**
     * These base-form hooks do nothing for this screen.
     */
    @Override
    public void initLayoutData() {
    }

    @Override
    public void initFormObject() {
    }

    @Override
    public void saveFormDataAsDraft(Integer draftType) {
    }

    /**
     * Registers the collected Member with its machines and the trimmed code, first putting a
     * Member holding only mobile and password on CustomApplication; the reply is kept in result
     * for submitFormDataCallBack.
     */
    @Override
    public void executeSubmitFormData() {
        RegisterControlService regControlService = new RegisterControlService(this);
        Member member = new Member();
        member.setMobile(register.getAccount());
        member.setPassword(register.getPassword());
        CustomApplication.getInstance().setMember(member);
        this.result = regControlService.userRegister(register, machines, code.getText().toString().trim());
    }

    @Override
    public void submitFormDataCallBack() {
        // Goes to the login screen only when the code is success and the message contains a fixed
        // marker text, after setting ZHUCESUCCESS to 1 in OBJECT_MAP; every other reply is left to
        // the base class.
        if (this.result.getResultCode() == PlatformConstans.CodeFactroy.CODE_SUCCESS) {
			if (this.result.getResultMessage().indexOf("\u6ce8\u518c\u6210\u529f") >= 0) {
				PlatformConstans.OBJECT_MAP.put(
						"ZHUCESUCCESS", 1);
				ActivityAnimationUtils.commonTransitionFinish(this,
						DengluViewActivity.class, 4);
			} else {
				super.submitFormDataCallBack();
			}
		} else {
			super.submitFormDataCallBack();
		}
	}

    @Override
    public boolean checkFormData() {
        // Always passes; each step's fields are validated in onClick instead.
        boolean flag = true;
        return flag;
    }

    // 校验验证码，通过后进入下一步
    public void newThreadToChange() {
        try {
            // Created on the calling UI thread so the callback can update views.
            final Handler handler = new Handler();
            final Runnable callBack = new Runnable() {
                @Override
                public void run() {
                    try {
                        // On success isOk is set, so later presses skip the server check; setOne
                        // still validates the phone before advancing.
                        if(ZhuceViewSingleActivity.this.result.getResultCode() == PlatformConstans.CodeFactroy.CODE_SUCCESS){
                            isOk = true;
                            ZhuceViewSingleActivity.this.setOne();
                        }
                        else{
                            // Any other reply is shown in a confirm popup.
                            new JEREHSubmitCallBackPopWindow4().createConfirmPanelPop(
                                    ZhuceViewSingleActivity.this, ZhuceViewSingleActivity.this.result,
                                    ZhuceViewSingleActivity.this, "", "", "\u786e\u8ba4");
                        }
                    } catch (Exception ex) {
                        ex.getStackTrace();
                    }
                }
            };

            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        UserControlService userControlService = new UserControlService(ZhuceViewSingleActivity.this);
                        // Checks the trimmed code text with
                        // UserControlService.checkSecturityAction.
                        ZhuceViewSingleActivity.this.result = userControlService.checkSecturityAction(code.getText().toString().trim());
                    } catch (Exception ex) {
                        ZhuceViewSingleActivity.this.result = null;
                    }
                    handler.post(callBack);
                }
            };
            thread.start();
        } catch (Exception ex) {
        }
    }

    /**
     * Validates the phone again, copies it and the chosen region into register, and advances to
     * step two.
     */
    private void setOne(){
        String phone = account.getText().toString().trim();
        if ("".equals(phone))
            this.commonToastDefined("\u8bf7\u8f93\u5165\u624b\u673a\u53f7", 14.0f);
        else if (!checkResult(phone,"1[0-9]{10}"))
            this.commonToastDefined("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7", 14.0f);
        else {
            register.setAccount(phone);
            register.setMobile(phone);
            // An empty address means no region was picked, so all three region ids are sent as 0.
            if (cityChoose.getAddress().equals("")) {
                register.setProvinceId(0);
                register.setCityId(0);
                register.setAreaId(0);
            }else {
                register.setProvinceId(cityChoose.getmCurrentProviceId());
                register.setCityId(cityChoose.getmCurrentCityId());
                register.setAreaId(cityChoose.getmCurrentDistrictId());
            }
            register.setAddress(cityChoose.getAddress());
            // Resets step one's highlight before advancing.
            bar1.setTextColor(getResources().getColor(R.color.text_sort1));
            setView(++pageIdx);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Final step: needs at least one machine, a non-empty age and an identity type,
            // checked in that order.
            case com.baidu.navisdk.R.string.nsdk_string_rg_hud_button:
                if (this.machines.size() == 0)
                    this.commonToastDefined("\u81f3\u5c11\u6dfb\u52a0\u4e00\u6761\u519c\u673a\u4fe1\u606f", 14.0f);
                else if ("".equals(age.getText().toString().trim()))
                    ZhuceViewSingleActivity.this.commonToastDefined("\u8bf7\u8f93\u5165\u60a8\u7684\u5e74\u9f84", 14.0f);
				else if (userType == 0)
					ZhuceViewSingleActivity.this.commonToastDefined("\u8bf7\u9009\u62e9\u4f60\u7684\u8eab\u4efd\u7c7b\u578b", 14.0f);
                else {
                    register.setUserType(userType);
                    // Integer.valueOf throws NumberFormatException when the trimmed age text is
                    // not a decimal integer.
                    register.setAge(Integer.valueOf(age.getText().toString().trim()));
                    register.setNickName(nickName.getText().toString().trim());
                    // Hands the filled register to the base-class submit flow with the argument 3.
                    this.onSubmitFormDataListener(3);
                }
                break;
            case R.id.jixuwanshanxinxi:
                String pwd1 = password1.getText().toString().trim();
                String pwd2 = password2.getText().toString().trim();
                // Both fields must be filled and equal before length is checked; the trimmed
                // length must be 6 to 24, so 5 characters fail and 6 pass.
                if("".equals(pwd1) || "".equals(pwd2))
                    this.commonToastDefined("\u8bf7\u8f93\u5165\u5bc6\u7801", 14.0f);
                else if(!pwd1.equals(pwd2))
                    this.commonToastDefined("\u7b2c\u4e8c\u6b21\u5bc6\u7801\u8f93\u5165\u9519\u8bef", 14.0f);
                else if(pwd1.length()<6 || pwd1.length()>24){
                    this.commonToastDefined(".\u8f93\u5165\u5bc6\u78016-24\u4e2a\u5b57\u7b26\uff0c\u4ec5\u5b57\u6bcd\u3001\u6570\u5b57\u548c\u7279\u6b8a\u5b57", 14.0f);
                } else {
                    register.setPassword(pwd1);
                    bar2.setTextColor(getResources().getColor(R.color.text_sort1));
                    setView(++pageIdx);
                }
                break;
            case R.id.xiayibu1:
                // Once isOk is set the code and agreement checks are skipped; otherwise the code
                // must be non-empty and the agreement box ticked before the server check.
                if(isOk)
                    setOne();
                else if ("".equals(code.getText().toString().trim()))
                    this.commonToastDefined("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801", 14.0f);
                else if(!checkBox.isChecked())
                    this.commonToastDefined("\u8bf7\u9605\u8bfb\u6ce8\u518c\u534f\u8bae\u548c\u6cd5\u5f8b\u58f0\u660e", 14.0f);
                else {
                    newThreadToChange();
                }
                break;
        }
    }

    /**
     * Returns whether the whole first argument matches the regex in the second; matches rejects
     * partial matches, so 138123456789 (twelve digits) fails against 1[0-9]{10}.
     */
    public static boolean checkResult(String patternString, String content) {
        Pattern pattern = Pattern.compile(content);//构造一个pattern示例
        Matcher match = pattern.matcher(patternString);//给pattern绑定目标串
        boolean find = match.matches();//查找是否匹配,匹配范围是整个串
        return find;
    }

    @Override
    public void onBackPressed() {
        // Steps back through the form; only on step one does back leave the screen.
        switch (pageIdx){
            case 1:
                super.onBackPressed();
                break;
            case 2:
                bar2.setTextColor(getResources().getColor(R.color.text_sort1));
                setView(--pageIdx);
                break;
            case 3:
                bar3.setTextColor(getResources().getColor(R.color.text_sort1));
                setView(--pageIdx);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        AddMachine model = new AddMachine();
        // Takes the machine out of the shared slot and clears it so a later onResume does not add
        // it twice.
        if (PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_ITEM) != null) {
            model = (AddMachine) PlatformConstans.OBJECT_MAP.get(BusinessModelContans.MACHINE_ITEM);
            PlatformConstans.OBJECT_MAP.put(BusinessModelContans.MACHINE_ITEM, null);
            boolean isHave = false;
            if (machines != null && machines.size() > 0) {
                for (AddMachine machine : machines) {
                    // A machine with the same brand and type id is merged by adding counts, e.g.
                    // an existing 2 plus a new 3 gives 4 and no new row.
                    if (model.getBrandId() == machine.getBrandId() && model.getTypeId() == machine.getTypeId()) {
                        //标识已存在添加过了
                        machine.setMath(machine.getMath() + model.getMath());
                        isHave = true;
                        break;
                    }
                }
            }
            // Only unmatched machines are appended.
            if (isHave == false) {
                this.machines.add(model);
            }
            machineAdapter.setList(machines);
            machineAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including from the add-machine screen, to pick up a
        // newly stored machine.
        initData();
    }
}

/*
 * Wraps the server calls for password login, the sign-in check and sign-in, position upload, code
 * login, code verification and member lookup by mobile number. Each method builds an
 * HttpJSONSynClient, sets an action path and parameters, posts, and maps client errors or thrown
 * exceptions to failure or server-error codes. The methods that return a DataControlResult start
 * from a failure result carrying the network-error text, so any path that does not overwrite it
 * still reports failure. The sign-in and position calls read the member id from the
 * CustomApplication singleton, so a member must already be stored there.
 */
package com.dorsara.system.login.datacontrol;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.activity.utils.DeviceUtil;
import com.dorsara.platform.activity.utils.StringUtil;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.http.HttpJSONSynClient;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.common.datacontrol.base.BaseControlService;
import com.valdafen.driver_mobile.R;

/**
 * 用户接口
 *
 */
public class UserControlService extends BaseControlService {

    /**
     * Supplies string resources and is handed to every HTTP client created by the instance
     * methods.
     */
    private Context context;

    public UserControlService(Context context) {
        this.context = context;
    }

    /**
     * 用户登陆方法
     */
    public DataControlResult userLogin(String mobile, String pwd) {
        DataControlResult result = null;
        try {
            // The result is created inside the try so the catch block can rewrite it with the
            // server-error code.
            result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE,
                    context.getString(R.string.control_net_error));
            HttpJSONSynClient httpClient = new HttpJSONSynClient(context);
            httpClient.setUrl("/phone/loginActivity.action");
            httpClient.putParam("account", mobile);
            httpClient.putParam("password", pwd);
            // 地区
            httpClient.putParam("provinceName", StringUtil.formatString(CustomApplication.getInstance().getProvince()));
            httpClient.putParam("cityName", StringUtil.formatString(CustomApplication.getInstance().getCity()));
            httpClient.putParam("areaName", StringUtil.formatString(CustomApplication.getInstance().getDistrict()));

            // 系统参数
            httpClient.putParam("release", Build.VERSION.RELEASE); // 版本
            httpClient.putParam("fingerorint", Build.FINGERPRINT); // 系统版本ID
            httpClient.putParam("hardware", Build.MODEL); // 设备型号
            httpClient.putParam("appversion", DeviceUtil.getVersionName(context)); // App版本
            httpClient.putParam("idx", 2);

            httpClient.post();
            if (httpClient.hasErrors()) {
                // The error text is appended only when the error list prints as something other
                // than empty or "[]"; e.g. a list holding "bad password" gives "登录失败:[bad
                // password]", while an empty list gives just "登录失败".
                if (httpClient.getAllErrors().toString() != null
                        && !httpClient.getAllErrors().toString().equals("")
                        && !httpClient.getAllErrors().toString().equals("[]")) {
                    result.setResultMessage("登录失败:" + httpClient.getAllErrors().toString());
                } else {
                    result.setResultMessage("登录失败");
                }
                result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
            } else {
                // 设置返回值
                result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
                result.setResultMessage(context.getString(com.jerei.im.timchat.R.string.control_success));
                // The member comes from the response field "en", and the "complete" flag is mapped
                // onto townId: true gives 0, false gives 1.
                Member member = httpClient.getObject(Member.class, "en");
                boolean complete = httpClient.getObject(boolean.class, "complete");
                if (complete) {
                    member.setTownId(0);
                } else {
                    member.setTownId(1);
                }
                result.setResultObject(member);
            }
        } catch (Exception e) {
            Log.e("Systemout", e.toString());
            result.setResultMessage(context.getString(R.string.control_server_error));
            result.setResultCode(PlatformConstans.CodeFactroy.CODE_SERVER_ERROR);
        }
        return result;
    }

    /**
     * 检查签到
     */
    public boolean userSign() {
        DataControlResult result = null;
        // Starts as true, so an error response or an exception makes the method return true; only
        // a successful call returns the server's "sign" value.
        boolean temp = true;
        try {
            result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE,
                    context.getString(R.string.control_net_error));
            HttpJSONSynClient httpClient = new HttpJSONSynClient(context);
            httpClient.setUrl("/phone/hasSignInAction.action");
            httpClient.putParam("memberId", CustomApplication.getInstance().getMember().getMemberId());
            httpClient.post();
            if (httpClient.hasErrors()) {
                result.setResultMessage("获取失败:" + httpClient.getAllErrors().toString());
                result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
                temp = true;
            } else {
                // 设置返回值
                result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
                result.setResultMessage(context.getString(com.jerei.im.timchat.R.string.control_success));
                temp = httpClient.getObject(Boolean.class, "sign");
            }
        } catch (Exception e) {
            Log.e("Systemout", e.toString());
            result.setResultMessage(context.getString(R.string.control_server_error));
            result.setResultCode(PlatformConstans.CodeFactroy.CODE_SERVER_ERROR);
        }
        return temp;
    }

    /**
     * 签到
     */
    public boolean gotoSign() {
        DataControlResult result = null;
        // Starts as false, so an error response or an exception makes the method return false;
        // only a successful call returns the server's "sign" value.
        boolean temp = false;
        try {
            result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE,
                    context.getString(R.string.control_net_error));
            HttpJSONSynClient httpClient = new HttpJSONSynClient(context);
            httpClient.setUrl("/phone/signInAction.action");
            httpClient.putParam("memberId", CustomApplication.getInstance().getMember().getMemberId());
            httpClient.post();
            if (httpClient.hasErrors()) {
                result.setResultMessage("签到失败:" + httpClient.getAllErrors().toString());
                result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
                temp = false;
            } else {
                // 设置返回值
                result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
                result.setResultMessage(context.getString(com.jerei.im.timchat.R.string.control_success));
                temp = httpClient.getObject(Boolean.class, "sign");
            }
        } catch (Exception e) {
            Log.e("Systemout", e.toString());
            result.setResultMessage(context.getString(R.string.control_server_error));
            result.setResultCode(PlatformConstans.CodeFactroy.CODE_SERVER_ERROR);
        }
        return temp;
    }

    /**
     * 登陆成功后的位置上传服务器
     */
    public void gotoLoc(Double lng, Double lat) {
        DataControlResult result = null;
        try {
            result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE,
                    context.getString(R.string.control_net_error));
            HttpJSONSynClient httpClient = new HttpJSONSynClient(context);
            httpClient.setUrl("/phone/submitPosition.action");
            httpClient.putParam("lng", lng);
            httpClient.putParam("lat", lat);
            httpClient.putParam("memberId", CustomApplication.getInstance().getMember().getMemberId());
            httpClient.post();
        } catch (Exception e) {
            Log.e("Systemout", e.toString());
            result.setResultMessage(context.getString(R.string.control_server_error));
            result.setResultCode(PlatformConstans.CodeFactroy.CODE_SERVER_ERROR);
        }
    }

    /**
     * Same request shape as userLogin, but it sends the code as "security" and the number as
     * "mobile" to a different action; on error the message always includes the error list text,
     * even when that list is empty.
     */
    public DataControlResult userLoginBycode(String code, String mobile) {
        DataControlResult result = null;
        try {
            result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE,
                    context.getString(R.string.control_net_error));
            HttpJSONSynClient httpClient = new HttpJSONSynClient(context);
            httpClient.setUrl("/phone/easyLoginActivity.action");
            httpClient.putParam("security", code);
            httpClient.putParam("mobile", mobile);
            // 地区
            httpClient.putParam("provinceName", StringUtil.formatString(CustomApplication.getInstance().getProvince()));
            httpClient.putParam("cityName", StringUtil.formatString(CustomApplication.getInstance().getCity()));
            httpClient.putParam("areaName", StringUtil.formatString(CustomApplication.getInstance().getDistrict()));
            // 系统参数
            httpClient.putParam("release", Build.VERSION.RELEASE); // 版本
            httpClient.putParam("fingerorint", Build.FINGERPRINT); // 系统版本ID
            httpClient.putParam("hardware", Build.MODEL); // 设备型号
            httpClient.putParam("appversion", DeviceUtil.getVersionName(context)); // App版本
            httpClient.putParam("idx", 2);
            httpClient.post();
            if (httpClient.hasErrors()) {
                result.setResultMessage("登录失败:" + httpClient.getAllErrors().toString());
                result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
            } else {
                // 设置返回值
                result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
                result.setResultMessage(context.getString(com.jerei.im.timchat.R.string.control_success));
                Member member = httpClient.getObject(Member.class, "en");
                // Same townId mapping as in userLogin: a true "complete" flag gives 0, a false one
                // gives 1.
                boolean complete = httpClient.getObject(Boolean.class, "complete");
                if (complete) {
                    member.setTownId(0);
                } else {
                    member.setTownId(1);
                }
                result.setResultObject(member);
            }
        } catch (Exception e) {
            Log.e("Systemout", e.toString());
            result.setResultMessage(context.getString(R.string.control_server_error));
            result.setResultCode(PlatformConstans.CodeFactroy.CODE_SERVER_ERROR);
        }
        return result;
    }

    /**
     * 校验验证码
     */
    public DataControlResult checkSecturityAction(String code) {
        DataControlResult result = null;
        try {
            result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE,
                    context.getString(R.string.control_net_error));
            HttpJSONSynClient httpClient = new HttpJSONSynClient(context);
            httpClient.setUrl("/phone/checkSecturityAction.action");
            httpClient.putParam("security", code);
            httpClient.post();
            // A response body equal to "can't resolve host" is treated as a failure even when the
            // client reports no errors.
            if (httpClient.hasErrors() || httpClient.getResp().equals("can't resolve host")) {
                result.setResultMessage("验证失败:" + httpClient.getAllErrors().toString());
                result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
            } else {
                // 设置返回值
                result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
                result.setResultMessage(context.getString(com.jerei.im.timchat.R.string.control_success));
                // On success the member read from "en" becomes the result object; no townId
                // mapping is applied here.
                Member member = httpClient.getObject(Member.class, "en");
                result.setResultObject(member);
            }
        } catch (Exception e) {
            Log.e("Systemout", e.toString());
            result.setResultMessage(context.getString(R.string.control_server_error));
            result.setResultCode(PlatformConstans.CodeFactroy.CODE_SERVER_ERROR);
        }
        return result;
    }


    /**
     * Static, so it takes its own Context; it returns only the memberId for the phone number, and
     * 0 when the request fails or throws. The DataControlResult it fills stays local to the
     * method.
     */
    public static int sendCodeId2(Context context, String phone) {
        DataControlResult result = null;
        int memberId = 0;
        try {
            result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE,
                    context.getString(R.string.control_net_error));
            HttpJSONSynClient httpClient = new HttpJSONSynClient(context);
            httpClient.setUrl("/phone/securityFindAction.action");
            httpClient.putParam("mobile", phone);
            httpClient.post();
            if (httpClient.hasErrors()) {
                // Only the exact error text "操作失败" rewrites the result message; in every error
                // case memberId stays 0.
                if (httpClient.getAllErrorString().equals("操作失败")) {
                    result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
                    result.setResultMessage("提交失败:" + httpClient.getAllErrors().toString());
                }
            } else {
                result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
                result.setResultMessage("操作成功");
                // memberId is read from the response field "memberId" and is the method's only
                // output.
                memberId = httpClient.getObject(Integer.class, "memberId");
            }
        } catch (Exception e) {
            Log.e("Systemout", e.toString());
            result.setResultMessage(context.getString(R.string.control_server_error));
            result.setResultCode(PlatformConstans.CodeFactroy.CODE_SERVER_ERROR);
        }
        return memberId;
    }
}

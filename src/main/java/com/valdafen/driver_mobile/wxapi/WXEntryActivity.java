/*
 * Receives WeChat SDK callbacks for auth and share requests and turns them into app actions. A
 * successful auth response keeps the returned code and starts the base form submission;
 * executeSubmitFormData then uses the mode saved by PayUtil in OBJECT_MAP to either bind WeChat to
 * the current member or log in with it, and submitFormDataCallBack applies the result. A
 * successful share is recorded on a worker thread using SHARELOG and SHAREID from the same map
 * before navigating away. Other responses just call jumpToActivity.
 */
package com.valdafen.driver_mobile.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import com.dorsara.platform.activity.JEREHBaseFormActivity;
import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.db.JEREHDBService;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.activity.expert.FindDetailExpertService;
import com.dorsara.system.activity.wode.service.FindDetailService;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.contans.BusinessModelContans;
import com.dorsara.system.im.IMHelper;
import com.valdafen.driver_mobile.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends JEREHBaseFormActivity implements
		IWXAPIEventHandler {

	private IWXAPI api;

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	/**
	 * Compared with resp.getType(); bind and login both send auth requests, so both arrive as this
	 * login type.
	 */
	private static final int RETURN_MSG_TYPE_LOGIN = 1;// 登录
	private static final int RETURN_MSG_TYPE_SHARE = 2; // 分享

	private String code;

	private Member member;

	private int idx;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.wx_result);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent before handling keeps getIntent consistent when the running
		// activity receives a new response.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			switch (resp.getType()) {
			case RETURN_MSG_TYPE_LOGIN:
				code = ((SendAuth.Resp) resp).code;
				onSubmitFormDataListener(3);
				break;
			case RETURN_MSG_TYPE_SHARE:
				newThreadToData();
				commonLongToastDefined("分享成功", true);
				break;
			default:
				jumpToActivity();
				break;
			}
			break;
		default:
			jumpToActivity();
			break;
		}
	}

	@Override
	public void initLayoutData() {

	}

	@Override
	public void initFormObject() {

	}

	/**
	 * 
	 * @Description: 分享成功后开启新线程记录分享，然后跳转
	 * 
	 * @return void
	 */
	public void newThreadToData() {
		try {

			/**
			 * 调用线程相关变量
			 */
			final Handler handler = new Handler();
			Runnable callBack = new Runnable() {
				public void run() {
					try {
						jumpToActivity();
					} catch (Exception e) {
						e.getStackTrace();
					}
				}
			};

			Thread thread = new Thread() {
				public void run() {
					try {
						// A missing SHARELOG or SHAREID becomes the string "null", which parseInt
						// rejects; that exception is caught and nothing is recorded, as with
						// values other than 1 or 2.
						if (Integer
								.parseInt(String
										.valueOf(PlatformConstans.OBJECT_MAP
												.get("SHARELOG"))) == 1) {
							FindDetailExpertService.shareDailyAction(
									WXEntryActivity.this,
									Integer.parseInt(String
											.valueOf(PlatformConstans.OBJECT_MAP
													.get("SHAREID"))));
						} else if (Integer
								.parseInt(String
										.valueOf(PlatformConstans.OBJECT_MAP
												.get("SHARELOG"))) == 2) {
							FindDetailExpertService.shareQuestionAction(
									WXEntryActivity.this,
									Integer.parseInt(String
											.valueOf(PlatformConstans.OBJECT_MAP
													.get("SHAREID"))));
						}
					} catch (Exception e) {
					}
					// Posted after the try block, so the jump happens whether or not recording
					// succeeded.
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception e) {
		}
	}

	@Override
	public void executeSubmitFormData() {

		// Expects the Integer mode stored by PayUtil.bindWx (1) or loginWx (2); any other value
		// leaves result unchanged.
		idx = (Integer) PlatformConstans.OBJECT_MAP
				.get(BusinessModelContans.WEIXINREGINS);

		switch (idx) {
		case 1:
			result = FindDetailService.bindWx(WXEntryActivity.this, code);
			break;
		case 2:
			result = FindDetailService.wxLogin(WXEntryActivity.this, code);
			break;
		default:
			break;
		}
	}

	@Override
	public void submitFormDataCallBack() {
		if (result != null && result.getResultCode() != null
				&& result.getResultCode().equalsIgnoreCase(PlatformConstans.CodeFactroy.CODE_SUCCESS)) {
			switch (idx) {
			case 1:// 绑定success---调用跳转方法
				// A switch block is one scope, so this local is also the member assigned in case
				// 2; the member field is not written here.
				Member member = CustomApplication.getInstance().getMember();
				member.setWeixinNo((String) result.getResultObject());// 成功后将返回的weixinNo赋值到CustomApplication中的user以供使用
				jumpToActivity();
				break;
			case 2:// wx登录success
				member = (Member) result.getResultObject();

				String jm = member.getPassword();
				member.setPwdJm(jm);
				member.setPassword(jm);
				CustomApplication.getInstance().setMember(member);

				// Deleting all rows first leaves exactly one stored Member, the one just logged
				// in.
				JEREHDBService.deleteAll(WXEntryActivity.this, Member.class);
				JEREHDBService.saveOrUpdate(WXEntryActivity.this, member);

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				//im登录
				IMHelper.newIMHelper(this).manualLogin(member.getAccount(),
						member.getImSig(),
						member.getImgUrl(),
						member.getNickName(),
						member.getAreaName());
				try {
					if (PlatformConstans.CommParams.loginToClass == null) {
						this.finish();
					} else {
						ActivityAnimationUtils.commonTransitionFinish(
								WXEntryActivity.this, PlatformConstans.CommParams.loginToClass,
								4);
					}
				} catch (Exception e) {
					String aa = "" + e;
				}
				break;
			default:
				jumpToActivity();
				break;
			}

		} else {
			if (progressDoalog != null) {
				progressDoalog.dismiss();
			}
			// A result with a code keeps its message; a missing result or code gives the
			// connection-failed text plus any message, e.g. a null code with message "x" yields
			// that text followed by x. Brackets are then stripped, so "[expired]" shows as
			// expired.
			if (result != null && result.getResultCode() != null) {
				result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE,
						result.getResultMessage());
			} else {
				result = new DataControlResult(PlatformConstans.CodeFactroy.CODE_FAILURE, "服务器连接失败"
						+ (result != null && result.getResultMessage() != null
								? result.getResultMessage() : ""));
			}
			commonLongToastDefined(result.getResultMessage().replace("[", "")
					.replace("]", ""), false);
			jumpToActivity();
		}
	}

	@Override
	public void saveFormDataAsDraft(Integer tg) {

	}

	@Override
	public boolean checkFormData() {
		return true;
	}

}

package com.dorsara.system.constant;

import android.app.Activity;

import com.dorsara.platform.activity.utils.ActivityAnimationUtils;
import com.dorsara.platform.config.SystemConfig;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.system.activity.entity.Member;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.login.DengluViewActivity;

/**
 * 系统常量: H5 页面地址, 支付页地址, 登录状态
 */
public class SystemConstant {

	/** H5 页面根地址 (配置项 sys.url.h5, 末尾不带 "/") */
	public static final String H5URL = SystemConfig.get("sys.url.h5");

	/** 注册协议 */
	public static final String REGROLE = "/wei/work/driver/reg_role.jsp";

	/** 法律声明 */
	public static final String LAWNOTICE = "/wei/work/driver/law_notice.jsp";

	/** 金币规则 */
	public static final String GOLDMARGIN = "/wei/work/driver/gold_rule.jsp";

	/**
	 * Logged in: a member with an account is set
	 */
	public static boolean isLogin() {
		Member member = CustomApplication.getInstance().getMember();
		return member != null && member.getAccount() != null;
	}

	/**
	 * Opens target when isOk is true or the user is logged in; otherwise target is kept in
	 * loginToClass and the login screen opens. Returns whether target was opened.
	 */
	public static boolean isLogin(Activity activity, Class<?> target, boolean isOk) {
		if (isOk || isLogin()) {
			ActivityAnimationUtils.commonTransition(activity, target, 7);
			return true;
		}
		PlatformConstans.CommParams.loginToClass = target;
		ActivityAnimationUtils.commonTransition(activity, DengluViewActivity.class, 4);
		return false;
	}

	/**
	 * H5 页面: 1 维修站, 3 农机快贷, 9 农技课堂
	 */
	public static String urlH5(int idx) {
		switch (idx) {
		case 1:
			return loginUrl("", "/wei/repair/owner/app_owner_index.jsp");
		case 3:
			return loginUrl("", "/wei/zhuanti/credit_from.jsp");
		case 9:
			return loginUrl("", "/wei/work/driver/course_list.jsp");
		default:
			return H5URL;
		}
	}

	/**
	 * 社区页面, height 为页面高度: 0 动态, 1 问答, 6 新闻资讯, 8 我的关注, 9 我的收藏
	 */
	public static String urlExpertH5(int idx, int height) {
		String params = "&params=h|" + height;
		switch (idx) {
		case 0:
			return loginUrl(params, "/wei/work/driver/daily_list.jsp");
		case 1:
			return loginUrl(params, "/wei/work/driver/quetion_list.jsp");
		case 6:
			return loginUrl(params, "/wei/work/driver/news.jsp");
		case 8:
			return loginUrl(params, "/wei/work/member/driver/focus_quetions.jsp");
		case 9:
			return loginUrl(params, "/wei/work/member/driver/driver_collect_work.jsp");
		default:
			return H5URL;
		}
	}

	/**
	 * The machine work agreement of order orderId; type 1 is the driver's side
	 */
	public static String marginRole(int orderId, int type) {
		return loginUrl("&params=id|" + orderId + ",type|" + type, "/wei/work/driver/operating_agreement.jsp");
	}

	/**
	 * 支付宝支付页. type: 1 余额充值, 2 保证金, 4 金币
	 */
	public static String drawMoneyZFB(int type, String amount) {
		return payUrl("pay/alipay.action", type, amount);
	}

	/**
	 * 银联支付页, type 同 drawMoneyZFB
	 */
	public static String drawMoneyYL(int type, String amount) {
		return payUrl("pay/unionpay.action", type, amount);
	}

	private static String payUrl(String path, int type, String amount) {
		return SystemConfig.get("sys.url.root") + path + "?type=" + type + "&amount=" + amount
				+ "&memberId=" + CustomApplication.getInstance().getMember().getMemberId();
	}

	/**
	 * Logged in: the page is opened through app_login.do with the member's id and password, as the
	 * screens do; otherwise the page itself.
	 */
	private static String loginUrl(String params, String to) {
		if (!isLogin()) {
			return H5URL + to;
		}
		Member member = CustomApplication.getInstance().getMember();
		return H5URL + "/app_login.do?userid=" + member.getMemberId() + "&password=" + member.getPwdJm()
				+ params + "&to=" + to;
	}
}

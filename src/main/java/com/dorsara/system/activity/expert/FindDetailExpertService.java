/*
 * Static calls to the community server. Three fetch the share text of a news, video or article
 * item by its id. Two record, for the logged-in member, that a post or a question was shared. Each
 * posts the id through a new HttpJSONSynClient and treats the request as failed when the client
 * reports errors or returns the resolve-host message.
 */
package com.dorsara.system.activity.expert;

import android.content.Context;
import android.util.Log;

import com.dorsara.platform.activity.ShareText;
import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.http.HttpJSONSynClient;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.common.datacontrol.base.BaseControlService;
import com.valdafen.driver_mobile.R;

/**
 * Community sharing: the share text of a news, video or article page, and the record of a share.
 */
public class FindDetailExpertService extends BaseControlService {

	/**
	 * 新闻分享内容
	 */
	public static ShareText newsInfoAction(Context context, int id) {
		return shareText(context, "/expert/newsInfoAction.action", id);
	}

	/**
	 * 视频分享内容
	 */
	public static ShareText videoInfoAction(Context context, int id) {
		return shareText(context, "/expert/videoInfoAction.action", id);
	}

	/**
	 * 文章分享内容
	 */
	public static ShareText articleInfoAction(Context context, int id) {
		return shareText(context, "/expert/articleInfoAction.action", id);
	}

	/**
	 * 记录分享动态
	 */
	public static DataControlResult shareDailyAction(Context context, int id) {
		return share(context, "/expert/shareDailyAction.action", id);
	}

	/**
	 * 记录分享问答
	 */
	public static DataControlResult shareQuestionAction(Context context, int id) {
		return share(context, "/expert/shareQuestionAction.action", id);
	}

	/**
	 * The reply's "data" as a ShareText; an empty one when the request fails, never null.
	 */
	private static ShareText shareText(Context context, String url, int id) {
		ShareText share = new ShareText();
		try {
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl(url);
			client.putParam("id", id);
			client.post();
			// A reply with no usable "data" object keeps the empty ShareText, so callers get blank
			// fields instead of null.
			if (!client.hasErrors() && !client.getResp().equals("can't resolve host")) {
				ShareText temp = client.getObject(ShareText.class, "data");
				if (temp != null) {
					share = temp;
				}
			}
		} catch (Exception e) {
			// Any exception while posting or parsing is logged, and the empty ShareText is still
			// returned.
			Log.e("Systemout", e.toString());
		}
		return share;
	}

	private static DataControlResult share(Context context, String url, int id) {
		DataControlResult result = null;
		try {
			// Starts as a network-error failure, so a result exists before any later step can
			// throw.
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl(url);
			client.putParam("id", id);
			// Needs a logged-in member: a null member throws inside the try block and ends as a
			// server-error result.
			client.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			client.post();
			// Success means only that the request went through without client errors; the reply
			// body is not read.
			if (!client.hasErrors() && !client.getResp().equals("can't resolve host")) {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage("操作成功");
			} else {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
				// The failure message carries every error the client collected, in its string
				// form.
				result.setResultMessage("提交失败:"
						+ client.getAllErrors().toString());
			}
		} catch (Exception e) {
			Log.e("Systemout", e.toString());
			result.setResultMessage(context
					.getString(R.string.control_server_error));
			// An exception after the result exists turns it into a server-error result with the
			// server-error text, replacing the network-error default.
			result.setResultCode(PlatformConstans.CodeFactroy.CODE_SERVER_ERROR);
		}
		return result;
	}
}

/*
 * Requests for the member's own area. They cover paged comment and coin-record lists, rating a
 * job, reading summary parameters, cancelling or confirming cancellation of work, reading a cancel
 * reason and exchanging coins. Each call builds an HttpJSONSynClient, adds the logged-in member's
 * id from CustomApplication plus its own parameters, posts, and maps the reply. Write actions
 * return a DataControlResult whose code separates success, a failed reply and a caught exception.
 * Reads return a model object, null on an error reply, or a page object that carries a load-error
 * flag.
 */
package com.dorsara.system.activity.wode.service;

import android.content.Context;
import android.util.Log;

import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.http.HttpJSONSynClient;
import com.dorsara.platform.tools.JEREHPageUtils;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.common.datacontrol.base.BaseControlService;
import com.dorsara.system.model.CancelReasonInfo;
import com.dorsara.system.model.Comment;
import com.dorsara.system.model.GoldCoin;
import com.dorsara.system.model.Params;
import com.valdafen.driver_mobile.R;

import java.util.List;

public class WodeControlService extends BaseControlService {

	/**
	 * Read only by machineryImpressionAction; the other instance methods use their own Context
	 * argument. The instance must therefore be built with a usable context before that call.
	 */
	private Context context = null;

	public WodeControlService(Context context) {

		this.context = context;
	}

	/**
	 * 获取评论列表
	 * 
	 * @param context
	 * @param indexPage
	 * @param pageSize
	 * @param idx
	 */
	public static JEREHPageUtils getZzhCommentListAction(Context context,
			int indexPage, int pageSize,int idx) {
		// The page object is returned in every case; after an exception it carries the load-error
		// flag, and any fields set before the failure are kept.
		JEREHPageUtils object = new JEREHPageUtils();
		try {
			HttpJSONSynClient http = new HttpJSONSynClient(context);

			http.setUrl("/phone/zzhCommentListAction.action");
			http.putParam("memberId", CustomApplication.getInstance()
					.getMember().getMemberId());
			// The page number and row count pass to the server unchanged, with results sorted by
			// id descending and idx sent as given.
			http.putParam("page", indexPage);
			http.putParam("rows", pageSize);
			http.putParam("sort", "id");
			http.putParam("order", "desc");
			http.putParam("beanStyleName", "true");
			http.putParam("idx", idx);
			http.post();

			// Rows and total are read straight from the reply without checking hasErrors, so only
			// a thrown exception marks the page as failed.
			List<Comment> items = http.getList(Comment.class, "rows");
			object.setItem(items);
			object.setTotalCount(http.getObject(Integer.class, "total"));
			// The page index and size echo the request arguments, not values from the reply.
			object.setPageIndex(indexPage);
			object.setPageSize(pageSize);
		} catch (Exception e) {
			object.setLoadError(true);
			e.printStackTrace();
		}

		return object;
	}
	
	
	/**
	 * 评论
	 */
	public DataControlResult machineryImpressionAction(Comment comment,int dataId) {
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			// Uses the context stored by the constructor rather than a method argument.
			HttpJSONSynClient http = new HttpJSONSynClient(this.context);
			http.setUrl("/phone/evaluateFarmerAction.action");
			http.putParam("memberId",CustomApplication
					.getInstance().getMember().getMemberId());
			// The four scores, the content and the tags go to the same action as
			// SubDetailService.submitAccess, with dataId naming the rated item.
			http.putParam("trueScore",comment.getTrueScore());
			http.putParam("exactScore",comment.getExactScore());
			http.putParam("timelyScore",comment.getTimelyScore());
			http.putParam("chargeScore",comment.getChargeScore());
		    http.putParam("content",comment.getContent());
		    http.putParam("tags",comment.getTags());
		    http.putParam("dataId", dataId);
			http.post();
			if (http.hasErrors() || http.getResp().equals("can't resolve host")) {
				result.setResultMessage("提交失败:"+http.getAllErrors().toString());
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
			} else {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				// The success text is read from a different R class than the error strings.
				result.setResultMessage(context
						.getString(com.jerei.im.timchat.R.string.control_success));
			}
			
		} catch (Exception e) {
			Log.e("Systemout", e.toString());
			result.setResultMessage(context
					.getString(R.string.control_server_error));
			result.setResultCode(PlatformConstans.CodeFactroy.CODE_SERVER_ERROR);
		}
		return result;
	}
	
	public Params indexInfoNjsAction(Context context) {
		// Three outcomes: null on an error reply, the first entry of "params" when the list is
		// non-empty, otherwise this empty instance, which is also what an exception leaves.
		Params winfo = new Params();
		try {
			HttpJSONSynClient http=new HttpJSONSynClient(context);
			http.setUrl("/phone/indexInfoNjsAction.action");
			http.putParam("memberId", CustomApplication.getInstance().getMember().getMemberId());
			http.post();
			
			if (http.hasErrors() || http.getResp().equals("can't resolve host")) {
				winfo = null;
			} else {
				List<Params> list = http.getList(Params.class, "params");
				if (list != null && list.size()>0) {
					winfo = list.get(0);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return winfo;
	}

	/**
	 * 修改取消状态
	 * 
	 * @param context
	 * @param id
	 * @param reason
	 * @param remark
	 * @return
	 */
	public DataControlResult workCancelInfoAction(Context context,int id,int reason,String remark) {
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient http = new HttpJSONSynClient(context);
			// Takes the same parameters as confirmationCancelAction but posts to the cancel action
			// and sends id as workId.
			http.setUrl("/phone/workCancelAction.action");
			http.putParam("memberId",CustomApplication
					.getInstance().getMember().getMemberId());
			http.putParam("workId",id);
			http.putParam("reason", reason);
			http.putParam("remark", remark);
			http.post();
			if (http.hasErrors() || http.getResp().equals("can't resolve host")) {
				result.setResultMessage("修改失败:"+http.getAllErrors().toString());
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
			} else {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage(context
						.getString(com.jerei.im.timchat.R.string.control_success));
			}
		} catch (Exception e) {
			Log.e("Systemout", e.toString());
			result.setResultMessage(context
					.getString(R.string.control_server_error));
			result.setResultCode(PlatformConstans.CodeFactroy.CODE_SERVER_ERROR);
		}
		return result;
	}
	
	
	/**
	 * 确认取消
	 * 
	 * @param context
	 * @param workId
	 * @param reason
	 * @param remark
	 * @return
	 */
	public DataControlResult confirmationCancelAction(Context context,int workId,int reason,String remark) {
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient http = new HttpJSONSynClient(context);
			// Differs from workCancelInfoAction only in the action path; the failure prefix and
			// success text are the same.
			http.setUrl("/phone/confirmationCancelAction.action");
			http.putParam("memberId",CustomApplication
					.getInstance().getMember().getMemberId());
			http.putParam("workId", workId);
			http.putParam("reason", reason);
			http.putParam("remark", remark);
			http.post();
			if (http.hasErrors() || http.getResp().equals("can't resolve host")) {
				result.setResultMessage("修改失败:"+http.getAllErrors().toString());
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
			} else {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage(context
						.getString(com.jerei.im.timchat.R.string.control_success));
			}
		} catch (Exception e) {
			Log.e("Systemout", e.toString());
			result.setResultMessage(context
					.getString(R.string.control_server_error));
			result.setResultCode(PlatformConstans.CodeFactroy.CODE_SERVER_ERROR);
		}
		return result;
	}
	
	
	
	public CancelReasonInfo selectCancelInfoAction(Context context,String workId) {
		CancelReasonInfo winfo = new CancelReasonInfo();
		try {
			HttpJSONSynClient http=new HttpJSONSynClient(context);
			http.setUrl("/phone/njsSelectCancelInfoAction.action");
			http.putParam("memberId", CustomApplication.getInstance().getMember().getMemberId());
			// The workId argument is posted under the name quoteId.
			http.putParam("quoteId", workId);
			http.post();
			
			if (http.hasErrors() || http.getResp().equals("can't resolve host")) {
				winfo = null;
			} else {
				// The "params" list is fetched twice, once to test its size and once to take the
				// first entry. An empty list keeps the empty instance created above, an error
				// reply gives null, and an exception keeps the empty instance.
				if (http.getList(CancelReasonInfo.class, "params").size()>0) {
					winfo=http.getList(CancelReasonInfo.class, "params").get(0);
				}
				
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return winfo;
	}
	
	/** 金币兑换*/
	public DataControlResult coinAmountExchange(Context context,String amount) {
		DataControlResult result = null;
		try {
			result = new DataControlResult(
					PlatformConstans.CodeFactroy.CODE_FAILURE,
					context.getString(R.string.control_net_error));
			HttpJSONSynClient http = new HttpJSONSynClient(context);
			// This action sits under /expert, and the amount is sent exactly as the caller passes
			// it as text.
			http.setUrl("/expert/coinAmountExchange.action");
			http.putParam("memberId",CustomApplication
					.getInstance().getMember().getMemberId());
			http.putParam("amount", amount);
			http.post();
			if (http.hasErrors() || http.getResp().equals("can't resolve host")) {
				result.setResultMessage("兑换失败:"+http.getAllErrors().toString());
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
			} else {
				result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
				result.setResultMessage(context
						.getString(com.jerei.im.timchat.R.string.control_success));
			}
		} catch (Exception e) {
			Log.e("Systemout", e.toString());
			result.setResultMessage(context
					.getString(R.string.control_server_error));
			result.setResultCode(PlatformConstans.CodeFactroy.CODE_SERVER_ERROR);
		}
		return result;
	}
	
	/** 金币记录列表*/
	public static JEREHPageUtils coinAmountList(Context context,
			int indexPage, int pageSize) {
		// Same paging flow as getZzhCommentListAction, but rows come back as GoldCoin records with
		// the latest coin_date first.
		JEREHPageUtils object = new JEREHPageUtils();
		try {
			HttpJSONSynClient http = new HttpJSONSynClient(context);
			http.setUrl("/expert/coinAmountList.action");
			http.putParam("page", indexPage);
			http.putParam("rows", pageSize);
			http.putParam("sort", "coin_date");
			http.putParam("order", "desc");
			http.putParam("beanStyleName", "true");
			// Unlike the comment list, the member id is added after the paging fields and no idx
			// is sent.
			http.putParam("memberId", CustomApplication.getInstance().getMember().getMemberId());
			
			http.post();

			List<GoldCoin> items = http.getList(GoldCoin.class, "rows");
			object.setItem(items);
			object.setTotalCount(http.getObject(Integer.class, "total"));
			object.setPageIndex(indexPage);
			object.setPageSize(pageSize);
		} catch (Exception e) {
			object.setLoadError(true);
			e.printStackTrace();
		}

		return object;
	}
}

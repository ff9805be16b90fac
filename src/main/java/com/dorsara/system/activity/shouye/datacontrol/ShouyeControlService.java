/*
 * Wraps the home section's server calls: each method builds an HttpJSONSynClient on the given
 * context, sets an action path and form parameters, posts, and reads the reply into entities. The
 * three reason-list queries return an empty list when anything throws. expertInfo returns null
 * when the client reports errors or the host can't be resolved. focus is an instance method that
 * reports its outcome through a DataControlResult holding a result code, a message and the
 * returned count. No state is kept between calls.
 */
package com.dorsara.system.activity.shouye.datacontrol;

import android.content.Context;
import android.util.Log;

import com.dorsara.platform.activity.utils.DataControlResult;
import com.dorsara.platform.constans.PlatformConstans;
import com.dorsara.platform.http.HttpJSONSynClient;
import com.dorsara.system.activity.entity.ItemIdName;
import com.dorsara.system.application.CustomApplication;
import com.dorsara.system.common.datacontrol.base.BaseControlService;
import com.dorsara.system.model.ExpertInfo;
import com.valdafen.driver_mobile.R;

import java.util.ArrayList;
import java.util.List;

public class ShouyeControlService extends BaseControlService{

    /**
     * 取消理由列表查询
     * @param context
     * @return
     */
    public static List<ItemIdName> cancelReasonAction(Context context) {
        // The list starts empty, so a failure anywhere in the try still returns a non-null empty
        // list rather than null.
        List<ItemIdName> list=new ArrayList<ItemIdName>();
        try {
            HttpJSONSynClient client = new HttpJSONSynClient(context);
            client.setUrl("/phone/cancelReasonAction.action");
            // The id picks which reason set the server returns; complainReasonAction posts to this
            // same path with a different id.
            client.putParam("id",100182);
            client.post();
            // Entities are read from the reply's "params" key; if that throws, the empty list from
            // above is returned.
            list=client.getList(ItemIdName.class, "params");
        } catch (Exception e) {
             e.printStackTrace();
        }
        return list;
    }

    /**
     * 投诉理由列表查询
     * @param context
     * @return
     */
    public static List<ItemIdName> complainReasonAction(Context context) {
        List<ItemIdName> list=new ArrayList<ItemIdName>();
        try {
            HttpJSONSynClient client = new HttpJSONSynClient(context);
            client.setUrl("/phone/cancelReasonAction.action");
            client.putParam("id",100184);
            client.post();
            list=client.getList(ItemIdName.class, "params");
        } catch (Exception e) {
             e.printStackTrace();
        }
        return list;
    }

    /**
     * 举报理由列表查询
     * @param context
     * @return
     */
    public static List<ItemIdName> getReportReasonList(Context context) {
        List<ItemIdName> list=new ArrayList<ItemIdName>();
        try {
            HttpJSONSynClient client = new HttpJSONSynClient(context);
            client.setUrl("/member/getReportReasonList.action");
            // Asks for page 1 with up to 99 rows sorted by id ascending, so the whole list is
            // expected in one page; unlike the other two lists, the rows come from the "rows" key.
            client.putParam("page",1);
            client.putParam("rows",99);
            client.putParam("sort","id");
            client.putParam("order","asc");
            client.putParam("beanStyleName","true");
            client.post();
            list=client.getList(ItemIdName.class, "rows");
        } catch (Exception e) {
             e.printStackTrace();
        }
        return list;
    }


    /**
     * 专家详情
     * @param context
     * @param expertId
     * @return
     */
    public static ExpertInfo expertInfo(Context context,String expertId){
        // The result depends on how the call ends: an empty ExpertInfo if an exception is thrown,
        // null if the client reports errors or the host is unresolved, so callers must handle
        // both.
        ExpertInfo winfo = new ExpertInfo();
        try {
            HttpJSONSynClient client = new HttpJSONSynClient(context);
            client.setUrl("/expert/expertInfo.action");
            // memberId is the logged-in member from the application singleton; if getMember()
            // returns null the resulting exception is caught below.
            client.putParam("memberId",CustomApplication.getInstance().getMember().getMemberId());
            client.putParam("expertId",expertId);
            client.post();
            // A reply of "can't resolve host" counts as failure even when hasErrors() is false.
            if (!client.hasErrors() && !(client.getResp().equals("can't resolve host"))) {
                winfo = client.getObject(ExpertInfo.class, "data");
            }else {
                winfo=null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return winfo;
    }

    /**
     * 专家关注
     * @param context
     * @param expertMemberId
     * @param focus
     * @return
     */
    public  DataControlResult focus(Context context,String expertMemberId,int focus){
        DataControlResult result = null;
        try {
            // The result starts as a failure with the network-error message and only becomes a
            // success once the post succeeds.
            result = new DataControlResult(
                    PlatformConstans.CodeFactroy.CODE_FAILURE,
                    context.getString(R.string.control_net_error));
            HttpJSONSynClient client = new HttpJSONSynClient(context);
            client.setUrl("/expert/focus.action");
            client.putParam("memberId",CustomApplication.getInstance().getMember().getMemberId());
            client.putParam("expertMemberId", expertMemberId);
            client.putParam("focus", focus);
            client.post();
            if (!client.hasErrors() && !(client.getResp().equals("can't resolve host"))) {
                result.setResultCode(PlatformConstans.CodeFactroy.CODE_SUCCESS);
                result.setResultMessage(context.getString(com.jerei.im.timchat.R.string.control_success));
                // The server's focusedCount is returned as the result object so the caller can
                // show the updated count.
                String count=client.getObject(String.class, "focusedCount");
                result.setResultObject(count);
            } else {
                // On failure the message is "取消失败:" followed by every error the client collected.
                result.setResultMessage("取消失败:" + client.getAllErrors().toString());
                result.setResultCode(PlatformConstans.CodeFactroy.CODE_FAILURE);
            }
        } catch (Exception e) {
            // Any exception turns the result into a server-error code and message.
            Log.e("Systemout", e.toString());
            result.setResultMessage(context.getString(R.string.control_server_error));
            result.setResultCode(PlatformConstans.CodeFactroy.CODE_SERVER_ERROR);
        }
        return result;
    }

}

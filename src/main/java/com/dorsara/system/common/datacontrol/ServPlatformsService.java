/*
 * Uploads image streams with their file infos and a business id to the server in one post, and
 * reads back the attachment the server saved.
 */
package com.dorsara.system.common.datacontrol;

import android.content.Context;
import android.util.Log;

import com.dorsara.platform.http.HttpJSONSynClient;
import com.dorsara.system.common.datacontrol.base.BaseControlService;
import com.dorsara.system.model.AttachmentInfo;
import com.dorsara.system.model.PhoneUploadFileInfo;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * 平台公共接口
 */
public class ServPlatformsService extends BaseControlService {

	/**
	 * 上传图片, 返回服务器保存的附件; 失败时返回 null
	 * 
	 * @param id
	 *            页面传来的业务id
	 */
	public static AttachmentInfo headPicUpload(Context context, List<ByteArrayInputStream> files,
			List<PhoneUploadFileInfo> fInfos, int id) {
		AttachmentInfo attachment = null;
		try {
			HttpJSONSynClient client = new HttpJSONSynClient(context);
			client.setUrl("/phone/submitImgAction.action");
			client.putList("files", files);
			client.putList("fileInfos", fInfos);
			client.putParam("id", id);
			client.post();
			// A null attachment means failure: client errors, the unresolved-host response and any
			// exception caught below all leave it null.
			if (!client.hasErrors() && !client.getResp().equals("can't resolve host")) {
				attachment = client.getObject(AttachmentInfo.class, "attachment");
			}
		} catch (Exception e) {
			// Failures are only logged, so callers see them as nothing but a null result.
			Log.e("Systemout", e.toString());
		}
		return attachment;
	}
}

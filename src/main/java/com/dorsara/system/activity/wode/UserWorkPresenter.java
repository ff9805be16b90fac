/*
 * Fetches the user's work detail through FindDetailService and gives it to the
 * UserWorkOperationView. newThreadUserInfo hands TaskThread two callbacks that share the
 * gotoWorkDetail field: start stores the fetched detail there and setData reads it back, so
 * setData depends on start having run first.
 */
package com.dorsara.system.activity.wode;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorsara.system.activity.wode.service.FindDetailService;
import com.dorsara.system.activity.wode.tasks.UserWorkOperationView;
import com.dorsara.system.activity.wode.tasks.UserWorkTaskPresenter;
import com.dorsara.system.entity.GotoWorkDetail;
import com.dorsara.system.utils.TaskThread;

public class UserWorkPresenter implements UserWorkTaskPresenter{
	private final UserWorkOperationView operationView;
	private GotoWorkDetail gotoWorkDetail;
 	private Context context;

	public UserWorkPresenter(@NonNull UserWorkOperationView operationView, Context context) {
		
		this.operationView = operationView;
		this.context = context;
	}

	@Override
	public void newThreadUserInfo() {
		new TaskThread(new TaskThread.OnThreadLintener() {

			@Override
			public void start() {
				gotoWorkDetail = FindDetailService.UserPowerDetail(context);
			}

			@Override
			public void setData() {
				// A null result leaves the view as it was instead of clearing it.
				if (gotoWorkDetail != null) {
					operationView.setUserData(gotoWorkDetail);
				}
			}
		}).newThreadToData();
		
	}
 

}

/*
 * Holds the operation view handed in by CompleteMemberInfoActivity's onCreate and adds no other
 * behaviour.
 */
package com.dorsara.system.register;

import android.support.annotation.NonNull;

import com.dorsara.system.register.tasks.CompleteMemberOperationView;
import com.dorsara.system.register.tasks.CompleteMemberTaskPresenter;

/** 
 *  完善机手信息业务 
 */  
public class CompleteMemberPresenter implements CompleteMemberTaskPresenter{

	private final CompleteMemberOperationView operationView;

	public CompleteMemberPresenter(@NonNull CompleteMemberOperationView operationView) {
		this.operationView = operationView;
	}
}

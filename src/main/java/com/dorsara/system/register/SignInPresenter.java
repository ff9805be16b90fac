package com.dorsara.system.register;

import android.support.annotation.NonNull;

import com.dorsara.system.register.tasks.SignInOperationView;
import com.dorsara.system.register.tasks.SignInTaskPresenter;

/**
 * Sign-up logic: keeps the view it was built with, like mvpPresenter.
 */
public class SignInPresenter implements SignInTaskPresenter {

	private final SignInOperationView operationView;

	public SignInPresenter(@NonNull SignInOperationView operationView) {
		this.operationView = operationView;
	}
}

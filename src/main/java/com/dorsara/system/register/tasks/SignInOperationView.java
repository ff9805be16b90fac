package com.dorsara.system.register.tasks;

/**
 * 注册界面(SignInActivity)
 */
public interface SignInOperationView {
}

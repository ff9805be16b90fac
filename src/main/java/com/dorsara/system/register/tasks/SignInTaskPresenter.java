package com.dorsara.system.register.tasks;

/**
 * 注册业务
 */
public interface SignInTaskPresenter {
}

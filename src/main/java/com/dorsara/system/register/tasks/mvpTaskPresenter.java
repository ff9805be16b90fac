package com.dorsara.system.register.tasks;

/**
 * 注册流程业务
 */
public interface mvpTaskPresenter {
}

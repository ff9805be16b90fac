package com.dorsara.system.register.tasks;

/**
 * 完善机手信息业务
 */
public interface CompleteMemberTaskPresenter {
}

package com.dorsara.system.register.tasks;

/**
 * 完善机手信息界面(CompleteMemberInfoActivity)
 */
public interface CompleteMemberOperationView {
}

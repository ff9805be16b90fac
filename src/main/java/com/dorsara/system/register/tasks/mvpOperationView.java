package com.dorsara.system.register.tasks;

/**
 * 注册流程界面(AddMachinesTwoBtnActivity)
 */
public interface mvpOperationView {
}

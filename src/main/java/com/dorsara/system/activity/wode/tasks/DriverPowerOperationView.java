package com.dorsara.system.activity.wode.tasks;

/**
 * 接单能力界面
 */
public interface DriverPowerOperationView {
}

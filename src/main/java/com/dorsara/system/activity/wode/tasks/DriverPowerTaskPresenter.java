package com.dorsara.system.activity.wode.tasks;

/**
 * 接单能力业务
 */
public interface DriverPowerTaskPresenter {
}

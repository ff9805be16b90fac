/*
 * Implements DriverPowerTaskPresenter around a DriverPowerOperationView passed to the constructor
 * and kept in a final field; the class declares no methods that use it.
 */
package com.dorsara.system.activity.wode;

import android.support.annotation.NonNull;

import com.dorsara.system.activity.wode.tasks.DriverPowerOperationView;
import com.dorsara.system.activity.wode.tasks.DriverPowerTaskPresenter;

public class DriverPowerPresenter implements DriverPowerTaskPresenter {

    private final DriverPowerOperationView operationView;

    public DriverPowerPresenter(@NonNull DriverPowerOperationView operationView) {
        this.operationView = operationView;
    }


}

/*
 * Implements mvpTaskPresenter by keeping the mvpOperationView passed to its constructor in a final
 * field, with no other members.
 */
package com.dorsara.system.register;

import android.support.annotation.NonNull;

import com.dorsara.system.register.tasks.mvpOperationView;
import com.dorsara.system.register.tasks.mvpTaskPresenter;

public class mvpPresenter implements mvpTaskPresenter {

    private final mvpOperationView operationView;

    public mvpPresenter(@NonNull mvpOperationView operationView) {
        this.operationView = operationView;
    }
}

/*
 * Handles broadcasts by branching on the integer extra "action". Action 10001 reads a task id, a
 * message id, an order id and a byte payload, and 10002 reads a client id. None of the values read
 * is stored or passed on.
 */
package com.getui.demo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushDemoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // getInt returns 0 when "action" is absent, which falls through to the default branch.
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                byte[] payload = bundle.getByteArray("payload");

                String orderId = bundle.getString("orderId");

                if (payload != null) {
                    new String(payload);
                }
                break;

            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                break;

            default:
                break;
        }
    }

}

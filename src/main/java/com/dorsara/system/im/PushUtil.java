/*
 * Posts a system notification for each incoming instant message that arrives while the app is in
 * the background. The single shared instance subscribes to MessageEvent when it is constructed, so
 * every event goes to update, then PushNotify. PushNotify filters the message, looks up a display
 * title asynchronously (the group name for senders containing "@", otherwise the user's nickname),
 * and builds a notification that opens MainActivity. Every notification uses the same id, so a new
 * one replaces the one already shown. getInstance also applies offline push settings to TIMManager
 * each time it is called.
 */
package com.dorsara.system.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dorsara.system.activity.MainActivity;
import com.jerei.im.IMContext;
import com.jerei.im.presentation.event.MessageEvent;
import com.jerei.im.timchat.model.CustomMessage;
import com.jerei.im.timchat.model.Message;
import com.jerei.im.timchat.model.MessageFactory;
import com.jerei.im.timchat.utils.Foreground;
import com.valdafen.driver_mobile.R;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMOfflinePushSettings;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 推送辅助类
 */
public class PushUtil implements Observer {
    /**
     * 推送消息条数
     */
    private static int pushNum = 0;

    /**
     * Created eagerly when the class loads, so the observer registration in the constructor
     * happens exactly once and messages are observed from then on.
     */
    private static PushUtil instance = new PushUtil();

    /**
     * Fixed id passed to every notify call, so only one message notification is visible at a time
     * and the latest message overwrites it.
     */
    private final int pushId = 1;

    private PushUtil() {
        MessageEvent.getInstance().addObserver(this);
    }

    /**
     * Each call builds and applies a fresh TIMOfflinePushSettings (push enabled, custom one-to-one
     * reminder sound) before returning the shared instance, so the configuration is re-sent on
     * every access.
     */
    public static  PushUtil getInstance(){
        Uri notifyMusic = Uri.parse( "android.resource://com.valdafen.farmer_mobile/2131034113" );
        TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
        settings.setEnabled(true);                 //是否打开离线推送
        settings.setC2cMsgRemindSound(notifyMusic);
        TIMManager.getInstance().configOfflinePushSettings(settings);
        return instance;
    }

    /**
     * Null messages are ignored; otherwise the display work happens in the SDK callbacks, so the
     * notification appears after this method has returned.
     */
    private void PushNotify(TIMMessage msg){
        if (msg  == null){
            return;
        }
        // All conditions must hold: the app is not in the foreground, the conversation is a group
        // or one-to-one chat, the message was not sent by this user, its receive option is not
        // ReceiveNotNotify, and MessageFactory does not map it to a CustomMessage. If any one
        // fails, no notification is shown.
        if (!Foreground.get().isForeground()
                && (msg.getConversation().getType() == TIMConversationType.Group || msg.getConversation().getType() == TIMConversationType.C2C)
                && !msg.isSelf() && msg.getRecvFlag() != TIMGroupReceiveMessageOpt.ReceiveNotNotify
                && !(MessageFactory.getMessage(msg ) instanceof CustomMessage)) {
            // Wrapped again for sender and summary; a null result means the factory does not
            // handle this message type, and nothing is shown.
            final Message message = MessageFactory.getMessage(msg);
            if (message != null){
                String str = message.getSender();

                // 含"@"的发送者为群组
                if (str.contains("@")){
                    // The lookup API takes a list, so the single group id is wrapped in a
                    // one-element list.
                    final ArrayList<String> peers = new ArrayList();
                    peers.add(str);

                    // Asynchronous group lookup; on error only the description is logged and no
                    // notification is posted.
                    TIMGroupManager.getInstance().getGroupDetailInfo(peers, new TIMValueCallBack<List<TIMGroupDetailInfo>>(){
                        @Override
                        public void onError(int code, String desc) {
                            Log.e("",desc);
                        }

                        @Override
                        public void onSuccess(List<TIMGroupDetailInfo> res) {

                            // One notification is built per returned group, but all use pushId, so
                            // if several entries came back only the last would stay visible.
                            for (TIMGroupDetailInfo result : res) {

                                String tital = result.getGroupName();
                                String contentStr = message.getSummary();
                                NotificationManager mNotificationManager = (NotificationManager) IMContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(IMContext.getContext());

                                Intent notificationIntent = new Intent(IMContext.getContext(),MainActivity.class);
                                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the
                                // front and closes activities above it, instead of stacking a new
                                // copy.
                                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                                // Request code 0 and flags 0 are the same in both branches, so
                                // both produce the same PendingIntent for MainActivity.
                                PendingIntent intent1 = PendingIntent.getActivity(
                                        IMContext.getContext(),
                                        0,
                                        notificationIntent,
                                        0);

                                // Title is the group name and text is the message summary; for
                                // example "Team" and "hello" give the ticker "Team:hello".
                                // DEFAULT_ALL asks for the default sound, vibration and lights.
                                mBuilder.setContentTitle(tital)//设置通知栏标题
                                        .setContentText(contentStr)
                                        .setContentIntent(intent1)
                                        .setTicker(tital+":"+contentStr) //通知首次出现在通知栏，带上升动画效果的
                                        .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
                                        .setDefaults(Notification.DEFAULT_ALL)
                                        .setSmallIcon(R.drawable.push);//设置通知小ICON
                                Notification notify = mBuilder.build();
                                mNotificationManager.notify(pushId, notify);
                                // Only the group branch asks IMHelper to update the new-message
                                // count; the one-to-one branch does not.
                                IMHelper.newIMHelper(IMContext.getContext()).newMessageCount();
                            }

                        }
                    });
                }else{
                    // Senders without "@" are treated as user ids and their profile is fetched to
                    // get a nickname for the title.
                    final List<String> users = new ArrayList();
                    users.add(str);
                    TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>(){
                        @Override
                        public void onError(int code, String desc) {
                            Log.e("","");
                        }

                        @Override
                        public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                            for (TIMUserProfile res : timUserProfiles) {
                                // Same notification layout as the group branch, with the sender's
                                // nickname as the title.
                                String tital = res.getNickName();
                                String contentStr = message.getSummary();
                                NotificationManager mNotificationManager = (NotificationManager) IMContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(IMContext.getContext());
                                Intent notificationIntent = new Intent(IMContext.getContext(),MainActivity.class);
                                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                PendingIntent intent1 = PendingIntent.getActivity(
                                        IMContext.getContext(),
                                        0,
                                        notificationIntent,
                                        0);

                                mBuilder.setContentTitle(tital)//设置通知栏标题
                                        .setContentText(contentStr)
                                        .setContentIntent(intent1)
                                        .setTicker(tital+":"+contentStr) //通知首次出现在通知栏，带上升动画效果的
                                        .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
                                        .setDefaults(Notification.DEFAULT_ALL)
                                        .setSmallIcon(R.drawable.push);//设置通知小ICON
                                Notification notify = mBuilder.build();
                                mNotificationManager.notify(pushId, notify);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Clears only the static counter; notifications already shown are left in place.
     */
    public static void resetPushNum(){
        pushNum = 0;
    }

    /**
     * Cancels id 1, which equals pushId, so it removes the current message notification.
     */
    public void reset() {
        NotificationManager mNotificationManager = (NotificationManager) IMContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(1);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Other observables are ignored; data from MessageEvent is cast to TIMMessage, and null
        // data is skipped before PushNotify.
        if (observable instanceof MessageEvent) {
            TIMMessage msg = (TIMMessage) data;
            if (msg != null) {
                PushNotify(msg);
            }
        }
    }
}

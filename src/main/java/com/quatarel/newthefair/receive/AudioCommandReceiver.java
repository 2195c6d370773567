/*
 * Defines three broadcast action strings for starting, pausing and stopping audio, static helpers
 * that send each one as a plain broadcast through a given Context, and a receiver whose onReceive
 * compares the incoming action against them. Senders and the receiver are linked only by these
 * strings, so the receiver sees the helpers' broadcasts only when it is registered for those
 * actions. Any exception inside onReceive is caught and logged instead of being propagated.
 */
package com.quatarel.newthefair.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quatarel.newthefair.base.utils.LogUtil;

public class AudioCommandReceiver extends BroadcastReceiver {

    private static final String TAG = AudioCommandReceiver.class.getSimpleName();


    /**
     * 播放音频的action字符串
     */
    public static final String INTENT_ACTION_AUDIO_START_COMMAND = "com.quatarel.newthefair.audio.start.command";


    /**
     * 暂停播放音频的action字符串
     */
    public static final String INTENT_ACTION_AUDIO_PAUSE_COMMAND = "com.quatarel.newthefair.audio.pause.command";


    /**
     * 结束播放音频的action字符串
     */
    public static final String INTENT_ACTION_AUDIO_STOP_COMMAND = "com.quatarel.newthefair.audio.stop.command";


    @Override
    public void onReceive(Context context, Intent intent) {

        // An action can equal at most one constant, so at most one of the separate if checks
        // matches; a null action matches none, because equals is called on the constant.
        try {
            String mAction=intent.getAction();

            if (INTENT_ACTION_AUDIO_START_COMMAND.equals(mAction)){

            }

            if(INTENT_ACTION_AUDIO_PAUSE_COMMAND.equals(mAction)){

            }


            if (INTENT_ACTION_AUDIO_STOP_COMMAND.equals(mAction)){

            }


        } catch (Exception e) {
            // Only the exception message is logged, not the stack trace.
            LogUtil.e(TAG, e.getMessage());
        }




    }



    /**
     * 发送音频开始播放的广播
     * @param mContext
     */
    public static void sendStartPlayBroadcast(Context mContext){

        // The intent carries only the action, with no extras or target component, so delivery
        // depends entirely on which receivers match that action.
        Intent intent = new Intent(INTENT_ACTION_AUDIO_START_COMMAND);
        mContext.sendBroadcast(intent);

    }

    /**
     * 发送音频暂停播放的广播
     * @param mContext
     */
    public static void sendPauseTrackBroadcast(Context mContext){

        Intent intent = new Intent(INTENT_ACTION_AUDIO_PAUSE_COMMAND);
        mContext.sendBroadcast(intent);

    }

    /**
     * 发送音频结束播放的广播
     * @param mContext
     */
    public static void sendStopTrackBroadcast(Context mContext){

        Intent intent = new Intent(INTENT_ACTION_AUDIO_STOP_COMMAND);
        mContext.sendBroadcast(intent);

    }


}

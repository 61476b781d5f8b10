/*
 * Splits one SMS Retriever broadcast into at most one StatusCallback call. The callback field must
 * be set before the broadcast arrives, because onReceive drops the broadcast when it is null.
 * Success leads to onResult with the digits, timeout leads to onDone, and anything else calls
 * nothing.
 */
package com.ixnodor.wheresapplk.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.device.StatusCallback;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast and hands the verification code (the first run of 4 to 8
 * digits of the message) to {@link #callback}; a timeout is passed on as onDone.
 */
public class MySMSBroadcastReceiver extends BroadcastReceiver {

    /**
     * The find call below takes the first match anywhere in the text, and the greedy quantifier
     * stops at eight, so a run of nine digits such as 123456789 yields 12345678.
     */
    private static final Pattern CODE = Pattern.compile("\\d{4,8}");

    public StatusCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || callback == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        // Missing extras or a missing status end the broadcast silently, with no callback.
        Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null) {
            return;
        }
        switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
                // A null message is scanned as empty text, so find fails and onResult is not
                // called.
                Matcher matcher = CODE.matcher(message == null ? "" : message);
                if (matcher.find()) {
                    callback.onResult(matcher.group());
                }
                break;
            case CommonStatusCodes.TIMEOUT:
                callback.onDone();
                break;
            // Any other status code is ignored, and the callback hears nothing for it.
            default:
                break;
        }
    }
}

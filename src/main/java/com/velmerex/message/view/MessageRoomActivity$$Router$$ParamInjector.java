/*
 * Copies the "userId" intent extra into a MessageRoomActivity's userId field. If that key is
 * missing from the extras, the field keeps its current value.
 */
package com.velmerex.message.view;

import android.content.Intent;

import com.chenenyu.router.template.ParamInjector;

public class MessageRoomActivity$$Router$$ParamInjector implements ParamInjector {
    @Override public void inject(Object target) {
        MessageRoomActivity substitute = (MessageRoomActivity) target;
        Intent intent = substitute.getIntent();
        substitute.userId = intent.getExtras().getString("userId", substitute.userId);
    }
}

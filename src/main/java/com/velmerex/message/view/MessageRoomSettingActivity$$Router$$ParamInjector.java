/*
 * Copies the "userId" intent extra of a MessageRoomSettingActivity into its userId field; when the
 * extras lack that key the field keeps its current value.
 */
package com.velmerex.message.view;

import com.chenenyu.router.template.ParamInjector;

/**
 * 参数自动注入 - frame自动生成, 不要手动改动
 * @see {@link com.chenenyu.router.Router#injectParams(Object)}
 * @see {@link com.chenenyu.router.annotation.InjectParam}
 */
public class MessageRoomSettingActivity$$Router$$ParamInjector implements ParamInjector {
    @Override
    public void inject(Object target) {
        MessageRoomSettingActivity t = (MessageRoomSettingActivity) target;
        t.userId = t.getIntent().getExtras().getString("userId", t.userId);
    }
}

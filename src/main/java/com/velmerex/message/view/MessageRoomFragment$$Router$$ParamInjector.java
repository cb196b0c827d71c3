/*
 * Copies the "userId" argument of a MessageRoomFragment into its chatAccount field, keeping the
 * field's current value when the arguments hold no such key.
 */
package com.velmerex.message.view;

import com.chenenyu.router.template.ParamInjector;

/**
 * 参数自动注入 - frame自动生成, 不要手动改动
 * @see {@link com.chenenyu.router.Router#injectParams(Object)}
 * @see {@link com.chenenyu.router.annotation.InjectParam}
 */
public class MessageRoomFragment$$Router$$ParamInjector implements ParamInjector {
    @Override
    public void inject(Object target) {
        MessageRoomFragment t = (MessageRoomFragment) target;
        t.chatAccount = t.getArguments().getString("userId", t.chatAccount);
    }
}

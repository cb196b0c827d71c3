package com.chenenyu.router.apt;

import com.chenenyu.router.template.RouteTable;
import com.velmerex.message.view.MessageListActivity;
import com.velmerex.message.view.MessageListFragment;
import com.velmerex.message.view.MessageRoomActivity;
import com.velmerex.message.view.MessageRoomFragment;
import com.velmerex.message.view.MessageRoomSettingActivity;

import java.util.Map;

public class MessageRouteTable implements RouteTable {
    public MessageRouteTable() {
    }

    /**
     * Activity routes use short names while fragment routes keep the Fragment suffix, so
     * MessageList opens the activity and MessageListFragment opens the fragment.
     */
    public void handle(Map<String, Class<?>> map) {
        map.put("MessageRoomSetting", MessageRoomSettingActivity.class);
        map.put("MessageList", MessageListActivity.class);
        map.put("MessageListFragment", MessageListFragment.class);
        map.put("MessageRoomFragment", MessageRoomFragment.class);
        map.put("MessageRoom", MessageRoomActivity.class);
    }
}

/*
 * Turns notifications into a flat list where the first item of each group carries a nonzero type
 * that acts as a group marker. Type 3 marks unread items, type 1 marks read items created today or
 * later, and type 2 marks read items from before today. buildItems appends items and gives each
 * marker at most once across repeated calls, and removeAt moves a removed item's marker onto the
 * item after it.
 */
package com.velmerex.dynamic.model;

import com.dranedex.fw.date.DateUtils;
import com.velmerex.data.model.Notification;

import java.util.List;

public class NotificationItem {
    public int type;
    public Notification notification;

    // Appends the notifications and marks the first item of each group with the group's type (0 = no group header).
    public static void buildItems(List<NotificationItem> items, List<Notification> notifications) {
        // Markers already in the list are collected first, so appending a later page never repeats
        // a group marker.
        boolean earlierExists = false, eventExists = false, newExists = false;
        for (NotificationItem item : items) {
            if (item.type == 1) {
                earlierExists = true;
            } else if (item.type == 2) {
                eventExists = true;
            } else if (item.type == 3) {
                newExists = true;
            }
        }
        for (Notification notification : notifications) {
            NotificationItem item = new NotificationItem();
            item.notification = notification;
            if (item.notification.read) {
                // Type 1 is handed out only while no type 2 marker exists, so a today item that
                // follows an older one stays unmarked.
                if (!earlierExists && !eventExists) {
                    if (notification.createTime.getTime() > System.currentTimeMillis() || DateUtils.isToday(notification.createTime.getTime())) {
                        earlierExists = true;
                        item.type = 1;
                    }
                }
                if (!eventExists && notification.createTime.getTime() < System.currentTimeMillis() && !DateUtils.isToday(notification.createTime.getTime())) {
                    eventExists = true;
                    item.type = 2;
                }
            } else {
                if (!newExists) {
                    newExists = true;
                    item.type = 3;
                }
            }
            items.add(item);
        }
    }

    public static void removeAt(List<NotificationItem> items, int index) {
        int cur = items.remove(index).type;
        if (items.size() > index) {
            // Only a marked item passes its marker on, and only to a next item without its own
            // marker; e.g. types [3,0,1] with index 0 removed become [3,1].
            if (cur != 0) {
                NotificationItem next = items.get(index);
                if (next.type == 0) {
                    next.type = cur;
                }
            }
        }
    }
}

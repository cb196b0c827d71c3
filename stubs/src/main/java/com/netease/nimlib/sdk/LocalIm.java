// Part of the stand-in for the NetEase NIM SDK (not served by any registry): the IM services that
// NIMClient hands out, kept in this process together with the IM server's part. Messages, conversations,
// unread counts, blacklist and muted contacts are kept per account; the signed-in account's observers
// are told on the main thread. A message sent (by this client, or by another through NimServer) is
// refused when its recipient has the sender on its blacklist, and otherwise delivered into the
// recipient's store. NimServer is the server side's entry.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.session.IMMessageImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

final class LocalIm implements MsgService, MsgServiceObserve, FriendService, FriendServiceObserve, UserService {

    /** What one account keeps: messages by session (in time order), conversations, blacklist, muted contacts. */
    private static final class Store {
        final Map<String, List<IMMessage>> sessions = new HashMap<>();
        final Set<String> localOnly = new HashSet<>();
        final Map<String, Recent> recents = new HashMap<>();
        final Set<String> blackList = new HashSet<>();
        final Set<String> muted = new HashSet<>();
    }

    private final Map<String, Store> stores = new HashMap<>();
    private final Map<String, NimUserInfo> users = new HashMap<>();
    /** Accounts the server side made: account -> {token, name, avatar}. */
    private final Map<String, String[]> profiles = new HashMap<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<>();
    private final List<Observer<BlackListChangedNotify>> blackListObservers = new ArrayList<>();
    private String chattingAccount;

    private Store store() {
        return store(NIMClient.currentAccount());
    }

    private Store store(String account) {
        return stores.computeIfAbsent(account == null ? "" : account, a -> new Store());
    }

    private List<IMMessage> session(Store store, String sessionId) {
        List<IMMessage> list = store.sessions.get(sessionId);
        if (list == null) {
            list = new ArrayList<>();
            store.sessions.put(sessionId, list);
        }
        return list;
    }

    /** Stores the message (once) in time order and updates its conversation. */
    private Recent keep(Store store, IMMessage msg) {
        if (msg.getFromAccount() == null) {
            msg.setFromAccount(msg.getDirect() == MsgDirectionEnum.In ? msg.getSessionId() : NIMClient.currentAccount());
        }
        if (msg.getStatus() == MsgStatusEnum.sending) {
            msg.setStatus(MsgStatusEnum.success);
        }
        List<IMMessage> list = session(store, msg.getSessionId());
        if (!list.contains(msg)) {
            int at = list.size();
            while (at > 0 && list.get(at - 1).getTime() > msg.getTime()) {
                at--;
            }
            list.add(at, msg);
        }
        Recent recent = store.recents.get(msg.getSessionId());
        if (recent == null) {
            recent = new Recent(msg.getSessionId());
            store.recents.put(msg.getSessionId(), recent);
        }
        if (msg.getTime() >= recent.time) {
            recent.msgType = msg.getMsgType();
            recent.content = msg.getContent();
            recent.time = msg.getTime();
        }
        boolean onScreen = store == store() && (MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount) || msg.getSessionId().equals(chattingAccount));
        if (msg.getDirect() == MsgDirectionEnum.In && !onScreen && (msg.getConfig() == null || msg.getConfig().enableUnreadCount)) {
            recent.unread++;
        }
        return recent;
    }

    @Override
    public synchronized InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
        boolean sent = send(NIMClient.currentAccount(), (IMMessageImpl) msg);
        return new NIMClient.DoneFuture<>(null, sent ? 0 : 7101); // NIM's code for a sender on the receiver's blacklist
    }

    /**
     * The server side takes msg from account from: it is refused (status fail, in blacklist) when its
     * recipient has from on its blacklist, else delivered into the recipient's store. The sender keeps it
     * either way, a refused one on its device only.
     */
    synchronized boolean send(String from, IMMessageImpl msg) {
        boolean refused = store(msg.getSessionId()).blackList.contains(from);
        msg.setFromAccount(from);
        msg.setStatus(refused ? MsgStatusEnum.fail : MsgStatusEnum.success);
        msg.setInBlackList(refused);
        if (refused) {
            store(from).localOnly.add(msg.getUuid());
        } else {
            store(from).localOnly.remove(msg.getUuid());
        }
        arrive(from, msg);
        if (!refused) {
            arrive(msg.getSessionId(), msg.received());
        }
        return !refused;
    }

    /** Keeps msg in account's store; when account is signed in here, its observers hear of it. */
    private void arrive(String account, IMMessage msg) {
        Recent recent = keep(store(account), msg);
        if (Objects.equals(account, NIMClient.currentAccount())) {
            if (msg.getDirect() == MsgDirectionEnum.In) {
                tell(receiveObservers, Collections.singletonList(msg));
            }
            tell(recentObservers, Collections.<RecentContact>singletonList(recent.copy()));
        }
    }

    @Override
    public synchronized InvocationFuture<Void> saveMessageToLocal(IMMessage msg, boolean notify) {
        Store store = store();
        if (msg.getDirect() != MsgDirectionEnum.In) { // an incoming message came by the server
            store.localOnly.add(msg.getUuid());
        }
        Recent recent = keep(store, msg);
        if (notify) {
            tell(receiveObservers, Collections.singletonList(msg));
            tell(recentObservers, Collections.<RecentContact>singletonList(recent.copy()));
        }
        return new NIMClient.DoneFuture<>(null, 0);
    }

    @Override
    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<>();
        for (Recent recent : store().recents.values()) {
            list.add(recent.copy());
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return new NIMClient.DoneFuture<>(list, 0);
    }

    @Override
    public synchronized void deleteRecentContact(RecentContact recent) {
        store().recents.remove(recent.getContactId());
    }

    @Override
    public synchronized void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        Recent recent = store().recents.get(account);
        if (recent != null && recent.unread != 0) {
            recent.unread = 0;
            tell(recentObservers, Collections.<RecentContact>singletonList(recent.copy()));
        }
    }

    @Override
    public synchronized void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        Store store = store();
        List<IMMessage> list = store.sessions.remove(account);
        if (list != null) {
            for (IMMessage msg : list) {
                store.localOnly.remove(msg.getUuid());
            }
        }
    }

    @Override
    public synchronized void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
    }

    @Override
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> list = select(anchor, direction, 0, limit, false);
        // select gives QUERY_OLD newest first and QUERY_NEW oldest first
        if (asc == (direction == QueryDirectionEnum.QUERY_OLD)) {
            Collections.reverse(list);
        }
        return new NIMClient.DoneFuture<>(list, 0);
    }

    @Override
    public synchronized InvocationFuture<List<IMMessage>> pullMessageHistoryEx(IMMessage anchor, long toTime, int limit, QueryDirectionEnum direction, boolean persist) {
        return new NIMClient.DoneFuture<>(select(anchor, direction, toTime, limit, true), 0);
    }

    /** Up to limit messages of the anchor's session before / after the anchor, nearest first. */
    private List<IMMessage> select(IMMessage anchor, QueryDirectionEnum direction, long toTime, int limit, boolean serverOnly) {
        Store store = store();
        List<IMMessage> all = session(store, anchor.getSessionId());
        int at = all.indexOf(anchor);
        long time = anchor.getTime();
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        List<IMMessage> picked = new ArrayList<>();
        for (int n = 0; n < all.size() && picked.size() < limit; n++) {
            int i = old ? all.size() - 1 - n : n;
            IMMessage msg = all.get(i);
            boolean beyond = at >= 0 ? (old ? i < at : i > at) : (old ? time == 0 || msg.getTime() < time : msg.getTime() > time);
            if (!beyond || (serverOnly && store.localOnly.contains(msg.getUuid()))) {
                continue;
            }
            if (toTime > 0 && (old ? msg.getTime() < toTime : msg.getTime() > toTime)) {
                break;
            }
            picked.add(msg);
        }
        return picked;
    }

    @Override
    public synchronized void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(receiveObservers, observer, register);
    }

    @Override
    public synchronized void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(recentObservers, observer, register);
    }

    @Override
    public synchronized boolean isInBlackList(String account) {
        return store().blackList.contains(account);
    }

    @Override
    public synchronized InvocationFuture<Void> addToBlackList(String account) {
        if (store().blackList.add(account)) {
            tell(blackListObservers, new BlackListChangedNotify(Collections.singletonList(account), Collections.<String>emptyList()));
        }
        return new NIMClient.DoneFuture<>(null, 0);
    }

    @Override
    public synchronized InvocationFuture<Void> removeFromBlackList(String account) {
        if (store().blackList.remove(account)) {
            tell(blackListObservers, new BlackListChangedNotify(Collections.<String>emptyList(), Collections.singletonList(account)));
        }
        return new NIMClient.DoneFuture<>(null, 0);
    }

    @Override
    public synchronized boolean isNeedMessageNotify(String account) {
        return !store().muted.contains(account);
    }

    @Override
    public synchronized InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        if (notify) {
            store().muted.remove(account);
        } else {
            store().muted.add(account);
        }
        return new NIMClient.DoneFuture<>(null, 0);
    }

    @Override
    public synchronized void observeBlackListChangedNotify(Observer<BlackListChangedNotify> observer, boolean register) {
        observe(blackListObservers, observer, register);
    }

    @Override
    public synchronized NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    /**
     * The name and avatar the server side gave the account; an unknown account is named by the account.
     */
    @Override
    public synchronized InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<>();
        for (String account : accounts) {
            if (account == null) {
                continue;
            }
            NimUserInfo info = new User(account, profiles.get(account));
            users.put(account, info);
            list.add(info);
        }
        return new NIMClient.DoneFuture<>(list, 0);
    }

    /** The server side: an empty IM. */
    synchronized void reset() {
        stores.clear();
        users.clear();
        profiles.clear();
        receiveObservers.clear();
        recentObservers.clear();
        blackListObservers.clear();
        chattingAccount = null;
    }

    synchronized void account(String account, String token, String name, String avatar) {
        profiles.put(account, new String[]{token, name, avatar});
        if (users.containsKey(account)) {
            users.put(account, new User(account, profiles.get(account)));
        }
    }

    synchronized boolean tokenMatches(String account, String token) {
        String[] known = profiles.get(account);
        return known != null && token.equals(known[0]);
    }

    /** The server side changes account's blacklist; the client is told when it is signed in as account. */
    synchronized void setBlack(String account, String target, boolean black) {
        String current = NIMClient.currentAccount();
        if (!account.equals(current)) {
            Store store = stores.computeIfAbsent(account, a -> new Store());
            if (black) store.blackList.add(target); else store.blackList.remove(target);
        } else if (black) {
            addToBlackList(target);
        } else {
            removeFromBlackList(target);
        }
    }

    private static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    private static <T> void tell(List<Observer<T>> observers, T event) {
        List<Observer<T>> now = new ArrayList<>(observers);
        if (!now.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(() -> {
                for (Observer<T> observer : now) {
                    observer.onEvent(event);
                }
            });
        }
    }

    private static final class Recent implements RecentContact {
        final String contactId;
        MsgTypeEnum msgType;
        String content;
        long time;
        int unread;

        Recent(String contactId) {
            this.contactId = contactId;
        }

        Recent copy() {
            Recent copy = new Recent(contactId);
            copy.msgType = msgType;
            copy.content = content;
            copy.time = time;
            copy.unread = unread;
            return copy;
        }

        @Override public String getContactId() { return contactId; }
        @Override public MsgTypeEnum getMsgType() { return msgType; }
        @Override public String getContent() { return content; }
        @Override public long getTime() { return time; }
        @Override public int getUnreadCount() { return unread; }
    }

    private static final class User implements NimUserInfo {
        private final String account;
        private final String[] profile;

        User(String account, String[] profile) {
            this.account = account;
            this.profile = profile;
        }

        @Override public String getAccount() { return account; }
        @Override public String getName() { return profile == null || profile[1] == null ? account : profile[1]; }
        @Override public String getAvatar() { return profile == null ? null : profile[2]; }

        @Override
        public String toString() {
            return "NimUserInfo{account=" + account + "}";
        }
    }
}

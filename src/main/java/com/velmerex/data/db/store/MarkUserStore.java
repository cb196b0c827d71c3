/*
 * Keeps a short list of recently marked users, one MarkedUserPO per user id, with an UpdateTime in
 * milliseconds that sets the order. For a known user, updateMarkUser refreshes the stored user and
 * time. For a new user, it first evicts the least recent entry once ten or more are stored, then
 * inserts the new one. loadAllData returns the stored users newest first.
 */
package com.velmerex.data.db.store;

import com.velmerex.data.db.base.BaseDao;
import com.velmerex.data.db.base.DatabaseHolder;
import com.velmerex.data.db.dao.MarkedUserPODao;
import com.velmerex.data.db.po.MarkedUserPO;
import com.velmerex.data.model.User;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

//用于标温球数据持久化
public class MarkUserStore {

    private MarkUserStore() {}

    public static final class MarkUserDBService extends BaseDao<MarkedUserPO, Long> {

        MarkUserDBService(AbstractDao<MarkedUserPO, Long> dao) {
            super(dao);
        }

        public void updateMarkUser(final User user) {
            //更新最近标温列表
            List<MarkedUserPO> markedUserList = mAbstractDao.queryBuilder()
                    .orderDesc(MarkedUserPODao.Properties.UpdateTime).list();
            // Rows come newest first, so the last element is the least recently updated.
            boolean isExist = false;
            if (markedUserList != null) {
                for (MarkedUserPO markedUserPO : markedUserList) {
                    if (markedUserPO.getUserId().equals(user.id)) {
                        isExist = true;
                        markedUserPO.setUser(user);
                        markedUserPO.setUpdateTime(System.currentTimeMillis());
                        insertOrReplace(markedUserPO);
                        break;
                    }
                }
                if (!isExist) {
                    // Example: with 10 stored rows, a new user deletes the last (oldest) row, and
                    // the insert below brings the count back to 10.
                    if (markedUserList.size() >= 10) {
                        MarkedUserPO lastUpdateMarkUser = markedUserList.get(markedUserList.size() - 1);
                        deleteByKey(lastUpdateMarkUser.getUserId());
                    }
                }
            }
            // Also reached when the query returns null, in which case nothing is evicted.
            if (!isExist) {
                //不在列表中的用户入库做持久化
                MarkedUserPO markedUserPO = new MarkedUserPO();
                markedUserPO.setUser(user);
                markedUserPO.setUserId(user.id);
                markedUserPO.setUpdateTime(System.currentTimeMillis());
                insertOrReplace(markedUserPO);
            }
        }

        public List<User> loadAllData(){
            List<MarkedUserPO> markedUserPOList = mAbstractDao.queryBuilder().orderDesc(MarkedUserPODao.Properties.UpdateTime).list();
            // The method returns an empty list, never null, when no rows exist.
            List<User> result  = new ArrayList<>();
            if (markedUserPOList != null){
                for (int i = 0; i < markedUserPOList.size(); i++){
                    result.add(markedUserPOList.get(i).getUser());
                }
            }
            return result;
        }
    }

    public static MarkUserDBService createDBService(){
        return new MarkUserDBService(DatabaseHolder.getInstance().getDaoSession().getMarkedUserPODao());
    }
}

/*
 * Persists PublishTask objects in the table behind PublishTaskPODao, one row per task uuid, and
 * reads them all back. insertOrReplace wraps a task in a PublishTaskPO keyed by its uuid, so
 * saving a task whose uuid is already stored replaces that row.
 */
package com.velmerex.data.db.store;

import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.db.base.BaseDao;
import com.velmerex.data.db.base.DatabaseHolder;
import com.velmerex.data.db.po.PublishTaskPO;
import com.velmerex.data.local.PublishTask;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

//用于PublishTask任务进行持久化
public class PublishTaskStore {

    private PublishTaskStore() {}

    public static final class PublishTaskDBService extends BaseDao<PublishTaskPO, String> {

        PublishTaskDBService(AbstractDao<PublishTaskPO, String> dao) {
            super(dao);
        }

        public void insertOrReplace(PublishTask publishTask) {
            PublishTaskPO publishTaskPO = new PublishTaskPO();
            publishTaskPO.setUuid(publishTask.uuid);
            publishTaskPO.setPublishTask(publishTask);
            // Goes to the DAO directly with the wrapped row instead of through an inherited method
            // of the same name.
            mAbstractDao.insertOrReplace(publishTaskPO);
        }

        public List<PublishTask> loadAllTask() {
            // The method returns an empty list, never null, when nothing is stored.
            List<PublishTask> result = new ArrayList<>();
            List<PublishTaskPO> publishTaskPOList = loadAll();
            if (!CollectionUtils.isEmpty(publishTaskPOList)){
                for (PublishTaskPO publishTaskPO : publishTaskPOList){
                    result.add(publishTaskPO.getPublishTask());
                }
            }
            return result;
        }
    }

    public static PublishTaskDBService createDBService(){
        return new PublishTaskDBService(DatabaseHolder.getInstance().getDaoSession().getPublishTaskPODao());
    }
}

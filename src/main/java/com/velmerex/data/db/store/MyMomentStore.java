/*
 * Caches MomentDetail pages in the table behind MyMomentPODao and serves them back as PageResult
 * pages ordered by createTime, newest first. appendData wraps each moment in a MyMomentPO keyed by
 * its id, so a repeated id replaces the existing row. update rewrites the cached detail only for a
 * row already stored. Instances are built only through createDBService from the shared DAO
 * session.
 */
package com.velmerex.data.db.store;

import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.db.base.BaseDao;
import com.velmerex.data.db.base.DatabaseHolder;
import com.velmerex.data.db.dao.MyMomentPODao;
import com.velmerex.data.db.po.MyMomentPO;
import com.velmerex.data.model.MomentDetail;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

import rx.Observable;

//用于Feed数据持久化
public class MyMomentStore {

    private MyMomentStore() {}

    public static final class MyMomentDBService extends BaseDao<MyMomentPO, String> {

        MyMomentDBService(AbstractDao<MyMomentPO, String> dao) {
            super(dao);
        }

        /**
         * Offset paging over CreateTime descending; each row maps to its MomentDetail in query
         * order.
         */
        public Observable<PageResult<MomentDetail>> loadData(int start, int limit) {
            return mAbstractDao.queryBuilder()
                    .orderDesc(MyMomentPODao.Properties.CreateTime)
                    .offset(start)
                    .limit(limit)
                    .rx().list()
                    .map(it -> {
                        PageResult<MomentDetail> pageResult = new PageResult<>();
                        // Only the first page carries the total from count().
                        if (start == 0){
                            pageResult.setT(count());
                        }
                        // O is the next offset: start 40 with 3 rows returned yields 43.
                        pageResult.setO(it.size() + start);
                        List<MomentDetail> momentDetailList = new ArrayList<>();
                        for (MyMomentPO myMomentPO : it){
                            momentDetailList.add(myMomentPO.getMomentDetail());
                        }
                        pageResult.setList(momentDetailList);
                        return pageResult;
                    });
        }

        public void appendData(PageResult<MomentDetail> momentDetailPageResult, boolean needClear) {
            // clear() runs before the null/empty check, so needClear takes effect even when the
            // incoming page adds nothing.
            if (needClear){
                clear();
            }
            List<MyMomentPO> myMomentPOList = new ArrayList<>();
            if (momentDetailPageResult != null && !CollectionUtils.isEmpty(momentDetailPageResult.getList())){
                for (MomentDetail momentDetail : momentDetailPageResult.getList()){
                    MyMomentPO myMomentPO = new MyMomentPO();
                    myMomentPO.setMomentDetail(momentDetail);
                    myMomentPO.setMomentId(momentDetail.id);
                    // The moment's own createTime is used, so loadData order follows it.
                    myMomentPO.setCreateTime(momentDetail.createTime);
                    myMomentPOList.add(myMomentPO);
                }
                insertOrReplace(myMomentPOList);
            }
        }

        public void update(MomentDetail momentDetail) {
            // Does nothing for ids that are not already cached.
            MyMomentPO myMomentPO = findByKey(momentDetail.id);
            if (myMomentPO != null){
                myMomentPO.setMomentDetail(momentDetail);
                insertOrReplace(myMomentPO);
            }
        }
    }

    public static MyMomentDBService createDBService(){
        return new MyMomentDBService(DatabaseHolder.getInstance().getDaoSession().getMyMomentPODao());
    }
}

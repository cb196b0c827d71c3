/*
 * Caches recommended-feed MomentDetail pages in the table behind RecommandFeedMomentPODao and
 * serves them back as PageResult pages sorted by CreateTime descending. appendData ignores each
 * moment's own time. Instead, it gives every appended row a timestamp lower than any cached one,
 * so descending order replays rows in the order they were appended. update and findOne look rows
 * up by moment id.
 */
package com.velmerex.data.db.store;

import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.db.base.BaseDao;
import com.velmerex.data.db.base.DatabaseHolder;
import com.velmerex.data.db.dao.RecommandFeedMomentPODao;
import com.velmerex.data.db.po.RecommandFeedMomentPO;
import com.velmerex.data.model.MomentDetail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

import rx.Observable;

//用于推荐Feed数据持久化
public class RecommandFeedMomentStore {

    private RecommandFeedMomentStore() {}

    public static final class RecommandFeedMomentDBService extends BaseDao<RecommandFeedMomentPO, String> {

        RecommandFeedMomentDBService(AbstractDao<RecommandFeedMomentPO, String> dao) {
            super(dao);
        }

        public Observable<PageResult<MomentDetail>> loadData(int start, int limit) {
            return mAbstractDao.queryBuilder()
                    .orderDesc(RecommandFeedMomentPODao.Properties.CreateTime)
                    .offset(start)
                    .limit(limit)
                    .rx().list()
                    .map(it -> {
                        PageResult<MomentDetail> pageResult = new PageResult<>();
                        // The total is filled in only for the first page.
                        if (start == 0){
                            pageResult.setT(count());
                        }
                        // O is the next offset: start 0 with 10 rows returned gives 10.
                        pageResult.setO(it.size() + start);
                        List<MomentDetail> momentDetailList = new ArrayList<>();
                        for (RecommandFeedMomentPO recommandFeedMomentPO : it){
                            momentDetailList.add(recommandFeedMomentPO.getMomentDetail());
                        }
                        pageResult.setList(momentDetailList);
                        return pageResult;
                    });
        }

        public void appendData(PageResult<MomentDetail> momentDetailPageResult, boolean needClear) {
            if (needClear){
                // After a clear, the oldest-row lookup below finds nothing, so numbering starts
                // from the current time.
                clear();
            }
            List<RecommandFeedMomentPO> recommandFeedMomentPOList = new ArrayList<>();
            if (momentDetailPageResult != null && !CollectionUtils.isEmpty(momentDetailPageResult.getList())){
                long time = System.currentTimeMillis();
                // The row with the smallest CreateTime, or null when the table is empty.
                RecommandFeedMomentPO oldest = mAbstractDao.queryBuilder()
                        .orderAsc(RecommandFeedMomentPODao.Properties.CreateTime)
                        .limit(1).unique();
                if (oldest != null && oldest.getCreateTime() != null){
                    // Example: with now at 9000 and the oldest row at 5000, time becomes 4999;
                    // three moments then get 4999, 4998 and 4997, all placed after the cached rows
                    // in descending order.
                    time = Math.min(time, oldest.getCreateTime().getTime() - 1);
                }
                for (MomentDetail momentDetail : momentDetailPageResult.getList()){
                    RecommandFeedMomentPO recommandFeedMomentPO = new RecommandFeedMomentPO();
                    recommandFeedMomentPO.setMomentDetail(momentDetail);
                    recommandFeedMomentPO.setMomentId(momentDetail.id);
                    // createTime is set at caching, not from momentDetail.createTime. Each row gets
                    // a time below every cached row, so rows sort in the order they were appended.
                    recommandFeedMomentPO.setCreateTime(new Date(time--));
                    recommandFeedMomentPOList.add(recommandFeedMomentPO);
                }
                // A moment id that is already cached is replaced with its new, lower time, so it
                // moves to the end of the order.
                insertOrReplace(recommandFeedMomentPOList);
            }
        }

        public void update(MomentDetail momentDetail) {
            // The row keeps its CreateTime, so an update does not change its position.
            RecommandFeedMomentPO feedMomentPO = findByKey(momentDetail.id);
            if (feedMomentPO != null){
                feedMomentPO.setMomentDetail(momentDetail);
                insertOrReplace(feedMomentPO);
            }
        }

        public MomentDetail findOne(String key) {
            // Returns null when the id is not cached.
            RecommandFeedMomentPO feedMomentPO = findByKey(key);
            return feedMomentPO == null ? null : feedMomentPO.getMomentDetail();
        }
    }

    public static RecommandFeedMomentDBService createDBService(){
        return new RecommandFeedMomentDBService(DatabaseHolder.getInstance().getDaoSession().getRecommandFeedMomentPODao());
    }
}

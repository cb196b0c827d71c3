/*
 * Caches MomentDetail pages and serves them back as PageResult pages, newest createTime first. It
 * uses the same FeedMomentPODao and FeedMomentPO rows as FeedMomentStore, so both services read
 * and write one set of cached rows. appendData keys each row by moment id, so a repeated id
 * replaces the row; update and findOne go through that key. Instances come only from
 * createDBService.
 */
package com.velmerex.data.db.store;

import com.dranedex.utils.collection.CollectionUtils;
import com.velmerex.data.base.PageResult;
import com.velmerex.data.db.base.BaseDao;
import com.velmerex.data.db.base.DatabaseHolder;
import com.velmerex.data.db.dao.FeedMomentPODao;
import com.velmerex.data.db.po.FeedMomentPO;
import com.velmerex.data.model.MomentDetail;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

import rx.Observable;

public class TopicMomentStore {

    private TopicMomentStore() {}

    public static final class TopicMomentDBService extends BaseDao<FeedMomentPO, String> {

        TopicMomentDBService(AbstractDao<FeedMomentPO, String> dao) {
            super(dao);
        }

        /**
         * An offset-based page over CreateTime descending, converted to MomentDetail inside map
         * after the rx query emits.
         */
        public Observable<PageResult<MomentDetail>> loadData(int start, int limit) {
            return mAbstractDao.queryBuilder()
                    .orderDesc(FeedMomentPODao.Properties.CreateTime)
                    .offset(start)
                    .limit(limit)
                    .rx().list()
                    .map(it -> {
                        PageResult<MomentDetail> pageResult = new PageResult<>();
                        if (start == 0){
                            // Only the first page gets a total.
                            pageResult.setT(count());
                        }
                        // O is the next start: start 10 with 10 rows gives 20, while a page
                        // shorter than limit gives a value below start + limit.
                        pageResult.setO(it.size() + start);
                        List<MomentDetail> momentDetailList = new ArrayList<>();
                        for (FeedMomentPO feedMomentPO : it){
                            momentDetailList.add(feedMomentPO.getMomentDetail());
                        }
                        pageResult.setList(momentDetailList);
                        return pageResult;
                    });
        }

        public void appendData(PageResult<MomentDetail> momentDetailPageResult, boolean needClear) {
            // clear() runs before the null/empty check, so it happens even when nothing new is
            // inserted.
            if (needClear){
                clear();
            }
            List<FeedMomentPO> feedMomentPOList = new ArrayList<>();
            if (momentDetailPageResult != null && !CollectionUtils.isEmpty(momentDetailPageResult.getList())){
                for (MomentDetail momentDetail : momentDetailPageResult.getList()){
                    FeedMomentPO feedMomentPO = new FeedMomentPO();
                    feedMomentPO.setMomentDetail(momentDetail);
                    feedMomentPO.setMomentId(momentDetail.id);
                    // Sorting uses the moment's own createTime.
                    feedMomentPO.setCreateTime(momentDetail.createTime);
                    feedMomentPOList.add(feedMomentPO);
                }
                insertOrReplace(feedMomentPOList);
            }
        }

        public void update(MomentDetail momentDetail) {
            // Ids that are not already cached are ignored.
            FeedMomentPO feedMomentPO = findByKey(momentDetail.id);
            if (feedMomentPO != null){
                feedMomentPO.setMomentDetail(momentDetail);
                insertOrReplace(feedMomentPO);
            }
        }

        public MomentDetail findOne(String key) {
            // Returns null when the id is not cached.
            FeedMomentPO feedMomentPO = findByKey(key);
            return feedMomentPO == null ? null : feedMomentPO.getMomentDetail();
        }
    }

    public static TopicMomentDBService createDBService(){
        return new TopicMomentDBService(DatabaseHolder.getInstance().getDaoSession().getFeedMomentPODao());
    }
}

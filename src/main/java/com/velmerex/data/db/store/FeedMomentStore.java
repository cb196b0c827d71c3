/*
 * Caches MomentDetail pages in the table behind FeedMomentPODao and reads them back as PageResult
 * pages, newest createTime first. appendData turns each moment into a FeedMomentPO keyed by its
 * id, so a repeated id replaces the cached row instead of adding one. update and findOne work
 * through that same key. Instances come only from createDBService, which binds the service to the
 * DAO from the shared session.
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

//用于feed数据持久化
public class FeedMomentStore {

    private FeedMomentStore() {}

    public static final class FeedMomentDBService extends BaseDao<FeedMomentPO, String> {

        FeedMomentDBService(AbstractDao<FeedMomentPO, String> dao) {
            super(dao);
        }

        /**
         * Offset-based paging over rows sorted by CreateTime descending; the PageResult is built
         * inside map once the rx query emits its list.
         */
        public Observable<PageResult<MomentDetail>> loadData(int start, int limit) {
            return mAbstractDao.queryBuilder()
                    .orderDesc(FeedMomentPODao.Properties.CreateTime)
                    .offset(start)
                    .limit(limit)
                    .rx().list()
                    .map(it -> {
                        PageResult<MomentDetail> pageResult = new PageResult<>();
                        // The total is counted only for the first page; later pages leave T unset.
                        if (start == 0){
                            pageResult.setT(count());
                        }
                        // O is the start of the next page: start 20 with 7 rows returned gives 27.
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
                    // The moment's own createTime becomes the sort key that loadData uses.
                    feedMomentPO.setCreateTime(momentDetail.createTime);
                    feedMomentPOList.add(feedMomentPO);
                }
                insertOrReplace(feedMomentPOList);
            }
        }

        public void update(MomentDetail momentDetail) {
            // Only refreshes a moment that is already cached; unknown ids are ignored, not
            // inserted.
            FeedMomentPO feedMomentPO = findByKey(momentDetail.id);
            if (feedMomentPO != null){
                feedMomentPO.setMomentDetail(momentDetail);
                insertOrReplace(feedMomentPO);
            }
        }

        public MomentDetail findOne(String key) {
            FeedMomentPO feedMomentPO = findByKey(key);
            return feedMomentPO == null ? null : feedMomentPO.getMomentDetail();
        }
    }

    public static FeedMomentDBService createDBService(){
        return new FeedMomentDBService(DatabaseHolder.getInstance().getDaoSession().getFeedMomentPODao());
    }
}

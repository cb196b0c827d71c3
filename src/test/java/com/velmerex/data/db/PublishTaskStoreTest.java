/*
 * Checks that PublishTaskStore keys tasks by uuid: inserting the same task twice with a changed
 * status leaves one row, holding the latest status and the unchanged cover.
 */
package com.velmerex.data.db;

import com.velmerex.data.db.store.PublishTaskStore;
import com.velmerex.data.local.PublishTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PublishTaskStoreTest {

    @Test
    public void taskIsStoredOncePerUuidAndReadBack() {
        PublishTask task = new PublishTask();
        task.uuid = "u-1";
        task.cover = "/sdcard/a.jpg";
        task.status = 1;
        PublishTaskStore.createDBService().insertOrReplace(task);
        // Changing the status and inserting again must replace the stored row rather than add a
        // second one.
        task.status = 2;
        PublishTaskStore.createDBService().insertOrReplace(task);

        List<PublishTask> tasks = PublishTaskStore.createDBService().loadAllTask();
        assertEquals(1, tasks.size());
        assertEquals("/sdcard/a.jpg", tasks.get(0).cover);
        assertEquals(2, tasks.get(0).status);
    }
}

/*
 * Serializable publish job holding a cover, nested marked-user lists, the ShareMoment request,
 * image or video tasks, a PublishStatus code and the uuid that identifies it.
 */
package com.velmerex.data.local;

import com.velmerex.data.model.MarkUser;
import com.velmerex.data.model.req.ShareMoment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishTask implements Serializable {
    private static final long serialVersionUID = -9179713501670710908L;
    public String cover;
    public ArrayList<ArrayList<MarkUser>> markUserList;
    public ShareMoment shareMoment;
    public List<ImageTask> imageTaskList;
    public VideoTask videoTask;
    public int status;
    public String uuid;

    @Override
    public boolean equals(Object o) {
        // Equal by uuid alone; a null uuid, or an argument of another class, throws.
        return o != null && uuid.equals(((PublishTask) o).uuid);
    }
}

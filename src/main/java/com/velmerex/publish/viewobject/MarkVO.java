/*
 * Serializable wrapper around a nested list of MarkUser; the fixed serialVersionUID keeps
 * serialized forms of this class compatible.
 */
package com.velmerex.publish.viewobject;

import com.velmerex.data.model.MarkUser;

import java.io.Serializable;
import java.util.ArrayList;

public class MarkVO implements Serializable {
    private static final long serialVersionUID = -2635563260622599013L;
    public ArrayList<ArrayList<MarkUser>> markUserList;

    public MarkVO(ArrayList<ArrayList<MarkUser>> markUserList) {
        this.markUserList = markUserList;
    }
}

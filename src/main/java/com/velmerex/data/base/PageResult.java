package com.velmerex.data.base;

import java.util.List;

/**
 * One page of a list: l = items, t = total count, o = offset after this page, ts = cursor the
 * server wants back on later pages of the same list.
 */
public class PageResult<T> {
    private List<T> l;
    private long t;
    private long o;
    private String ts;

    /**
     * Wraps a whole list as a single first page.
     */
    public static <T> PageResult<T> get(List<T> list) {
        PageResult<T> pageResult = new PageResult<>();
        pageResult.setList(list);
        int size = list == null ? 0 : list.size();
        pageResult.setT(size);
        pageResult.setO(size);
        return pageResult;
    }

    public List<T> getList() {
        return l;
    }

    public void setList(List<T> list) {
        this.l = list;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public long getO() {
        return o;
    }

    public void setO(long o) {
        this.o = o;
    }

    public String getTs() {
        return ts;
    }
}

package com.velmerex.data.base;

import java.util.List;

/**
 * A plain list answer: {"l":[...]}.
 */
public class DataCollection<T> {
    public List<T> l;
}

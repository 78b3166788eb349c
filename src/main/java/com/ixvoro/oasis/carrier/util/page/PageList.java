/*
 * Holds one page of results; the list starts empty, and setList replaces it with the list it is
 * given, without copying.
 */
package com.ixvoro.oasis.carrier.util.page;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of query results.
 */
public class PageList<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<T> list = new ArrayList<>();

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}

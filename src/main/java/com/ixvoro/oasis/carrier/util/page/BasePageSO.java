/*
 * Carries a page request from the client to page queries; a fresh object asks for the first page
 * of 20 rows in ascending order with no order fields.
 */
package com.ixvoro.oasis.carrier.util.page;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Paging and ordering of a query. pageNumber is 1-based; the order fields are entity property
 * names, all sorted in orderType's direction.
 */
public class BasePageSO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int pageNumber = 1;

    private int objectsPerPage = 20;

    /**
     * Starts as a modifiable empty list; addOrderField adds to whatever list is held, so after
     * setOrderFields it needs a non-null, modifiable list.
     */
    private List<String> orderFields = new ArrayList<>();

    private OrderType orderType = OrderType.ASC;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getObjectsPerPage() {
        return objectsPerPage;
    }

    public void setObjectsPerPage(int objectsPerPage) {
        this.objectsPerPage = objectsPerPage;
    }

    public List<String> getOrderFields() {
        return orderFields;
    }

    public void setOrderFields(List<String> orderFields) {
        this.orderFields = orderFields;
    }

    public void addOrderField(String fieldName) {
        orderFields.add(fieldName);
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }
}

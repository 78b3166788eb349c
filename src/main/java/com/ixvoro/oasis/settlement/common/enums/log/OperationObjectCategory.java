package com.ixvoro.oasis.settlement.common.enums.log;

/**
 * Kind of object a logged operation acted on, with its display text.
 */
public enum OperationObjectCategory {
    BUSINESS("业务"),
    CARRIER("承运商"),
    OPORGANIZATION("运营组织"),
    DRIVER("司机"),
    VEHICLE("车辆"),
    VEHICLETYPE("车辆类型");

    private final String categoryStr;

    OperationObjectCategory(String categoryStr) {
        this.categoryStr = categoryStr;
    }

    public String getCategoryStr() {
        return categoryStr;
    }
}

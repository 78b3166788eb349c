/*
 * Kinds of logged operation: name() gives the constant, and getOperationTypeStr gives the Chinese
 * display text shown for it.
 */
package com.ixvoro.oasis.settlement.common.enums.log;

/**
 * Kind of a logged operation, with its display text.
 */
public enum OperationType {
    CREATE("新增"),
    UPDATE("修改"),
    DELETE("删除"),
    ACTIVE("激活"),
    FROZEN("冻结"),
    AUDIT("审核通过"),
    AUDIT_REJECT("审核驳回");

    private final String operationTypeStr;

    OperationType(String operationTypeStr) {
        this.operationTypeStr = operationTypeStr;
    }

    public String getOperationTypeStr() {
        return operationTypeStr;
    }
}

/*
 * Describes one logged operation as a Serializable bean: the operating user's name, the time, a
 * kind from OperationType, an object kind from OperationObjectCategory, and free-text content.
 * Both enums come from the settlement package, so their constants decide which values an entry can
 * hold.
 */
package com.ixvoro.oasis.carrier.common.vo.log;

import com.ixvoro.oasis.settlement.common.enums.log.OperationObjectCategory;
import com.ixvoro.oasis.settlement.common.enums.log.OperationType;

import java.io.Serializable;
import java.util.Date;

public class OperationLogVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * name and operationUserName are separate fields, and neither setter touches the other.
     */
    private String name;

    private String operationUserName;

    /**
     * The getter returns the stored Date itself, so mutating the returned value changes the logged
     * time.
     */
    private Date operationDate;

    private OperationType operationType;

    private OperationObjectCategory operationObject;

    /**
     * Free text, with no length or format check here.
     */
    private String operationContent;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOperationUserName() {
        return operationUserName;
    }

    public void setOperationUserName(String operationUserName) {
        this.operationUserName = operationUserName;
    }

    public Date getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(Date operationDate) {
        this.operationDate = operationDate;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public void setOperationType(OperationType operationType) {
        this.operationType = operationType;
    }

    public OperationObjectCategory getOperationObject() {
        return operationObject;
    }

    public void setOperationObject(OperationObjectCategory operationObject) {
        this.operationObject = operationObject;
    }

    public String getOperationContent() {
        return operationContent;
    }

    public void setOperationContent(String operationContent) {
        this.operationContent = operationContent;
    }
}

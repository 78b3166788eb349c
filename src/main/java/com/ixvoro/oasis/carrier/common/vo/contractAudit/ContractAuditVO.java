/*
 * Holds an id, a name and a free-text remark as a Serializable bean with plain accessors and no
 * checks on any value.
 */
package com.ixvoro.oasis.carrier.common.vo.contractAudit;

import java.io.Serializable;

public class ContractAuditVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    /**
     * Accepts any string or null; nothing here limits its length.
     */
    private String remark;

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

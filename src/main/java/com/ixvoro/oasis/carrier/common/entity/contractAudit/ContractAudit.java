/*
 * Maps one T_CONTRACT_AUDIT row holding only a name and a remark with a database-assigned id; no
 * field links it to any other entity.
 */
package com.ixvoro.oasis.carrier.common.entity.contractAudit;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "T_CONTRACT_AUDIT")
public class ContractAudit implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String name;

    /**
     * Declared length 4000, above JPA's default of 255, so long remarks fit a generated schema.
     */
    @Column(length = 4000)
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

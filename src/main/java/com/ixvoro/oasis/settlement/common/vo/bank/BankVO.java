/*
 * Plain transfer object with the same id, code and name properties as the Bank entity, so
 * name-based copying such as DozerBeanUtil's maps them one to one; id is null for a bank not yet
 * saved.
 */
package com.ixvoro.oasis.settlement.common.vo.bank;

import java.io.Serializable;

public class BankVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String code;

    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

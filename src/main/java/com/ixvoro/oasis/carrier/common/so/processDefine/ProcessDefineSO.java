/*
 * Adds one criterion, definitionKey, to BasePageSO; it stays null until set.
 */
package com.ixvoro.oasis.carrier.common.so.processDefine;

import com.ixvoro.oasis.carrier.util.page.BasePageSO;

public class ProcessDefineSO extends BasePageSO {

    private static final long serialVersionUID = 1L;

    /**
     * Process definition keys here are AuditType constant names, such as CARRIERINFOAUDIT.
     */
    private String definitionKey;

    public String getDefinitionKey() {
        return definitionKey;
    }

    public void setDefinitionKey(String definitionKey) {
        this.definitionKey = definitionKey;
    }
}

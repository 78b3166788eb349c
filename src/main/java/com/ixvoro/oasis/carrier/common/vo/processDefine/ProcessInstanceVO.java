package com.ixvoro.oasis.carrier.common.vo.processDefine;

import java.io.Serializable;

/**
 * A running audit process instance: the audited record's id, the URL of the instance diagram
 * and the process definition key.
 */
public class ProcessInstanceVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long auditorRecordId;

    private String imagefilepath;

    private String type;

    public Long getAuditorRecordId() {
        return auditorRecordId;
    }

    public void setAuditorRecordId(Long auditorRecordId) {
        this.auditorRecordId = auditorRecordId;
    }

    public String getImagefilepath() {
        return imagefilepath;
    }

    public void setImagefilepath(String imagefilepath) {
        this.imagefilepath = imagefilepath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

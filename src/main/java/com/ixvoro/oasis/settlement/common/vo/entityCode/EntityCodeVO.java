/*
 * Plain transfer object mirroring the EntityCode entity's five properties by name, so
 * DozerBeanUtil can copy between the two without a mapping file.
 */
package com.ixvoro.oasis.settlement.common.vo.entityCode;

import java.io.Serializable;

public class EntityCodeVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private String prefix;

    private String format;

    /**
     * Boxed like the entity's countValue, so a null count copies across as null instead of
     * becoming 0.
     */
    private Long countValue;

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

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public Long getCountValue() {
        return countValue;
    }

    public void setCountValue(Long countValue) {
        this.countValue = countValue;
    }
}

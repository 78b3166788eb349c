/*
 * Holds an id and a name in a Serializable bean with plain accessors; without equals or hashCode,
 * two instances are equal only when they are the same object.
 */
package com.ixvoro.oasis.carrier.common.vo.sample;

import java.io.Serializable;

public class SampleVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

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
}

/*
 * Maps one T_SAMPLE row with only a database-assigned id and a name, in the same shape as the
 * other entities here: identity id, field access and Serializable.
 */
package com.ixvoro.oasis.carrier.common.entity.sample;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "T_SAMPLE")
public class Sample implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until insert, when the identity column supplies it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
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

/*
 * JPA entity stored in T_ENTITY_CODE, one row per counter, with columns named by the persistence
 * provider from its properties; EntityCodeVO mirrors all five properties for name-based copying.
 */
package com.ixvoro.oasis.settlement.common.entity.entityCode;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A code counter per entity name: codes are prefix + countValue formatted with format
 * (a java.text.DecimalFormat pattern).
 */
@Entity
@Table(name = "T_ENTITY_CODE")
public class EntityCode implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated by the database's identity column, so it stays null until the row is inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String name;

    private String prefix;

    private String format;

    /**
     * A boxed Long, so it can be null and must be checked before any arithmetic or formatting;
     * unboxing a null throws NullPointerException.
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

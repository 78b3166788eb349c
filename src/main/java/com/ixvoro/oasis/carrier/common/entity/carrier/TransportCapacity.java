/*
 * Maps one T_TRANSPORT_CAPACITY row, one named capacity entry of a carrier classed by a
 * TransportCapacityCategory. A carrier with several capacities has one row for each, linked back
 * only by carrierId.
 */
package com.ixvoro.oasis.carrier.common.entity.carrier;

import com.ixvoro.oasis.carrier.common.enums.carrier.TransportCapacityCategory;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One transport capacity of a carrier (a transport type, goods type, extra service or wagon).
 */
@Entity
@Table(name = "T_TRANSPORT_CAPACITY")
public class TransportCapacity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until insert; the identity column assigns it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Long carrierId;

    /**
     * Saved as the constant's name, so renaming a TransportCapacityCategory constant strands rows
     * holding the old name.
     */
    @Enumerated(EnumType.STRING)
    private TransportCapacityCategory category;

    /**
     * No unique constraint is declared, so the same name may repeat for one carrier and category.
     */
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCarrierId() {
        return carrierId;
    }

    public void setCarrierId(Long carrierId) {
        this.carrierId = carrierId;
    }

    public TransportCapacityCategory getCategory() {
        return category;
    }

    public void setCategory(TransportCapacityCategory category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

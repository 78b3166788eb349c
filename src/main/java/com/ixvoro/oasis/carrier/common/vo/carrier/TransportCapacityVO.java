/*
 * Holds one transport capacity entry as a Serializable bean: an id, the owning carrier's id, a
 * TransportCapacityCategory and a name, each read and replaced through plain accessors.
 */
package com.ixvoro.oasis.carrier.common.vo.carrier;

import com.ixvoro.oasis.carrier.common.enums.carrier.TransportCapacityCategory;

import java.io.Serializable;

/**
 * View of {@link com.ixvoro.oasis.carrier.common.entity.carrier.TransportCapacity}.
 */
public class TransportCapacityVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * Kept as a bare id rather than a CarrierVO reference, so serializing an entry never pulls in
     * the whole carrier.
     */
    private Long carrierId;

    private TransportCapacityCategory category;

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

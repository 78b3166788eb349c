package com.ixvoro.oasis.carrier.common.enums.carrier;

/**
 * Kind of a carrier's transport capacity.
 */
public enum TransportCapacityCategory {
    TRANSPORTTYPE, GOODSTYPE, EXTENDSERVICE, WAGON
}

/*
 * Tests the vehicle type, vehicle and driver services against a carrier of the hq organisation.
 * Duplicate codes, names and plates are refused or yield null, and a driver can't also be the
 * assistant. Freeze and activate toggle status. Anything still referenced by a vehicle or a
 * business can't be removed or, for a vehicle type, updated. The helpers persist types and drivers
 * but only build vehicles, so each test chooses how a vehicle reaches the service.
 */
package com.ixvoro.oasis.carrier.service.vehicle;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.ixvoro.oasis.carrier.ServiceTestBase;
import com.ixvoro.oasis.carrier.common.enums.business.BusinessType;
import com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatus;
import com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatusEvent;
import com.ixvoro.oasis.carrier.common.so.vehicle.*;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessVO;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessVehicleDriverVO;
import com.ixvoro.oasis.carrier.common.vo.carrier.CarrierVO;
import com.ixvoro.oasis.carrier.common.vo.vehicle.*;
import com.ixvoro.oasis.carrier.service.carrier.CarrierService;
import com.ixvoro.oasis.carrier.service.oporganization.OpOrganizationService;
import com.ixvoro.oasis.settlement.common.enums.ActiveStatus;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Vehicle types, vehicles and drivers.
 */
public class VehicleServicesTest extends ServiceTestBase {

    @Autowired private VehicleTypeService vehicleTypeService;
    @Autowired private VehicleService vehicleService;
    @Autowired private DriverService driverService;
    @Autowired private CarrierService carrierService;
    @Autowired private OpOrganizationService opOrganizationService;

    private VehicleTypeVO type(String code, String name) {
        VehicleTypeVO t = new VehicleTypeVO();
        t.setCode(code);
        t.setName(name);
        return vehicleTypeService.create(t);
    }

    /**
     * The carrier code may be null, which gives a driver without a carrier.
     */
    private DriverVO driver(String name, String carrierCode) {
        DriverVO d = new DriverVO();
        d.setName(name);
        d.setCarrierCode(carrierCode);
        return driverService.create(d);
    }

    /**
     * Built but not saved, so the same object can go to create or to a call that is expected to
     * fail.
     */
    private VehicleVO vehicle(String plate, Long typeId, Long driverId, Long assistantId, String carrierCode) {
        VehicleVO v = new VehicleVO();
        v.setPlateNo(plate);
        v.setVehicleTypeId(typeId);
        v.setDriverId(driverId);
        v.setAssistantDriverId(assistantId);
        v.setCarrierCode(carrierCode);
        return v;
    }

    /** A saved draft carrier of the root organisation, with the given businesses. */
    private CarrierVO carrier(String name, BusinessVO... businesses) {
        CarrierVO c = new CarrierVO();
        c.setName(name);
        c.setStatus(CarrierStatus.DRARFT);
        c.setSpd(carrierService.getLoginUser());
        c.setOporganization(opOrganizationService.getBy("code", "hq"));
        c.getBusinesses().addAll(asList(businesses));
        // Saving with the SAVE event assigns the carrier code that vehicles and drivers refer to
        // later.
        return carrierService.save(CarrierStatusEvent.SAVE, c);
    }

    @Test
    public void vehicleTypes() {
        loginAsAdmin();
        VehicleTypeVO used = type("h8-T1", "h8 type 1");
        VehicleTypeVO free = type("h8-T2", "h8 type 2");
        // A new vehicle type starts ACTIVE.
        assertEquals(ActiveStatus.ACTIVE, used.getStatus());
        refused("相同编码的车型已经存在", () -> type("h8-T1", "h8 other"));
        refused("相同名称的车型已经存在", () -> type("h8-T3", "h8 type 1"));
        // Renaming to a name another type already has is refused on update as well as on create.
        free.setName("h8 type 1");
        refused("相同名称的车型已经存在", () -> vehicleTypeService.update(free));
        free.setName("h8 type 2b");
        assertEquals("h8 type 2b", vehicleTypeService.update(free).getName());
        vehicleTypeService.freeze(asList(used));
        assertEquals(ActiveStatus.FROZEN, vehicleTypeService.get(used.getId()).getStatus());
        vehicleTypeService.active(asList(used));
        assertEquals(ActiveStatus.ACTIVE, vehicleTypeService.get(used.getId()).getStatus());

        // Once a vehicle uses the type, both update and remove are refused.
        vehicleService.create(vehicle("h8-TP1", used.getId(), null, null, null));
        refused("不能修改", () -> vehicleTypeService.update(used));
        refused("不能删除", () -> vehicleTypeService.remove(asList(used.getId())));
        VehicleTypeSO so = new VehicleTypeSO();
        // The page size is large enough for the new type to be on the page.
        so.setObjectsPerPage(10000);
        assertTrue(vehicleTypeService.getPageList(so).getList().stream().anyMatch(t -> t.getId().equals(free.getId())));
        vehicleTypeService.remove(asList(free.getId()));
        assertNull(vehicleTypeService.get(free.getId()));
    }

    @Test
    public void vehiclesAndDrivers() {
        loginAsAdmin();
        CarrierVO carrier = carrier("h8-vehicle-carrier");
        String code = carrier.getCode();
        VehicleTypeVO type = type("h8-VT", "h8 vehicle type");
        DriverVO driver = driver("h8 driver", code);
        DriverVO assistant = driver("h8 assistant", code);
        VehicleVO v = vehicleService.create(vehicle("h8-P1", type.getId(), driver.getId(), assistant.getId(), code));
        assertEquals(ActiveStatus.ACTIVE, v.getActiveStatus());
        // A duplicate plate returns null from create instead of throwing.
        assertNull(vehicleService.create(vehicle("h8-P1", null, null, null, null)));
        // The same driver as both driver and assistant is refused before the vehicle is saved.
        refused("驾驶员与副驾驶不能是同一个人", () -> vehicleService.create(vehicle("h8-P2", null, driver.getId(), driver.getId(), null)));
        VehicleVO second = vehicleService.create(vehicle("h8-P2", null, null, null, null));
        second.setPlateNo("h8-P1");
        // Another vehicle already has this plate, so the check is true and update returns null.
        assertTrue(vehicleService.checkExsitByPlateNo(second));
        assertNull(vehicleService.update(second));
        second.setPlateNo("h8-P2");
        second.setDriverId(driver.getId());
        second.setAssistantDriverId(driver.getId());
        refused("驾驶员与副驾驶不能是同一个人", () -> vehicleService.update(second));

        VehicleSO so = new VehicleSO();
        so.setObjectsPerPage(10000);
        // get throws NoSuchElementException if the new vehicle isn't on the page.
        VehicleVO listed = vehicleService.getPageList(so).getList().stream().filter(x -> x.getId().equals(v.getId())).findFirst().get();
        // Both a single get and a page row must come back with type, carrier, driver and assistant
        // filled in.
        for (VehicleVO filled : asList(vehicleService.get(v.getId()), listed)) {
            assertEquals("h8-VT", filled.getVehicleType().getCode());
            assertEquals(carrier.getName(), filled.getCarrier().getName());
            assertEquals("h8 driver", filled.getDriver().getName());
            assertEquals("h8 assistant", filled.getAssistantDriver().getName());
        }
        assertEquals(ActiveStatus.FROZEN, vehicleService.freeze(asList(listed)).get(0).getActiveStatus());
        assertEquals(ActiveStatus.ACTIVE, vehicleService.active(asList(listed)).get(0).getActiveStatus());

        driver.setName("h8 driver 2");
        // The returned driver carries the carrier name resolved from its code. With no code the
        // name is null, but the rename is still stored.
        assertEquals(carrier.getName(), driverService.update(driver).getCarrierName());
        DriverVO withoutCarrier = driver("h8 driver without carrier", null);
        withoutCarrier.setName("h8 renamed");
        assertNull(driverService.update(withoutCarrier).getCarrierName());
        assertEquals("h8 renamed", driverService.get(withoutCarrier.getId()).getName());
        DriverSO driverSo = new DriverSO();
        driverSo.setObjectsPerPage(10000);
        assertTrue(driverService.getPageList(driverSo).getList().stream()
                .anyMatch(d -> "h8 driver 2".equals(d.getName()) && carrier.getName().equals(d.getCarrierName())));
        driverService.frozen(asList(assistant));
        assertEquals(ActiveStatus.FROZEN, driverService.get(assistant.getId()).getActiveStatus());
        driverService.active(asList(assistant));
        assertEquals(ActiveStatus.ACTIVE, driverService.get(assistant.getId()).getActiveStatus());

        // Both drivers are referenced by vehicle v, so neither can be removed.
        refused("已被使用", () -> driverService.remove(asList(driver.getId())));
        refused("已被使用", () -> driverService.remove(asList(assistant.getId())));
        // A business of a second carrier links vehicle v to a new driver, so the vehicle and that
        // driver are both in use by a business.
        DriverVO businessDriver = driver("h8 business driver", code);
        BusinessVO business = new BusinessVO();
        business.setBusinessName("h8 business of vehicles");
        business.setBusinessType(BusinessType.DISTRIBUTION);
        BusinessVehicleDriverVO link = new BusinessVehicleDriverVO();
        link.setVehicleId(v.getId());
        link.setDriverId(businessDriver.getId());
        business.setBusinessVehicleDrivers(asList(link));
        carrier("h8-vehicle-carrier-2", business);
        refused("已经被业务使用", () -> vehicleService.remove(asList(v.getId())));
        refused("已被使用", () -> driverService.remove(asList(businessDriver.getId())));
        // A driver and a vehicle referenced by nothing are removed, and then neither can be found.
        DriverVO unused = driver("h8 unused", code);
        driverService.remove(asList(unused.getId()));
        vehicleService.remove(asList(second.getId()));
        assertNull(driverService.get(unused.getId()));
        assertFalse(vehicleService.exists(second.getId()));
    }
}

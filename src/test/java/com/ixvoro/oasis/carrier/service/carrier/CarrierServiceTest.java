/*
 * Integration tests of carrier storage and workflow on the shared test database. They cover saving
 * drafts with all their children, generated codes, listings limited to the user's organisations,
 * in-place edits of drafts, copy-based edits of audited carriers, submission and recall through
 * the audit process, freezing, changing the responsible SPD, and removal. Each test signs in as
 * admin and builds carriers with draft(), which names every part after the carrier, so assertions
 * can find each part. Qualification files are written under target/webapp, and audit process
 * instances are counted through RuntimeService.
 */
package com.ixvoro.oasis.carrier.service.carrier;

import static org.junit.Assert.*;

import com.ixvoro.oasis.carrier.ServiceTestBase;
import com.ixvoro.oasis.carrier.common.enums.business.BusinessType;
import com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatus;
import com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatusEvent;
import com.ixvoro.oasis.carrier.common.enums.carrier.TransportCapacityCategory;
import com.ixvoro.oasis.carrier.common.so.business.*;
import com.ixvoro.oasis.carrier.common.so.carrier.*;
import com.ixvoro.oasis.carrier.common.vo.business.*;
import com.ixvoro.oasis.carrier.common.vo.carrier.*;
import com.ixvoro.oasis.carrier.common.vo.oporganization.OpOrganizationVO;
import com.ixvoro.oasis.carrier.common.vo.vehicle.DriverVO;
import com.ixvoro.oasis.carrier.common.vo.vehicle.VehicleVO;
import com.ixvoro.oasis.carrier.service.business.*;
import com.ixvoro.oasis.carrier.service.oporganization.OpOrganizationService;
import com.ixvoro.oasis.carrier.service.processDefine.ProcessArgsColumns;
import com.ixvoro.oasis.carrier.service.vehicle.DriverService;
import com.ixvoro.oasis.carrier.service.vehicle.VehicleService;
import com.ixvoro.oasis.settlement.common.enums.ActiveStatus;
import com.ixvoro.oasis.settlement.service.bank.BankService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.FileSystemUtils;

/**
 * Carriers with their capacities, accounts, businesses, vehicles, drivers and qualification files.
 */
public class CarrierServiceTest extends ServiceTestBase {

    /**
     * Filled through autowireBean in ServiceTestBase before each test.
     */
    @Autowired private CarrierService carrierService;
    @Autowired private CarrierQualificationService carrierQualificationService;
    @Autowired private TransportCapacityService transportCapacityService;
    @Autowired private BusinessAccountService businessAccountService;
    @Autowired private BusinessService businessService;
    @Autowired private BusinessOpOrgService businessOpOrgService;
    @Autowired private BusinessVehicleDriverService businessVehicleDriverService;
    @Autowired private DriverService driverService;
    @Autowired private VehicleService vehicleService;
    @Autowired private OpOrganizationService opOrganizationService;
    @Autowired private BankService bankService;
    @Autowired private RepositoryService repositoryService;
    @Autowired private RuntimeService runtimeService;
    @Autowired private DataSource dataSource;

    /**
     * Static because JUnit makes a new instance for each test while the database and context
     * persist, so carrier names stay unique over the whole run.
     */
    private static int seq;

    private OpOrganizationVO hq() {
        // Relies on an organisation with code hq in the test data; admin's listings include it.
        return opOrganizationService.getBy("code", "hq");
    }

    private BusinessAccountVO account(String no) {
        BusinessAccountVO a = new BusinessAccountVO();
        // Bank 1 must exist in the test data; the account refers to it through the VO read here.
        a.setAccountBank(bankService.get(1L));
        a.setAccountNo(no);
        return a;
    }

    private BusinessVO business(String name) {
        BusinessVO b = new BusinessVO();
        b.setBusinessName(name);
        b.setBusinessType(BusinessType.TRUNK);
        b.setBusinessAccount(account("A-" + name));
        BusinessVehicleDriverVO link = new BusinessVehicleDriverVO();
        link.setVehicle(new VehicleVO());
        link.getVehicle().setPlateNo("V-" + name);
        link.setDriver(new DriverVO());
        link.getDriver().setName("D-" + name);
        // Copied into an ArrayList because Arrays.asList is fixed-size, and the tests later clear
        // and add to these lists.
        b.setBusinessVehicleDrivers(new ArrayList<>(Arrays.asList(link)));
        BusinessOpOrgVO org = new BusinessOpOrgVO();
        // The op-org link points at hq, whatever organisation the carrier belongs to.
        org.setOrgnizationId(hq().getId());
        b.setBusinessOpOrgs(new ArrayList<>(Arrays.asList(org)));
        return b;
    }

    private CarrierQualificationVO file(String data) {
        CarrierQualificationVO q = new CarrierQualificationVO();
        q.setName("licence");
        // Uses the platform default encoding; the assertions encode the expected text the same
        // way.
        q.setData(data.getBytes());
        return q;
    }

    private List<List<TransportCapacityVO>> capacities(CarrierVO c) {
        // The order must follow the declaration order of TransportCapacityCategory, because draft
        // picks a list by category ordinal.
        return Arrays.asList(c.getTransportTypes(), c.getGoodsTypes(), c.getExtendServices(), c.getWagons());
    }

    /** A draft "h8-carrier-N" with a capacity of each category, account, business and the rest. */
    private CarrierVO draft(OpOrganizationVO org) {
        // Pre-increment, so the first name in a run is h8-carrier-1.
        String name = "h8-carrier-" + (++seq);
        CarrierVO c = new CarrierVO();
        c.setName(name);
        // SAVE is permitted from DRARFT; the first test shows that an AUDITED carrier is refused.
        c.setStatus(CarrierStatus.DRARFT);
        // The signed-in user becomes the SPD, so draft must be called after signing in.
        c.setSpd(carrierService.getLoginUser());
        c.setOporganization(org);
        for (TransportCapacityCategory category : TransportCapacityCategory.values()) {
            TransportCapacityVO t = new TransportCapacityVO();
            t.setCategory(category);
            // For example, the wagon of h8-carrier-1 is named WAGON-h8-carrier-1, as the copy test
            // checks.
            t.setName(category + "-" + name);
            capacities(c).get(category.ordinal()).add(t);
        }
        // The business built next carries an account with this same number, A-B- plus the name;
        // after saving, the business points at this carrier account rather than at a separate one.
        c.getAccounts().add(account("A-B-" + name));
        c.getBusinesses().add(business("B-" + name));
        // Together with the business link, this makes two drivers and two vehicles stamped with
        // the carrier code.
        c.getPreNoBizDrivers().add(new DriverVO());
        c.getPreNoBizVehicles().add(new VehicleVO());
        c.getPreNoBizVehicles().get(0).setPlateNo("PV-" + name);
        c.getCarrierQualifications().add(file("file of " + name));
        return c;
    }

    private CarrierVO saved(CarrierVO c) {
        return carrierService.save(CarrierStatusEvent.SAVE, c);
    }

    private List<Long> ids(List<CarrierVO> carriers) {
        return carriers.stream().map(CarrierVO::getId).collect(Collectors.toList());
    }

    private long instances(Long carrierId) {
        // Counts running audit-process instances whose object-id variable equals the carrier id,
        // so 1 means submitted and 0 means the instance is gone.
        return runtimeService.createProcessInstanceQuery().processDefinitionKey("CARRIERINFOAUDIT")
                .variableValueEquals(ProcessArgsColumns.AUDIT_OBJECT_ID, carrierId).count();
    }

    private void deployAuditProcess() {
        // Submission needs this process definition, so each test that submits deploys it first.
        repositoryService.createDeployment().addClasspathResource("processes/carrier-audit-one-task.bpmn20.xml").deploy();
    }

    @Test
    public void saveStoresEverythingAndGetFullVOReadsItBack() throws Exception {
        loginAsAdmin();
        OpOrganizationVO org = new OpOrganizationVO();
        org.setName("h8-org");
        org.setCode("h8org");
        org.setParentId(hq().getId());
        org.setHasTransportAbility(true);
        // A new organisation starts a fresh code sequence, and its code h8org becomes the prefix
        // of its carriers' codes.
        org = opOrganizationService.create(org);
        CarrierVO first = saved(draft(org));
        // A code is the organisation code plus a four-digit number counted per organisation: 0001,
        // then 0002.
        assertEquals("h8org0001", first.getCode());
        assertEquals("h8org0002", saved(draft(org)).getCode());

        String name = first.getName();
        CarrierVO full = carrierService.getFullVO(first.getId());
        assertEquals("h8org", full.getOporganization().getCode());
        assertEquals("admin", full.getSpd().getUsername());
        for (List<TransportCapacityVO> capacity : capacities(full)) {
            assertTrue(capacity.get(0).getName().endsWith("-" + name));
        }
        BusinessAccountVO account = full.getAccounts().get(0);
        assertEquals(Long.valueOf(1), account.getAccountBank().getId());
        BusinessVO business = full.getBusinesses().get(0);
        // No business code was set, so save generated one; the assertion message shows that code
        // when the pattern fails.
        assertTrue(business.getCode(), business.getCode().matches("TR\\d{7}"));
        // The business and the carrier account share the account number A-B- plus the name, so
        // save links the business to the carrier's account row.
        assertEquals(account.getId(), business.getBusinessAccountId());
        assertEquals("A-B-" + name, business.getBusinessAccount().getAccountNo());
        assertEquals(ActiveStatus.ACTIVE, business.getActiveStatus());
        BusinessVehicleDriverVO link = business.getBusinessVehicleDrivers().get(0);
        assertEquals(first.getCode(), link.getVehicle().getCarrierCode());
        assertEquals("D-B-" + name, link.getDriver().getName());
        assertEquals(hq().getId(), business.getBusinessOpOrgs().get(0).getOrgnizationId());
        assertEquals(2, driverService.getListBy("carrierCode", first.getCode()).size());
        assertEquals(2, vehicleService.getListBy("carrierCode", first.getCode()).size());
        CarrierQualificationVO file = full.getCarrierQualifications().get(0);
        // fileUrl is a path relative to target/webapp, where the bytes are written;
        // getDataFromfile reads them back by that path.
        assertTrue(new File("target/webapp", file.getFileUrl()).isFile());
        assertTrue(file.getFileRequestUrl().endsWith(file.getFileUrl()));
        assertArrayEquals(("file of " + name).getBytes(), carrierQualificationService.getDataFromfile(file.getFileUrl()));
        assertEquals(first.getId(), carrierService.getByCode(first.getCode()).getId());
        // An empty search object lists every row, so each list holds at least what this test
        // stored.
        assertFalse(transportCapacityService.getPageList(new TransportCapacitySO()).getList().isEmpty());
        assertFalse(businessAccountService.getPageList(new BusinessAccountSO()).getList().isEmpty());
        assertFalse(carrierQualificationService.getPageList(new CarrierQualificationSO()).getList().isEmpty());
        assertFalse(businessOpOrgService.getPageList(new BusinessOpOrgSO()).getList().isEmpty());
        assertFalse(businessVehicleDriverService.getPageList(new BusinessVehicleDriverSO()).getList().isEmpty());

        // A second draft under hq is given the first carrier's name; both the name check and the
        // save reject it.
        CarrierVO sameName = draft(hq());
        sameName.setName(name);
        assertTrue(carrierService.existCarrierName(sameName));
        refused("已存在同名的承运商", () -> saved(sameName));
        CarrierVO sameBusinessCode = draft(hq());
        // The business takes a code already used by the first carrier's business.
        sameBusinessCode.getBusinesses().get(0).setCode(business.getCode());
        refused("业务编码重复", () -> saved(sameBusinessCode));
        CarrierVO audited = draft(hq());
        // SAVE is not permitted from AUDITED, so this save is refused.
        audited.setStatus(CarrierStatus.AUDITED);
        refused("状态已经被他人修改", () -> saved(audited));

        carrierService.remove(first.getId());
        // Removing 0001 does not hand its number out again; the counter goes on to 0003.
        assertEquals("h8org0003", saved(draft(org)).getCode());
        refused("读取文件失败", () -> carrierQualificationService.getDataFromfile("/h8-missing.png"));
        CarrierVO withoutFiles = draft(org);
        withoutFiles.getCarrierQualifications().clear();
        CarrierVO unwritable = saved(withoutFiles);
        // A plain file named after the carrier id sits where that carrier's qualification folder
        // would be created, so writing a file there fails.
        File blocked = new File("target/webapp", unwritable.getId().toString());
        // Clears any folder of that name left from an earlier run, since createNewFile returns
        // false when the path exists.
        FileSystemUtils.deleteRecursively(blocked);
        assertTrue(blocked.createNewFile());
        refused("资质文件保存失败", () -> carrierQualificationService.create(Arrays.asList(file("x")), unwritable));
        // Removed so that later tests and runs are not blocked.
        blocked.delete();
    }

    @Test
    public void pageListsShowOnlyTheUsersOrganisations() {
        loginAsAdmin();
        CarrierVO audited = saved(draft(hq()));
        audited.setStatus(CarrierStatus.AUDITED);
        carrierService.update(audited);
        CarrierVO draft = saved(draft(hq()));
        OpOrganizationVO notHeld = new OpOrganizationVO();
        // Id -8 names an organisation the admin does not hold, so the admin's page list must leave
        // its carrier out.
        notHeld.setId(-8L);
        notHeld.setCode("h8none");
        CarrierVO other = saved(draft(notHeld));
        CarrierSO so = new CarrierSO();
        // Large enough for every carrier in the shared database to fit on one page.
        so.setObjectsPerPage(10000);
        List<CarrierVO> page = carrierService.getPageList(so).getList();
        assertTrue(ids(page).containsAll(Arrays.asList(audited.getId(), draft.getId())));
        assertFalse(ids(page).contains(other.getId()));
        // The audited list holds only AUDITED carriers, each with its organisation loaded to match
        // opOrgId.
        page = carrierService.getAuditedCarrierPageList(so).getList();
        assertTrue(ids(page).contains(audited.getId()));
        for (CarrierVO c : page) {
            assertEquals(CarrierStatus.AUDITED, c.getStatus());
            assertEquals(c.getOpOrgId(), c.getOporganization().getId());
        }
    }

    @Test
    public void updateOnEditChangesADraftInPlace() {
        loginAsAdmin();
        // The edit starts from the full VO as stored; the file keeps its id after the update, as
        // checked below.
        CarrierVO full = carrierService.getFullVO(saved(draft(hq())).getId());
        String name = full.getName();
        CarrierQualificationVO file = full.getCarrierQualifications().get(0);
        String oldFile = file.getFileUrl();
        // Clearing a list deletes its rows; the wagon, account and business below are changed in
        // place.
        full.getTransportTypes().clear();
        full.getWagons().get(0).setName("changed wagon");
        full.getAccounts().get(0).setAccountNo("A2-" + name);
        BusinessVO changed = full.getBusinesses().get(0);
        changed.setBusinessName("B2-" + name);
        // The business account gets the carrier account's new number too, so the two remain one
        // account.
        changed.getBusinessAccount().setAccountNo("A2-" + name);
        changed.getBusinessVehicleDrivers().clear();
        // The added business and account share A-B3- plus the name, so the new business links to
        // the new carrier account.
        full.getBusinesses().add(business("B3-" + name));
        full.getAccounts().add(account("A-B3-" + name));
        // isChanged with new data rewrites the file: the row keeps its id, the old file is deleted
        // and the new bytes are stored.
        file.setIsChanged(true);
        file.setData("new file".getBytes());
        full.getCarrierQualifications().add(file("another file"));

        // A draft is updated in place, and the returned VO carries its organisation.
        assertEquals("hq", carrierService.updateOnEdit(full).getOporganization().getCode());
        CarrierVO after = carrierService.getFullVO(full.getId());
        assertTrue(after.getTransportTypes().isEmpty());
        assertEquals("changed wagon", after.getWagons().get(0).getName());
        assertEquals("A2-" + name, after.getAccounts().get(0).getAccountNo());
        assertEquals("B2-" + name, after.getBusinesses().get(0).getBusinessName());
        assertTrue(after.getBusinesses().get(0).getBusinessVehicleDrivers().isEmpty());
        BusinessVO added = after.getBusinesses().get(1);
        assertEquals(after.getAccounts().get(1).getId(), added.getBusinessAccountId());
        assertEquals("V-B3-" + name, added.getBusinessVehicleDrivers().get(0).getVehicle().getPlateNo());
        assertEquals(2, after.getCarrierQualifications().size());
        assertEquals(file.getId(), after.getCarrierQualifications().get(0).getId());
        assertFalse(new File("target/webapp", oldFile).exists());
        assertArrayEquals("new file".getBytes(),
                carrierQualificationService.getDataFromfile(after.getCarrierQualifications().get(0).getFileUrl()));

        // Removing list items and saving again deletes those rows, and with them the
        // vehicle-driver links of the removed business.
        after.getBusinesses().remove(1);
        after.getAccounts().remove(1);
        after.getCarrierQualifications().remove(1);
        carrierService.updateOnEdit(after);
        assertEquals(1, businessService.getListByCarrierId(after.getId()).size());
        assertTrue(businessVehicleDriverService.getListBy("businessId", added.getId()).isEmpty());
        assertEquals(1, businessAccountService.getListBy("carrierId", after.getId()).size());
        assertEquals(1, carrierQualificationService.getListBy("carrierId", after.getId()).size());
    }

    @Test
    public void anAuditedCarrierIsEditedThroughOneCopy() {
        loginAsAdmin();
        deployAuditProcess();
        CarrierVO withoutFile = draft(hq());
        // The second qualification has no data and is stored with an empty fileUrl.
        withoutFile.getCarrierQualifications().add(new CarrierQualificationVO());
        CarrierVO original = saved(withoutFile);
        original.setStatus(CarrierStatus.AUDITED);
        // Set to AUDITED directly, without going through the audit process.
        carrierService.update(original);
        CarrierVO edit = carrierService.getFullVO(original.getId());
        edit.getWagons().get(0).setName("copied wagon");
        // Editing an audited carrier makes a draft copy that points at it through parentCarrierId;
        // the original keeps its data and status.
        CarrierVO copy = carrierService.updateOnEdit(edit);
        assertEquals(original.getId(), copy.getParentCarrierId());
        assertEquals(CarrierStatus.DRARFT, copy.getStatus());
        CarrierVO copyFull = carrierService.getFullVO(copy.getId());
        CarrierVO originalFull = carrierService.getFullVO(original.getId());
        assertEquals("copied wagon", copyFull.getWagons().get(0).getName());
        assertEquals("WAGON-" + original.getName(), originalFull.getWagons().get(0).getName());
        // Accounts and businesses are copied as new rows, and the copied business links to the
        // copied account.
        assertNotEquals(originalFull.getAccounts().get(0).getId(), copyFull.getAccounts().get(0).getId());
        assertNotEquals(originalFull.getBusinesses().get(0).getId(), copyFull.getBusinesses().get(0).getId());
        assertEquals(copyFull.getAccounts().get(0).getId(), copyFull.getBusinesses().get(0).getBusinessAccountId());
        // The file is copied to a new path with the same bytes.
        String copiedFile = copyFull.getCarrierQualifications().get(0).getFileUrl();
        assertNotEquals(originalFull.getCarrierQualifications().get(0).getFileUrl(), copiedFile);
        assertArrayEquals(("file of " + original.getName()).getBytes(), carrierQualificationService.getDataFromfile(copiedFile));
        assertEquals("", copyFull.getCarrierQualifications().get(1).getFileUrl());
        assertEquals(CarrierStatus.AUDITED, carrierService.get(original.getId()).getStatus());
        // An audited carrier may have only one copy, so a second edit of the original is refused.
        refused("只能存在一个副本", () -> carrierService.updateOnEdit(originalFull));

        // Submitting the copy moves the original to COPYAUDITING.
        carrierService.updateStatus(CarrierStatusEvent.SUMBITAPPRAVAL, Arrays.asList(copy));
        assertEquals(CarrierStatus.COPYAUDITING, carrierService.get(original.getId()).getStatus());
        // The copy is read again so the event sees its status after submission.
        carrierService.updateStatus(CarrierStatusEvent.RECALL, Arrays.asList(carrierService.get(copy.getId())));
        // Removing the copy deletes its file and returns the original to AUDITED.
        carrierService.remove(copy.getId());
        assertNull(carrierService.get(copy.getId()));
        assertFalse(new File("target/webapp", copiedFile).exists());
        assertEquals(CarrierStatus.AUDITED, carrierService.get(original.getId()).getStatus());
        // An audited carrier cannot be removed.
        refused("状态已经被他人修改", () -> carrierService.remove(original.getId()));
    }

    @Test
    public void submitRecallFreezeSpdAndRemove() {
        loginAsAdmin();
        deployAuditProcess();
        CarrierVO c = saved(draft(hq()));
        // Submission moves the draft to AUDITING, records the submitter and starts one audit
        // process instance.
        carrierService.updateStatus(CarrierStatusEvent.SUMBITAPPRAVAL, Arrays.asList(c));
        CarrierVO submitted = carrierService.get(c.getId());
        assertEquals(CarrierStatus.AUDITING, submitted.getStatus());
        assertEquals("管理员", submitted.getSubmmitPersionName());
        assertEquals(1, instances(c.getId()));
        // Removal is refused while the carrier is AUDITING.
        refused("状态已经被他人修改", () -> carrierService.remove(c.getId()));
        // Recall returns the carrier to DRARFT, clears the submitter and ends its process
        // instance.
        carrierService.updateStatus(CarrierStatusEvent.RECALL, Arrays.asList(submitted));
        CarrierVO recalled = carrierService.get(c.getId());
        assertEquals(CarrierStatus.DRARFT, recalled.getStatus());
        assertNull(recalled.getSubmmitPersionId());
        assertEquals(0, instances(c.getId()));
        // SAVE_SUBMIT stores and submits in one call.
        CarrierVO atOnce = carrierService.save(CarrierStatusEvent.SAVE_SUBMIT, draft(hq()));
        assertEquals(CarrierStatus.AUDITING, atOnce.getStatus());
        assertEquals(1, instances(atOnce.getId()));

        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Each pattern used with this query embeds a carrier or business code, so log rows about
        // other carriers are not counted.
        String logs = "SELECT COUNT(*) FROM T_OPERATION_LOG WHERE operationContent LIKE ?";
        // The reason is trimmed, and the carrier's business is frozen too, with the reason
        // followed by a fixed note in full-width brackets; one log row is written for the carrier
        // and one for the business.
        carrierService.updateActiveStatus(ActiveStatus.FROZEN, Arrays.asList(recalled), " too late ");
        CarrierVO frozen = carrierService.get(c.getId());
        assertEquals(ActiveStatus.FROZEN, frozen.getActiveStatus());
        assertEquals("too late", frozen.getActiveFrozenReason());
        BusinessVO business = businessService.getListByCarrierId(c.getId()).get(0);
        assertEquals(ActiveStatus.FROZEN, business.getActiveStatus());
        assertEquals("too late（冻结承运商）", business.getActiveFrozenReason());
        for (String code : Arrays.asList(c.getCode(), business.getCode())) {
            assertEquals(1, (int) jdbc.queryForObject(logs, Integer.class, "冻结%" + code + "%too late%"));
        }
        // editSpd stores the changed SPD nickname and logs one row naming the carrier code.
        frozen.setSpdNickName("another spd");
        carrierService.editSpd(Arrays.asList(frozen));
        assertEquals("another spd", carrierService.get(c.getId()).getSpdNickName());
        assertEquals(1, (int) jdbc.queryForObject(logs, Integer.class, "修改责任SPD%" + c.getCode() + "%"));

        // The file path is read before removal, because removal deletes the row that holds it.
        String file = carrierQualificationService.getListBy("carrierId", c.getId()).get(0).getFileUrl();
        // Removing by id list deletes the carrier, its capacities, businesses and qualification
        // rows, and the file on disk.
        carrierService.remove(Arrays.asList(c.getId()));
        assertNull(carrierService.get(c.getId()));
        assertTrue(transportCapacityService.getListBy("carrierId", c.getId()).isEmpty());
        assertTrue(businessService.getListByCarrierId(c.getId()).isEmpty());
        assertTrue(carrierQualificationService.getListBy("carrierId", c.getId()).isEmpty());
        assertFalse(new File("target/webapp", file).exists());
    }
}

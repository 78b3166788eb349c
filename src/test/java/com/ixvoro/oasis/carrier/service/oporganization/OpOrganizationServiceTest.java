/*
 * Checks the operation-organisation service through its public calls. Create normalises code and
 * name, makes a data role under the parent's role, grants that role to the administrator group and
 * user, and writes an operation log. Create and update refuse duplicate names and codes. Remove
 * takes children and their roles, but is refused while a business link or a carrier uses the
 * organisation. The helpers find records by code or by the role name ROLE_DATA_ORG_ plus the
 * organisation id, and every test logs in as admin first.
 */
package com.ixvoro.oasis.carrier.service.oporganization;

import static org.junit.Assert.*;

import com.ixvoro.oasis.carrier.ServiceTestBase;
import com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatus;
import com.ixvoro.oasis.carrier.common.so.oporganization.OpOrganizationSO;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessOpOrgVO;
import com.ixvoro.oasis.carrier.common.vo.carrier.CarrierVO;
import com.ixvoro.oasis.carrier.common.vo.log.OperationLogVO;
import com.ixvoro.oasis.carrier.common.vo.oporganization.OpOrganizationVO;
import com.ixvoro.oasis.carrier.common.vo.security.RoleVO;
import com.ixvoro.oasis.carrier.service.base.BusinessException;
import com.ixvoro.oasis.carrier.service.business.BusinessOpOrgService;
import com.ixvoro.oasis.carrier.service.carrier.CarrierService;
import com.ixvoro.oasis.carrier.service.log.OperationLogService;
import com.ixvoro.oasis.carrier.service.security.*;
import com.ixvoro.oasis.carrier.util.page.OrderType;
import com.ixvoro.oasis.util.tree.TreeNode;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class OpOrganizationServiceTest extends ServiceTestBase {

    @Autowired OpOrganizationService orgService;
    @Autowired RoleService roleService;
    @Autowired RoleGroupService roleGroupService;
    @Autowired UserService userService;
    @Autowired OperationLogService operationLogService;
    @Autowired BusinessOpOrgService businessOpOrgService;
    @Autowired CarrierService carrierService;

    /**
     * Names the organisation "Name " plus the code and returns what the service stored, which may
     * differ from the input in case and spacing.
     */
    private OpOrganizationVO org(String code, Long parentId, Boolean transport) {
        OpOrganizationVO vo = new OpOrganizationVO();
        vo.setCode(code);
        vo.setName("Name " + code);
        vo.setParentId(parentId);
        vo.setHasTransportAbility(transport);
        return orgService.create(vo);
    }

    /**
     * Returns the organisation's data role, or null once the role is gone, as the removal test
     * asserts.
     */
    private RoleVO role(Long orgId) {
        return roleService.getBy("name", "ROLE_DATA_ORG_" + orgId);
    }

    /**
     * The organisation with code hq is the parent the tests attach new organisations to.
     */
    private Long rootId() {
        return orgService.getBy("code", "hq").getId();
    }

    /** Here the message must start with the given text. */
    @Override
    protected void refused(String message, Runnable call) {
        // Only BusinessException is caught, so any other exception propagates and fails the test.
        // The check passes when the message begins with the given text, so trailing detail is
        // allowed.
        try {
            call.run();
            fail(message);
        } catch (BusinessException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith(message));
        }
    }

    @Test
    public void createMakesRoleGrantsGroupsAndLogs() {
        loginAsAdmin();
        RoleVO rootRole = role(rootId());
        // The highest sort index under the root role is read before creating, so the new role can
        // be expected at that value plus one.
        int maxSort = roleService.getMaxSortIndex(rootRole.getId());
        // "  OC-A " is stored trimmed and lower-cased as oc-a. The name "Name " + "  OC-A " gives
        // "Name   OC-A ", stored as "name   oc-a": it is trimmed and lower-cased, but the three
        // inner spaces remain.
        OpOrganizationVO a = org("  OC-A ", rootId(), true);
        assertEquals("oc-a", a.getCode());
        assertEquals("name   oc-a", orgService.get(a.getId()).getName());
        RoleVO r = role(a.getId());
        // The role binds field oporganizationId to the id as text, and takes the stored name as
        // its description and the root role as its parent.
        assertEquals("oporganizationId", r.getField());
        assertEquals(a.getId() + "", r.getFieldValue());
        assertEquals("name   oc-a", r.getDescription());
        assertEquals(rootRole.getId(), r.getParent());
        assertEquals(maxSort + 1, (int) r.getSortIndex());
        assertTrue(roleGroupService.getByRoleName("系统管理员").getRoles().contains(r));
        assertTrue(userService.getBy("username", "admin").getRoles().contains(r));
        // The most recent operation log entry is the creation text built from the stored code and
        // name.
        List<OperationLogVO> logs = operationLogService.getAll();
        assertEquals("新增运营组织：【oc-a:name   oc-a】\n", logs.get(logs.size() - 1).getOperationContent());

        // Without a parent, the new role hangs directly under ROLE_DATA_ORG.
        OpOrganizationVO top = org("OC-TOP", null, true);
        assertEquals(roleService.getBy("name", "ROLE_DATA_ORG").getId(), role(top.getId()).getParent());
        orgService.remove(Arrays.asList(top.getId()));

        OpOrganizationVO dup = new OpOrganizationVO();
        // " NAME   OC-A" normalises to the stored "name   oc-a", so the duplicate check compares
        // normalised names, not raw input.
        dup.setName(" NAME   OC-A");
        dup.setCode("oc-other");
        refused("组织名称不能重复！", () -> orgService.create(dup));
        dup.setName("unique oc-b");
        // " OC-A" normalises to oc-a, an existing code, while the name is now unique, so only the
        // code check fires.
        dup.setCode(" OC-A");
        refused("组织编码不能重复！", () -> orgService.create(dup));
    }

    @Test
    public void updateChecksChangedValuesAndRenamesRole() {
        loginAsAdmin();
        OpOrganizationVO a = org("ou-a", rootId(), true);
        org("ou-b", rootId(), true);
        // Changing only the remark succeeds, so the record's own unchanged name and code are not
        // reported as duplicates.
        a.setRemark("x");
        assertEquals("x", orgService.update(a).getRemark());
        // "name ou-b" is the stored name of the second organisation.
        a.setName("name ou-b");
        refused("组织名称不能重复！", () -> orgService.update(a));
        a.setName("renamed ou-a");
        a.setCode("ou-b");
        refused("组织编码不能重复！", () -> orgService.update(a));
        // With the code restored and the new name kept, the update succeeds, and the rename also
        // reaches the role description.
        a.setCode("ou-a");
        orgService.update(a);
        assertEquals("renamed ou-a", orgService.get(a.getId()).getName());
        assertEquals("renamed ou-a", role(a.getId()).getDescription());
    }

    @Test
    public void removeTakesChildrenAndRolesAndIsRefusedWhileUsed() {
        loginAsAdmin();
        OpOrganizationVO p = org("or-p", rootId(), true);
        OpOrganizationVO c = org("or-c", p.getId(), true);
        RoleVO cRole = role(c.getId());
        // Only the parent id is passed, yet the child, the child's role and that role's place in
        // the administrator group are all gone afterwards.
        orgService.remove(Arrays.asList(p.getId()));
        assertNull(orgService.get(p.getId()));
        assertNull(orgService.get(c.getId()));
        assertNull(role(c.getId()));
        assertFalse(roleGroupService.getByRoleName("系统管理员").getRoles().contains(cRole));

        OpOrganizationVO b = org("or-b", rootId(), true);
        BusinessOpOrgVO link = new BusinessOpOrgVO();
        link.setOrgnizationId(b.getId());
        link = businessOpOrgService.create(link);
        // A business link pointing at the organisation blocks removal; the message names the
        // organisation's stored name.
        refused("运作组织名称：name or-b 已被使用", () -> orgService.remove(Arrays.asList(b.getId())));
        businessOpOrgService.remove(link.getId());
        CarrierVO carrier = new CarrierVO();
        carrier.setName("carrier of or-b");
        carrier.setOpOrgId(b.getId());
        carrier.setStatus(CarrierStatus.DRARFT);
        carrier = carrierService.create(carrier);
        // With the link gone, a draft carrier of the organisation blocks removal with a message
        // naming the carrier. The role still existing afterwards shows that the refused removal
        // left the organisation's role in place.
        refused("运作组织名称：name or-b 已被用作承运商【carrier of or-b】", () -> orgService.remove(Arrays.asList(b.getId())));
        assertNotNull(role(b.getId()));
        carrierService.remove(carrier.getId());
    }

    @Test
    public void treeAndPageListHoldTheOrgs() {
        loginAsAdmin();
        OpOrganizationVO p = org("ot-p", rootId(), true);
        OpOrganizationVO c = org("ot-c", p.getId(), false);
        // The root node is labelled 总部. The parent, which has transport ability, is visible. Its
        // child, created without transport ability, is keyed by its id as text and is not visible.
        TreeNode root = orgService.getOpOrganizationItemTree();
        assertEquals("总部", root.getLabel());
        TreeNode pNode = root.getChildren().stream().filter(n -> n.getKey().equals(p.getId() + "")).findFirst().get();
        assertTrue(pNode.isVisible());
        TreeNode cNode = pNode.getChildren().get(0);
        assertEquals(c.getId() + "", cNode.getKey());
        assertFalse(cNode.isVisible());
        OpOrganizationSO so = new OpOrganizationSO();
        so.addOrderField("id");
        so.setOrderType(OrderType.DESC);
        so.setObjectsPerPage(1);
        so.setPageNumber(2); // newest first: c, then p
        assertEquals("ot-p", orgService.getPageList(so).getList().get(0).getCode());
    }
}

package com.ixvoro.oasis.carrier.service.processDefine;

import com.ixvoro.oasis.carrier.ServiceTestBase;
import com.ixvoro.oasis.carrier.common.enums.audit.AuditAction;
import com.ixvoro.oasis.carrier.common.enums.audit.AuditType;
import com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatus;
import com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatusEvent;
import com.ixvoro.oasis.carrier.common.vo.carrier.CarrierVO;
import com.ixvoro.oasis.carrier.common.vo.log.AuditLogVO;
import com.ixvoro.oasis.carrier.common.vo.oporganization.OpOrganizationVO;
import com.ixvoro.oasis.carrier.common.vo.processDefine.ProcessDefineVO;
import com.ixvoro.oasis.carrier.common.vo.security.RoleGroupVO;
import com.ixvoro.oasis.carrier.common.vo.security.UserProfileVO;
import com.ixvoro.oasis.carrier.common.vo.security.UserVO;
import com.ixvoro.oasis.carrier.service.carrier.CarrierService;
import com.ixvoro.oasis.carrier.service.oporganization.OpOrganizationService;
import com.ixvoro.oasis.carrier.service.security.RoleGroupService;
import com.ixvoro.oasis.carrier.service.security.RoleService;
import com.ixvoro.oasis.carrier.service.security.UserService;
import com.ixvoro.oasis.settlement.common.enums.ActiveStatus;

import java.io.InputStream;
import java.util.Collections;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Records the audit tests share, all made through the services: the two-level process file
 * uploaded, an organisation, auditors holding one level and the organisation's data role, an
 * applicant with an email, and a carrier of that organisation.
 */
public abstract class AuditTestSupport extends ServiceTestBase {

    @Autowired protected ProcessDefineService processDefineService;
    @Autowired protected CarrierService carrierService;
    @Autowired protected OpOrganizationService opOrganizationService;
    @Autowired protected RoleService roleService;
    @Autowired protected RoleGroupService roleGroupService;
    @Autowired protected UserService userService;

    protected static byte[] processFile() {
        try (InputStream in = AuditTestSupport.class.getResourceAsStream("/processes/carrierAudit2Levels.bpmn20.xml")) {
            byte[] buf = new byte[64 * 1024];
            int n = 0, r;
            while ((r = in.read(buf, n, buf.length - n)) > 0) {
                n += r;
            }
            return java.util.Arrays.copyOf(buf, n);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Uploads the process file as the administrator (the audit roles are made anew each time). */
    protected ProcessDefineVO upload(byte[] file) {
        ProcessDefineVO vo = new ProcessDefineVO();
        vo.setName("carrierAudit2Levels.bpmn20.xml");
        vo.setType(AuditType.CARRIERINFOAUDIT);
        vo.setFileBytes(file);
        return processDefineService.create(vo);
    }

    protected OpOrganizationVO org(String code) {
        OpOrganizationVO vo = new OpOrganizationVO();
        vo.setCode(code);
        vo.setName("org-" + code);
        vo.setHasTransportAbility(true);
        return opOrganizationService.create(vo);
    }

    /** A user whose one role group holds the given roles (by name), with the email user@test. */
    protected UserVO user(String username, String... roleNames) {
        RoleGroupVO group = new RoleGroupVO();
        group.setName("group-" + username);
        for (String roleName : roleNames) {
            group.getRoles().add(roleService.getBy("name", roleName));
        }
        group = roleGroupService.create(group);
        UserVO user = new UserVO();
        user.setUsername(username);
        user.setName("nick-" + username);
        user.setPassword("pw");
        user.setRoleGroups(Collections.singleton(group));
        UserProfileVO profile = new UserProfileVO();
        profile.setUserName(username);
        profile.setEmail(username + "@test");
        return userService.register(user, profile);
    }

    /** A draft carrier of the organisation whose applicant is spd, saved with the fewest fields. */
    protected CarrierVO carrier(String name, OpOrganizationVO org, UserVO spd) {
        CarrierVO vo = new CarrierVO();
        vo.setName(name);
        vo.setStatus(CarrierStatus.DRARFT);
        vo.setActiveStatus(ActiveStatus.ACTIVE);
        vo.setOporganization(org);
        vo.setSpd(spd);
        return carrierService.save(CarrierStatusEvent.SAVE, vo);
    }

    protected CarrierVO submit(CarrierVO carrier) {
        return carrierService.updateStatus(CarrierStatusEvent.SUMBITAPPRAVAL, Collections.singletonList(carrier)).get(0);
    }

    /** Audits the carrier as it is stored now and returns it as stored after. */
    protected CarrierVO audit(CarrierVO carrier, AuditAction action, String remark) {
        AuditLogVO log = new AuditLogVO();
        log.setAuditAction(action);
        log.setRemark(remark);
        processDefineService.audit(carrierService.get(carrier.getId()), log, AuditType.CARRIERINFOAUDIT);
        return carrierService.get(carrier.getId());
    }
}

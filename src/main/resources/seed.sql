-- Seed rows of a new database. Run at every start; each part inserts only while its table is
-- still empty, so the rows are made once, at the first start.

-- Roles: the root, the parent of the organisations' data roles, the parent of the audit roles
INSERT INTO T_ROLE (name, description, parent, sortIndex)
SELECT 'ROLE_ROOT', '全部权限', NULL, 0 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM T_ROLE);
INSERT INTO T_ROLE (name, description, parent, sortIndex)
SELECT 'ROLE_DATA_ORG', '组织数据权限', r.id, 1 FROM T_ROLE r
WHERE r.name = 'ROLE_ROOT' AND NOT EXISTS (SELECT 1 FROM T_ROLE WHERE name = 'ROLE_DATA_ORG');
INSERT INTO T_ROLE (name, description, parent, sortIndex)
SELECT 'ROLE_AUDIT_CARRIERINFO', '承运商审核', r.id, 2 FROM T_ROLE r
WHERE r.name = 'ROLE_ROOT' AND NOT EXISTS (SELECT 1 FROM T_ROLE WHERE name = 'ROLE_AUDIT_CARRIERINFO');

-- The root organisation and its data role
INSERT INTO T_OP_ORGANIZATION (name, code, parentId, hasTransportAbility)
SELECT '总部', 'hq', NULL, TRUE FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM T_OP_ORGANIZATION);
INSERT INTO T_ROLE (name, description, parent, sortIndex, entity, field, fieldValue, roleType)
SELECT 'ROLE_DATA_ORG_' || o.id, o.name, r.id, 1, 'com.ixvoro.oasis.carrier.common.entity.oporganization.OpOrganization',
       'oporganizationId', CAST(o.id AS VARCHAR), 'DATA'
FROM T_OP_ORGANIZATION o, T_ROLE r
WHERE o.parentId IS NULL AND r.name = 'ROLE_DATA_ORG'
  AND NOT EXISTS (SELECT 1 FROM T_ROLE WHERE field = 'oporganizationId');

-- The menu: a root item and the items each role opens
INSERT INTO T_MENU_ITEM (sortIndex, name, parentId, roleName, title, location)
SELECT 0, 'root', NULL, 'ROLE_ROOT', '菜单', NULL FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM T_MENU_ITEM);
INSERT INTO T_MENU_ITEM (sortIndex, name, parentId, parentName, roleName, title, location)
SELECT s.sortIndex, s.name, m.id, 'root', s.roleName, s.title, s.location
FROM T_MENU_ITEM m, (
    SELECT 1 sortIndex, 'system' name, 'ROLE_ROOT' roleName, '系统管理' title, 'system' location FROM DUAL
    UNION ALL SELECT 2, 'organization', 'ROLE_DATA_ORG', '运营组织', 'organization' FROM DUAL
    UNION ALL SELECT 3, 'carrier', 'ROLE_DATA_ORG', '承运商', 'carrier' FROM DUAL
    UNION ALL SELECT 4, 'carrierAudit', 'ROLE_AUDIT_CARRIERINFO', '承运商审核', 'carrierAudit' FROM DUAL
) s
WHERE m.parentId IS NULL AND (SELECT COUNT(*) FROM T_MENU_ITEM) = 1;

-- The administrator, with a role group holding every role, and a profile
INSERT INTO T_ROLE_GROUP (name, description)
SELECT '系统管理员', '全部权限' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM T_ROLE_GROUP);
INSERT INTO T_ROLE_GROUP_ROLE (ROLE_GROUP_ID, ROLE_ID)
SELECT g.id, r.id FROM T_ROLE_GROUP g, T_ROLE r
WHERE g.name = '系统管理员' AND NOT EXISTS (SELECT 1 FROM T_ROLE_GROUP_ROLE);
-- password: SHA-1 of 'admin'
INSERT INTO T_USER (username, name, password)
SELECT 'admin', '管理员', 'd033e22ae348aeb5660fc2140aec35850c4da997' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM T_USER);
INSERT INTO T_USER_ROLE_GROUP (USER_ID, ROLE_GROUP_ID)
SELECT u.id, g.id FROM T_USER u, T_ROLE_GROUP g
WHERE u.username = 'admin' AND g.name = '系统管理员' AND NOT EXISTS (SELECT 1 FROM T_USER_ROLE_GROUP);
INSERT INTO T_USER_ROLE (USER_ID, ROLE_ID)
SELECT u.id, r.id FROM T_USER u, T_ROLE r
WHERE u.username = 'admin' AND NOT EXISTS (SELECT 1 FROM T_USER_ROLE);
INSERT INTO T_USER_PROFILE (userName, email, USER_ID)
SELECT 'admin', 'admin@localhost', u.id FROM T_USER u
WHERE u.username = 'admin' AND NOT EXISTS (SELECT 1 FROM T_USER_PROFILE);

-- Banks
INSERT INTO T_BANK (code, name)
SELECT s.code, s.name FROM (
    SELECT 'ICBC' code, '中国工商银行' name FROM DUAL
    UNION ALL SELECT 'ABC', '中国农业银行' FROM DUAL
    UNION ALL SELECT 'BOC', '中国银行' FROM DUAL
    UNION ALL SELECT 'CCB', '中国建设银行' FROM DUAL
) s WHERE NOT EXISTS (SELECT 1 FROM T_BANK);

-- Entity codes: the counters business codes are generated from, one per BusinessType
INSERT INTO T_ENTITY_CODE (name, prefix, format, countValue)
SELECT s.name, s.prefix, '0000000', 0 FROM (
    SELECT 'TRUNK' name, 'TR' prefix FROM DUAL
    UNION ALL SELECT 'DISTRIBUTION', 'DS' FROM DUAL
) s WHERE NOT EXISTS (SELECT 1 FROM T_ENTITY_CODE);

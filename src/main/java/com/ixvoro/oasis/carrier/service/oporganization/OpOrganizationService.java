/*
 * Declares the operation organization service: base operations on OpOrganization with Long ids and
 * OpOrganizationVO views, a paged search by OpOrganizationSO, and a call that returns all
 * organizations as one tree.
 */
package com.ixvoro.oasis.carrier.service.oporganization;

import com.ixvoro.oasis.carrier.common.entity.oporganization.OpOrganization;
import com.ixvoro.oasis.carrier.common.so.oporganization.OpOrganizationSO;
import com.ixvoro.oasis.carrier.common.vo.oporganization.OpOrganizationVO;
import com.ixvoro.oasis.carrier.service.base.BaseService;
import com.ixvoro.oasis.carrier.util.page.PageList;
import com.ixvoro.oasis.util.tree.TreeNode;

public interface OpOrganizationService extends BaseService<OpOrganization, OpOrganizationVO, Long> {
    PageList<OpOrganizationVO> getPageList(OpOrganizationSO so);
    public TreeNode getOpOrganizationItemTree();
}

/*
 * Declares the user-profile service: register or update a profile for a user, remove by user id,
 * page, and look up by user name.
 */
package com.ixvoro.oasis.carrier.service.security;

import com.ixvoro.oasis.carrier.common.entity.security.UserProfile;
import com.ixvoro.oasis.carrier.common.so.security.UserProfileSO;
import com.ixvoro.oasis.carrier.common.vo.security.UserProfileVO;
import com.ixvoro.oasis.carrier.common.vo.security.UserVO;
import com.ixvoro.oasis.carrier.service.base.BaseService;
import com.ixvoro.oasis.carrier.util.page.PageList;

public interface UserProfileService extends BaseService<UserProfile, UserProfileVO, Long> {
    UserProfileVO register(UserProfileVO userProfileVO, UserVO user);
    void removeByUserId(Long userId);
    PageList<UserProfileVO> getPageList(UserProfileSO so);
    UserProfileVO getByUserName(String userName);
}

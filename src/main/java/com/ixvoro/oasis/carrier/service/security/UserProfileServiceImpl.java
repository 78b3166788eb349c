/*
 * Stores per-user profile records through the generic base service. afterConstruct registers the
 * profile DAO and the entity and VO classes. register attaches the user, then updates the profile
 * if its id already exists or creates it otherwise. The other methods pass through to DAO queries
 * and convert entities to VOs.
 */
package com.ixvoro.oasis.carrier.service.security;

import com.ixvoro.oasis.carrier.common.entity.security.UserProfile;
import com.ixvoro.oasis.carrier.common.so.security.UserProfileSO;
import com.ixvoro.oasis.carrier.common.vo.security.UserProfileVO;
import com.ixvoro.oasis.carrier.common.vo.security.UserVO;
import com.ixvoro.oasis.carrier.dao.security.UserProfileDao;
import com.ixvoro.oasis.carrier.service.base.BaseServiceImpl;
import com.ixvoro.oasis.carrier.util.page.PageList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserProfileServiceImpl extends BaseServiceImpl<UserProfile, UserProfileVO, Long> implements UserProfileService {

    @Autowired
    private UserProfileDao userProfileDao;

    @Override
    public void afterConstruct() {
        super.setBaseDao(userProfileDao);
        super.setEntityClass(UserProfile.class);
        super.setEntityVOClass(UserProfileVO.class);
    }

    @Override
    public UserProfileVO register(UserProfileVO userProfileVO, UserVO user) {
        UserProfileVO result = null;
        // The user is set before the branch, so both update and create save the link.
        userProfileVO.setUser(user);
        // A null id or an id with no stored row both lead to create, so passing a stale id adds a
        // new profile.
        if (userProfileVO.getId() != null && exists(userProfileVO.getId())) {
            result = update(userProfileVO);
        } else {
            result = create(userProfileVO);
        }
        return result;
    }

    @Override
    public void removeByUserId(Long userId) {
        // Delegates straight to the DAO.
        userProfileDao.removeByUserId(userId);
    }

    @Override
    public PageList<UserProfileVO> getPageList(UserProfileSO so) {
        PageList<UserProfileVO> result = dozerBeanUtil.convertPageList(userProfileDao.getPageList(so), entityVOClass);
        return result;
    }

    @Override
    public UserProfileVO getByUserName(String userName) {
        UserProfileVO result = dozerBeanUtil.convert(userProfileDao.getByUserName(userName), entityVOClass);
        return result;
    }
}

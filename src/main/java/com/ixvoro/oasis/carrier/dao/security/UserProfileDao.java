package com.ixvoro.oasis.carrier.dao.security;

import com.ixvoro.oasis.carrier.common.entity.security.UserProfile;
import com.ixvoro.oasis.carrier.dao.base.BaseDao;

public interface UserProfileDao extends BaseDao<UserProfile, Long> {

    /** Removes the profiles of the user. */
    void removeByUserId(Long userId);

    /** The profile whose userName matches, or null. */
    UserProfile getByUserName(String userName);
}

/*
 * Hibernate data access for UserProfile: deletes a user's profiles and finds one profile by its
 * userName property.
 */
package com.ixvoro.oasis.carrier.dao.security.impl;

import com.ixvoro.oasis.carrier.common.entity.security.UserProfile;
import com.ixvoro.oasis.carrier.dao.base.impl.BaseDaoImpl;
import com.ixvoro.oasis.carrier.dao.security.UserProfileDao;

import org.springframework.stereotype.Repository;

@Repository
public class UserProfileDaoImpl extends BaseDaoImpl<UserProfile, Long> implements UserProfileDao {

    public UserProfileDaoImpl() {
        super(UserProfile.class);
    }

    @Override
    public void removeByUserId(Long userId) {
        // Each profile is loaded and then deleted through the session rather than by a bulk HQL
        // delete, so mapped cascades and the session cache take part; when the user has no
        // profiles, nothing happens.
        for (UserProfile profile : getSession().createQuery(from() + " where e.user.id = :userId", UserProfile.class)
                .setParameter("userId", userId).list()) {
            getSession().delete(profile);
        }
    }

    @Override
    public UserProfile getByUserName(String userName) {
        return getBy("userName", userName);
    }
}

/*
 * Holds a profile id, user name and email together with a nested UserVO, each set on its own.
 */
package com.ixvoro.oasis.carrier.common.vo.security;

import java.io.Serializable;

public class UserProfileVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * userName here and the nested user's username are separate fields, and setting one leaves the
     * other unchanged.
     */
    private String userName;

    private String email;

    private UserVO user;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(UserVO user) {
        this.user = user;
    }
}

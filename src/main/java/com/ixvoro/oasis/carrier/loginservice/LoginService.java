/*
 * Declares the login entry point on top of the generic user service: it returns the authenticated
 * principal for a username and password.
 */
package com.ixvoro.oasis.carrier.loginservice;

import com.ixvoro.oasis.carrier.common.entity.security.User;
import com.ixvoro.oasis.carrier.common.vo.security.UserVO;
import com.ixvoro.oasis.carrier.service.base.BaseService;

import java.security.Principal;

public interface LoginService extends BaseService<User, UserVO, Long> {

    Principal login(String username, String password);
}

/*
 * Authenticates a user through the injected authentication manager and places an authentication in
 * the security context. If the principal is an LDAP user, a new token is built around the local
 * user record loaded by that username. Any other principal is stored unchanged, and the SHA hash
 * of the submitted password is written to the local user when it differs from the stored hash.
 * Failures are rethrown as business exceptions. The generic user service operations come from the
 * base class, which is bound to the user DAO after construction.
 */
package com.ixvoro.oasis.carrier.loginservice;

import com.ixvoro.oasis.carrier.common.entity.security.User;
import com.ixvoro.oasis.carrier.common.vo.security.UserVO;
import com.ixvoro.oasis.carrier.dao.security.UserDao;
import com.ixvoro.oasis.carrier.service.base.BaseServiceImpl;
import com.ixvoro.oasis.carrier.service.base.BusinessException;
import com.ixvoro.oasis.carrier.service.security.UserService;

import java.security.Principal;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationManager;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.providers.encoding.ShaPasswordEncoder;
import org.springframework.security.userdetails.UsernameNotFoundException;
import org.springframework.security.userdetails.ldap.LdapUserDetailsImpl;
import org.springframework.stereotype.Service;

@Service
public class LoginServiceImpl extends BaseServiceImpl<User, UserVO, Long> implements LoginService {

    @Autowired
    private UserDao userDao;

    @Autowired
    private AuthenticationManager authManager;

    @Autowired
    private ShaPasswordEncoder passwordEncoder;

    @Autowired
    private UserService userService;

    /**
     * Binds the inherited generic methods to the user DAO and the User/UserVO classes; this must
     * run before any base method such as get or update is used.
     */
    @Override
    public void afterConstruct() {
        super.setBaseDao(userDao);
        super.setEntityClass(User.class);
        super.setEntityVOClass(UserVO.class);
    }

    @Override
    public Principal login(String username, String password) {
        logger.info("user " + username + " start to login.");
        // Both values are trimmed before authenticating, so surrounding spaces never cause a
        // mismatch; the trimmed password is also the one that gets hashed and saved.
        username = StringUtils.trim(username);
        password = StringUtils.trim(password);
        try {
            // 尝试使用ldap进行登录验证
            Authentication authentication = authManager.authenticate(new UsernamePasswordAuthenticationToken(username, password));
            User user = null;
            if (authentication.getPrincipal() instanceof LdapUserDetailsImpl) {
                LdapUserDetailsImpl ldapUserDetailsImpl = (LdapUserDetailsImpl) authentication.getPrincipal();
                user = (User) userDao.loadUserByUsername(ldapUserDetailsImpl.getUsername());
                // The context gets the local User entity as principal, with null credentials and
                // the LDAP-granted authorities. The caller still receives the original LDAP
                // authentication returned on the line below.
                UsernamePasswordAuthenticationToken authToken = new UsernamePasswordAuthenticationToken(user, null,
                        authentication.getAuthorities());
                SecurityContextHolder.getContext().setAuthentication(authToken);

            } else {
                // 否则为本地数据库登录
                SecurityContextHolder.getContext().setAuthentication(authentication);
                logger.info("user " + username + " loginned through local DB.");

                // 保存用户密码至本地数据库
                logger.info("save user " + username + " password to local DB.");
                // The user is reloaded by username so its id and stored hash are available for the
                // comparison in savePasswordToLocalDB.
                user = (User) userDao.loadUserByUsername(username);
                savePasswordToLocalDB(user, password);

            }
            return authentication;
        } catch (UsernameNotFoundException e) {
            throw new BusinessException("", "用户名或密码错误,请重新输入！");
        } catch (Exception e) {
            throw new BusinessException("", e.getMessage());
        }
    }

    /**
     * Hashes the password with SHA and a null salt. It writes only when the hash differs from the
     * stored one, going through the user service (load VO by id, set hash, update). For example, a
     * repeat login with the same password finds equal hashes and causes no update.
     */
    private void savePasswordToLocalDB(User user, String password) {
        String shaPassword = passwordEncoder.encodePassword(password, null);
        if (!shaPassword.equals(user.getPassword())) {
            UserVO vo = userService.get(user.getId());
            vo.setPassword(shaPassword);
            userService.update(vo);
        }
    }
}

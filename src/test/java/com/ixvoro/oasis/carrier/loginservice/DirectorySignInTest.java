/*
 * Runs an in-memory LDAP directory for the whole class and signs in against it. A directory
 * password signs a user in as the local account with the same username, and a wrong password is
 * refused. A local user still signs in while the directory is stopped, and a person found only in
 * the directory is read into a profile.
 */
package com.ixvoro.oasis.carrier.loginservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ixvoro.oasis.carrier.ServiceTestBase;
import com.ixvoro.oasis.carrier.common.vo.security.UserProfileVO;
import com.ixvoro.oasis.carrier.common.vo.security.UserVO;
import com.ixvoro.oasis.carrier.service.base.BusinessException;
import com.ixvoro.oasis.carrier.service.security.UserService;
import com.ixvoro.oasis.carrier.util.SecurityUtil;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Sign-in through the directory (the stand-in of stubs/ldap on the port of ldap.url) and falling
 * back to the local database; reading a person from the directory.
 */
public class DirectorySignInTest extends ServiceTestBase {

    private static InMemoryDirectoryServer directory;

    @Autowired
    private UserService userService;

    @BeforeClass
    public static void startDirectory() throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=ixvoro,dc=com");
        // The port must match the directory address the application context is configured with, or
        // sign-in never reaches this server.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 10389));
        directory = new InMemoryDirectoryServer(config);
        // true clears any existing entries before the LDIF loads; the path is relative to the
        // working directory.
        directory.importFromLDIF(true, "stubs/ldap/directory.ldif");
        directory.startListening();
    }

    @AfterClass
    public static void stopDirectory() {
        // true also closes open client connections.
        directory.shutDown(true);
    }

    @Test
    public void directoryUserSignsInAsItsLocalTwinAndAWrongPasswordIsRefused() {
        loginAsAdmin();
        UserVO local = new UserVO();
        local.setUsername("dirlocal");
        local.setName("Local twin");
        local.setPassword("localpw");
        UserProfileVO profile = new UserProfileVO();
        profile.setUserName("dirlocal");
        // The local password differs from the directory one, so signing in with dirpw below proves
        // the directory checked it, while the session user is the local row with its local id and
        // name.
        local = userService.register(local, profile);

        login("dirlocal", "dirpw");
        assertEquals(local.getId(), SecurityUtil.getLoginUser().getId());
        assertEquals("Local twin", SecurityUtil.getLoginUser().getName());
        try {
            // "wrong" matches neither the directory nor the local password.
            login("dirlocal", "wrong");
            fail();
        } catch (BusinessException e) {
            assertEquals("Bad credentials", e.getMessage());
        }
    }

    @Test
    public void localUserSignsInWhileTheDirectoryIsDown() throws Exception {
        // Stopped for this test only; finally restarts listening, so tests that run afterwards, in
        // whatever order JUnit picks, still find the directory.
        directory.shutDown(true);
        try {
            loginAsAdmin();
            assertEquals("admin", SecurityUtil.getLoginUsername());
        } finally {
            directory.startListening();
        }
    }

    @Test
    public void personIsReadFromTheDirectory() {
        loginAsAdmin();
        UserProfileVO person = userService.getUserInfoFromLdapServer("dironly");
        assertEquals("dironly", person.getUserName());
        assertEquals("dironly@ixvoro.com", person.getEmail());
        assertEquals("Directory Only", person.getUser().getName());
        assertEquals("dironly", person.getUser().getUsername());
        // A name missing from the directory gives null rather than an exception.
        assertNull(userService.getUserInfoFromLdapServer("nobody"));
    }
}

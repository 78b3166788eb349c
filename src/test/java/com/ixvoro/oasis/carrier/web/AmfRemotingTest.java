/*
 * Boots the web application in an embedded Jetty server once for the class, runs remoting calls
 * against its AMF endpoint over HTTP, and stops the server afterwards. The endpoint URL can only
 * be built after start, because the port is chosen when the server binds. The test uses one
 * connection throughout, so the successful login must carry over to the user and menu calls that
 * follow it.
 */
package com.ixvoro.oasis.carrier.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixvoro.oasis.carrier.common.vo.security.UserVO;
import com.ixvoro.oasis.util.tree.TreeNode;

import flex.messaging.io.SerializationContext;
import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.io.amf.client.exceptions.ServerStatusException;
import flex.messaging.validators.ClassDeserializationValidator;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the web application from its web.xml on a free port and calls it as a remoting client.
 */
public class AmfRemotingTest {

    private static Server server;
    private static String url;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the operating system pick a free port, which is read back from the first
        // connector after start.
        server = new Server(0);
        WebAppContext webApp = new WebAppContext("src/main/webapp", "/carrier");
        // Classes are looked up in the parent loader first, so the web application shares the
        // test's classpath.
        webApp.setParentLoaderPriority(true);
        server.setHandler(webApp);
        server.start();
        url = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort()
                + "/carrier/messagebroker/amf";
        // Limits the classes the client may build from responses to names matching these two
        // patterns.
        ClassDeserializationValidator validator = new ClassDeserializationValidator();
        validator.addAllowClassPattern("com\\.ixvoro\\.oasis\\..*");
        validator.addAllowClassPattern("flex\\..*");
        SerializationContext.getSerializationContext().setDeserializationValidator(validator);
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    @Test
    public void loginIsRefusedOrKeptForTheNextCalls() throws Exception {
        AMFConnection amf = new AMFConnection();
        amf.connect(url);
        // login's token and the refusal's cause are read untyped, as a Flex client does: neither
        // has a no-argument constructor
        amf.setInstantiateTypes(false);
        try {
            amf.call("loginService.login", "admin", "wrong");
            fail("a wrong password is refused");
        } catch (ServerStatusException e) {
            // The refusal's detail is checked as text because it arrives untyped.
            assertTrue(e.getData().toString(), e.getData().toString().contains("Bad credentials"));
        }
        amf.call("loginService.login", "admin", "admin");
        // Typed objects are needed again for the casts below.
        amf.setInstantiateTypes(true);
        UserVO user = (UserVO) amf.call("userService.getLoginUser");
        assertEquals("admin", user.getUsername());
        TreeNode menu = (TreeNode) amf.call("menuItemService.getMenuItemTree");
        // The admin's menu tree is expected to have four top-level entries.
        assertEquals(4, menu.getChildren().size());
        amf.close();
    }
}

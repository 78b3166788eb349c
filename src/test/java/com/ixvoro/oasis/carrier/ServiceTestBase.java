package com.ixvoro.oasis.carrier;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixvoro.oasis.carrier.loginservice.LoginService;
import com.ixvoro.oasis.carrier.service.base.BusinessException;

import javax.servlet.ServletContextEvent;

import org.junit.Before;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Starts the application context once, as web.xml's ContextLoaderListener does (so the audit
 * listeners find it), on an in-memory database (see the surefire settings in pom.xml), with a
 * request whose web application folder is target/webapp. Test fields marked @Autowired are filled
 * from the context; each test starts signed out.
 */
public abstract class ServiceTestBase {

    protected static MockServletContext servletContext;
    protected static WebApplicationContext context;

    @Before
    public void startContext() {
        if (context == null) {
            servletContext = new MockServletContext("target/webapp", new FileSystemResourceLoader());
            servletContext.addInitParameter("contextConfigLocation", "classpath:applicationContext.xml");
            new ContextLoaderListener().contextInitialized(new ServletContextEvent(servletContext));
            context = WebApplicationContextUtils.getRequiredWebApplicationContext(servletContext);
        }
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(new MockHttpServletRequest(servletContext)));
        SecurityContextHolder.clearContext();
        context.getAutowireCapableBeanFactory().autowireBean(this);
    }

    protected void login(String username, String password) {
        context.getBean(LoginService.class).login(username, password);
    }

    protected void loginAsAdmin() {
        login("admin", "admin");
    }

    /** The call is refused with a BusinessException whose message holds the given text. */
    protected void refused(String message, Runnable call) {
        try {
            call.run();
            fail("not refused: " + message);
        } catch (BusinessException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }
}

package com.ixvoro.oasis.carrier.util;

import com.ixvoro.oasis.carrier.common.entity.security.User;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

import org.springframework.security.Authentication;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * The signed-in user (from Spring Security's context) and the current web request's paths.
 */
public class SecurityUtil {

    /**
     * @return the signed-in user, or null when nobody is signed in
     */
    public static User getLoginUser() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        if (authentication != null && authentication.getPrincipal() instanceof User) {
            return (User) authentication.getPrincipal();
        }
        return null;
    }

    /**
     * @return the signed-in user's display name, or null when nobody is signed in
     */
    public static String getLoginUserNick() {
        User user = getLoginUser();
        return user == null ? null : user.getName();
    }

    /**
     * @return the signed-in user's login name, or null when nobody is signed in
     */
    public static String getLoginUsername() {
        User user = getLoginUser();
        return user == null ? null : user.getUsername();
    }

    /**
     * @return the web application's folder on disk, ending with a file separator
     */
    public static String getContextPath() {
        String path = getRequest().getServletContext().getRealPath("/");
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        return path;
    }

    /**
     * @return scheme://host:port followed by the request's context path, without a trailing slash
     */
    public static String getRequestUrl() {
        HttpServletRequest request = getRequest();
        return request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort()
                + request.getContextPath();
    }

    private static HttpServletRequest getRequest() {
        return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
    }
}

/*
 * Collects the parts of one mail through its setters; setOut then builds a JavaMail session from
 * the server string, fills a MIME message and sends it. Every setter should be called before
 * setOut, since each field it reads is used as it stands.
 */
package com.ixvoro.oasis.carrier.service.processDefine;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * One HTML mail (UTF-8) sent through an SMTP server given as "host" or "host:port".
 */
public class SendMail {

    protected final Log logger = LogFactory.getLog(getClass());

    /**
     * Either a bare host or host:port; setOut splits it.
     */
    private String mailServer;
    /**
     * Only sets mail.smtp.auth; no Authenticator or password is passed to the session here.
     */
    private boolean needAuth;
    private String subject;
    private String from;
    private String to;
    private String body;

    public SendMail(String mailServer) {
        this.mailServer = mailServer;
    }

    public void setNeedAuth(boolean needAuth) {
        this.needAuth = needAuth;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Sends the mail.
     *
     * @return true when the server accepted it; false when not (the reason is logged)
     */
    public boolean setOut() {
        try {
            Properties props = new Properties();
            // Splits at the first colon: mailhost:2525 gives the host mailhost and the port 2525;
            // with no colon, JavaMail uses its default SMTP port.
            int colon = mailServer.indexOf(':');
            if (colon < 0) {
                props.put("mail.smtp.host", mailServer);
            } else {
                props.put("mail.smtp.host", mailServer.substring(0, colon));
                props.put("mail.smtp.port", mailServer.substring(colon + 1));
            }
            props.put("mail.smtp.auth", String.valueOf(needAuth));

            MimeMessage message = new MimeMessage(Session.getInstance(props));
            message.setFrom(new InternetAddress(from));
            message.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
            // The subject and the HTML body are both encoded as UTF-8.
            message.setSubject(subject, "UTF-8");
            message.setContent(body, "text/html;charset=UTF-8");
            message.setSentDate(new Date());
            // Transport.send opens the connection, sends the message and closes the connection in
            // one call.
            Transport.send(message);
            return true;
        } catch (Exception e) {
            logger.error("Sending mail to " + to + " through " + mailServer + " failed", e);
            return false;
        }
    }
}

/*
 * A plain bean with no JPA mapping: five strings, each null until its setter is called, read back
 * through matching getters.
 */
package com.ixvoro.oasis.carrier.common.entity.systemConfig;

/**
 * Mail settings of the audit process, filled from the settings file (Spring bean "systemConfig").
 */
public class SystemConfig {

    /**
     * Bean properties are wired by setter name, so the settings file must use subjectForAplicant
     * spelled exactly as here; renaming a setter breaks that wiring.
     */
    private String subjectForAplicant;
    private String mailFrom;
    private String mailServer;
    private String subjectForReachTask;
    /**
     * bossUrl is kept as an unchecked string, and nothing here validates its form.
     */
    private String bossUrl;

    public String getSubjectForAplicant() {
        return subjectForAplicant;
    }

    public void setSubjectForAplicant(String subjectForAplicant) {
        this.subjectForAplicant = subjectForAplicant;
    }

    public String getMailFrom() {
        return mailFrom;
    }

    public void setMailFrom(String mailFrom) {
        this.mailFrom = mailFrom;
    }

    public String getMailServer() {
        return mailServer;
    }

    public void setMailServer(String mailServer) {
        this.mailServer = mailServer;
    }

    public String getSubjectForReachTask() {
        return subjectForReachTask;
    }

    public void setSubjectForReachTask(String subjectForReachTask) {
        this.subjectForReachTask = subjectForReachTask;
    }

    public String getBossUrl() {
        return bossUrl;
    }

    public void setBossUrl(String bossUrl) {
        this.bossUrl = bossUrl;
    }
}

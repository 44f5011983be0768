/*
 * Ten string constants for agent fields, each spelled like its own name and identical in name and
 * value to a constant in RpaRobotVO, so either class yields the same key.
 */
package ysq.rpac.rpamc.common.model;

public class RpaStudioVO {
    public final static String agentDcode = "agentDcode";
    public final static String agentAlias = "agentAlias";
    public final static String orgCode  = "orgCode";

    public final static String agentUser           = "agentUser";// 域内用户

    public final static String agentDomain           = "agentDomain";// 域内域

    public final static String agentIp = "agentIp";
    public final static String agentName = "agentName";
    public final static String agentOs = "agentOs";
    public final static String agentVersion = "agentVersion";
    public final static String agentUncode  = "agentUncode";

}

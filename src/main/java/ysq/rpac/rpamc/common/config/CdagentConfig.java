/*
 * Exposes a fixed agent time of 600, assigned in a static initializer.
 */
package ysq.rpac.rpamc.common.config;

/**
 * 控件相关配置
 */
public class CdagentConfig {

    private static Integer agentTime;

     static {
         agentTime = 600;
    }

    public Integer getAgentTime() {
        return agentTime;
    }


}

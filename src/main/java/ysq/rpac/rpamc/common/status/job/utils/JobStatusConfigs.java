package ysq.rpac.rpamc.common.status.job.utils;

/**
 * 状态修改线程配置
 */
public class JobStatusConfigs {

    /**
     * 线程数
     */
    public static final Integer threadNum = 1;
    /**
     * 查询睡眠时间,单位毫秒
     */
    public static final Long querySleepMinSec = 5000L;
}

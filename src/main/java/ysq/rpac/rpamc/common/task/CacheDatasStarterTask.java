/*
 * Scheduled task whose execute method has an empty body, so each scheduled run does nothing.
 */
package ysq.rpac.rpamc.common.task;

import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.exception.KDException;
import kd.bos.schedule.executor.AbstractTask;

/**
 * 开始缓存数据的 定时任务
 */
public class CacheDatasStarterTask extends AbstractTask {

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {
    }
}

/*
 * Template for scheduled tasks: the scheduler calls execute, which runs doTask. If needLock is
 * true, a distributed lock is created from getLockKey, and realDoThread runs only when hasLock
 * succeeds. In that case exceptions are logged and the lock is released in finally; if hasLock
 * fails, the run is skipped. Without a lock, realDoThread runs directly and its exceptions
 * propagate to the caller.
 */
package ysq.rpac.rpamc.common.task;

import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dlock.DLock;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.schedule.executor.AbstractTask;

/**
 * 定时任务抽象类
 */
public abstract class AbstractRpaTask extends AbstractTask {

    protected static final Long TRY_LOCK_TIME = 1000L;

    protected Log log = LogFactory.getLog(this.getClass());

    protected DLock lock = null;

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {
        //加锁
        doTask();
    }

    public void doTask(){
        //是否需要控制共享
        if(needLock()){
            lock = DLock.create(getLockKey());
            //是否获得了共享地锁
            if(hasLock()){
                try{
                    realDoThread();
                }catch (Exception e){
                    log.info("thread run has exception: ", e);
                }finally {
                    lock.unlock();
                }
            }
        }else{
            realDoThread();
        }
    }

    /**
     * Waits up to TRY_LOCK_TIME milliseconds. It returns false while no lock has been created,
     * which is the case before doTask sets the lock.
     */
    protected boolean tryLock(){
        if(null == lock){
            return false;
        }
        return lock.tryLock(TRY_LOCK_TIME);
    }

    protected abstract boolean needLock();
    protected abstract String getLockKey();
    protected abstract boolean hasLock();
    protected abstract void realDoThread();

}

/*
 * Sets up what a test needs from the host: install() puts a fresh context on the thread and saves
 * the user and organisation records, store and load wrap the data helpers, and run executes a
 * scheduled task with that context. statusChanges drains the job-status queue so a test can see
 * what was queued, and ipkg builds an in-memory package zip.
 */
package ysq.rpac.rpamc.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

import ysq.rpac.rpamc.common.status.job.core.JobStatusCache;
import ysq.rpac.rpamc.common.status.job.model.JobStatusFullInfoVO;
import ysq.rpac.rpamc.common.status.job.utils.JobStatusConfigs;

/**
 * 测试里充当宿主平台：安装请求上下文（每个测试一个自己的账套），保存平台记录。
 */
public final class HostSupport {

    /**
     * Match the ids of the records install() saves; tests use ORG_ID as the organisation of queued
     * jobs.
     */
    public static final long USER_ID = 1001L;
    public static final long ORG_ID = 100L;

    private HostSupport() {
    }

    /** 安装一个新账套的上下文，并保存当前用户（bos_user）和组织（bos_org）。 */
    public static RequestContext install() {
        RequestContext context = new RequestContext();
        // The acct- prefix plus a random UUID gives every call a different account id.
        context.setAccountId("acct-" + UUID.randomUUID());
        context.setTenantId("tenant");
        context.setCurrUserId(USER_ID);
        context.setOrgId(ORG_ID);
        RequestContext.set(context);
        store("bos_user", "id", USER_ID, "name", "tester");
        store("bos_org", "id", ORG_ID, "name", "HQ");
        return context;
    }

    /** 保存一条记录：属性名、值交替给出。 */
    public static DynamicObject store(String entity, Object... pairs) {
        // The saved object is returned so a test can read fields set during the save.
        DynamicObject object = BusinessDataServiceHelper.newDynamicObject(entity);
        for (int i = 0; i < pairs.length; i += 2) {
            // Pairs alternate name and value; an odd count throws ArrayIndexOutOfBoundsException
            // on the last name.
            object.set((String) pairs[i], pairs[i + 1]);
        }
        SaveServiceHelper.save(new DynamicObject[]{object});
        return object;
    }

    public static DynamicObject load(String entity, long id) {
        return BusinessDataServiceHelper.loadSingle(id, entity);
    }

    /** 以宿主调度器的方式执行定时任务。 */
    public static void run(kd.bos.schedule.executor.AbstractTask task) {
        // An empty parameter map, as the tasks receive nothing else here.
        Map<String, Object> params = new HashMap<>();
        task.execute(RequestContext.get(), params);
    }

    /** 取出状态变更队列中排队的变更，按任务 id。 */
    public static Map<Long, JobStatusFullInfoVO> statusChanges() {
        // A LinkedHashMap keeps the order ids were first popped; a later change for the same id
        // replaces the value but keeps the position.
        Map<Long, JobStatusFullInfoVO> changes = new LinkedHashMap<>();
        // Every slot from 0 to JobStatusConfigs.threadNum minus one is drained, so changes in any
        // slot are returned.
        for (int i = 0; i < JobStatusConfigs.threadNum; i++) {
            // Pops until null, so the queue is empty afterwards and a second call returns only
            // changes queued since.
            for (JobStatusFullInfoVO change; (change = JobStatusCache.getInstance().popCahche(i)) != null; ) {
                changes.put(change.getId(), change);
            }
        }
        return changes;
    }

    /** An .ipkg as a process designer writes it: stored entries whose sizes are in the local headers. */
    public static ByteArrayInputStream ipkg(String... nameText) throws IOException {
        // Arguments alternate entry name and text, e.g. ipkg("Project.json", "{}") gives a
        // one-entry zip.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < nameText.length; i += 2) {
                byte[] data = nameText[i + 1].getBytes(StandardCharsets.UTF_8);
                ZipEntry entry = new ZipEntry(nameText[i]);
                CRC32 crc = new CRC32();
                crc.update(data);
                // A STORED entry needs its size, compressed size and CRC set before putNextEntry,
                // otherwise ZipOutputStream throws a ZipException.
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(data.length);
                entry.setCompressedSize(data.length);
                entry.setCrc(crc.getValue());
                zip.putNextEntry(entry);
                zip.write(data);
                zip.closeEntry();
            }
        }
        // The zip is closed by the try block first, so its central directory is in the bytes taken
        // here.
        return new ByteArrayInputStream(bytes.toByteArray());
    }
}

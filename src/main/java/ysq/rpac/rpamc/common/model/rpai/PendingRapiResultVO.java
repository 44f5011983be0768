/*
 * Extends the base status reply with the details of one job to run: ids, process code, name,
 * version, path and size, plan and start times, parameters and change flags. One JSON string
 * therefore carries both the outcome and the job. The inherited toString serializes the runtime
 * object through fastjson, so these fields appear next to status, desc and action. The base static
 * factories build plain BaseRapiResultVO instances, so their output never includes these fields.
 */
package ysq.rpac.rpamc.common.model.rpai;

public class PendingRapiResultVO extends BaseRapiResultVO {

    /**
     * Snake_case fields get getters such as getJob_id, from which fastjson derives keys like
     * "job_id"; renaming a getter changes the key in the output.
     */
    private String job_id;// 计划任务唯一标识
    private String job_no;// 计划任务的序号
    private String proc_code;
    private String proc_name;
    private String proc_ver;
    private String proc_path;
    private Long file_size;
    /**
     * Plan and start times are plain Strings, so their format is whatever the caller produced
     * before setting them, unlike the Timestamp fields of the job view.
     */
    private String proc_plan_time;
    private String proc_start_time;
    private String parameter;// 参数
    private Long proc_pending_time;// 等待时间
    private Integer proc_hand_duration_min;// 预计处理时间 (分钟)
    private String proChange;// 流程是否有变化
    private String publish;// 是否有新版本流程
    /**
     * A Boolean rather than a boolean, so it stays null until set and fastjson leaves it out of
     * the JSON; getMallJob is read as the key "mallJob".
     */
    private Boolean mallJob;// 是否为mall服务的任务

    // 可选：流程文件的下载url
    private String fileUrl;

    public Boolean getMallJob() {
        return mallJob;
    }

    public void setMallJob(Boolean mallJob) {
        this.mallJob = mallJob;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getJob_no() {
        return job_no;
    }

    public void setJob_no(String job_no) {
        this.job_no = job_no;
    }

    public String getProc_code() {
        return proc_code;
    }

    public void setProc_code(String proc_code) {
        this.proc_code = proc_code;
    }

    public String getProc_name() {
        return proc_name;
    }

    public void setProc_name(String proc_name) {
        this.proc_name = proc_name;
    }

    public String getProc_ver() {
        return proc_ver;
    }

    public void setProc_ver(String proc_ver) {
        this.proc_ver = proc_ver;
    }

    public String getProc_path() {
        return proc_path;
    }

    public void setProc_path(String proc_path) {
        this.proc_path = proc_path;
    }

    public Long getFile_size() {
        return file_size;
    }

    /**
     * file_size is a Long that stays null until set, and fastjson omits it rather than writing 0.
     */
    public void setFile_size(Long file_size) {
        this.file_size = file_size;
    }

    public String getProc_plan_time() {
        return proc_plan_time;
    }

    public void setProc_plan_time(String proc_plan_time) {
        this.proc_plan_time = proc_plan_time;
    }

    public String getProc_start_time() {
        return proc_start_time;
    }

    public void setProc_start_time(String proc_start_time) {
        this.proc_start_time = proc_start_time;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public Long getProc_pending_time() {
        return proc_pending_time;
    }

    public void setProc_pending_time(Long proc_pending_time) {
        this.proc_pending_time = proc_pending_time;
    }

    public Integer getProc_hand_duration_min() {
        return proc_hand_duration_min;
    }

    public void setProc_hand_duration_min(Integer proc_hand_duration_min) {
        this.proc_hand_duration_min = proc_hand_duration_min;
    }

    public String getProChange() {
        return proChange;
    }

    public void setProChange(String proChange) {
        this.proChange = proChange;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

}

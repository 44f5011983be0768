package ysq.rpac.rpamc.common.model.rpai;

/**
 * Reply asking a running robot to stop its job (action "proc_stop"). Like PendingRapiResultVO,
 * toString() emits the inherited action, status and desc together with the fields below.
 */
public class RunningRapiResultVO extends BaseRapiResultVO {

    /**
     * snake_case on purpose: fastjson takes the JSON keys from the getters, e.g. "job_id".
     */
    private String job_id;// 计划任务唯一标识
    private String job_no;// 计划任务的序号
    private String proc_code;
    private String proc_name;
    private String proc_ver;
    private String proc_path;
    private Long file_size;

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

    public void setFile_size(Long file_size) {
        this.file_size = file_size;
    }
}

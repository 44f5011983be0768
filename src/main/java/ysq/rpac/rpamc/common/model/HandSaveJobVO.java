/*
 * Plain holder for four text values (a process code, process version, start time and job number),
 * each read and written through its own getter and setter with no checks or conversion; the start
 * time stays a string.
 */
package ysq.rpac.rpamc.common.model;

public class HandSaveJobVO  {

	private String proc_code;
	private String proc_ver;
	private String start_time;
	private String job_no;

	public String getProc_code() {
		return proc_code;
	}

	public void setProc_code(String proc_code) {
		this.proc_code = proc_code;
	}

	public String getProc_ver() {
		return proc_ver;
	}

	public void setProc_ver(String proc_ver) {
		this.proc_ver = proc_ver;
	}


	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getJob_no() {
		return job_no;
	}

	public void setJob_no(String job_no) {
		this.job_no = job_no;
	}

}

/*
 * Holds only static constants and no instance state: three upper-case key strings, two run-mode
 * codes, and boxed default values of 600, 1800 and 0.
 */
package ysq.rpac.rpamc.common.model;

public class RpaProcessScheduleVO
{

	private static final long serialVersionUID = -6475240939430674363L;

	public static final String RUN_MODE = "RUN_MODE";
	public static final String EXEC_ROBOTS_NO = "EXEC_ROBOTS_NO";
	
	/**
	 * These defaults are boxed Integer values, so compare them with equals: 1800 lies outside the
	 * small-value cache, and == against another boxed 1800 can be false.
	 */
	public static final Integer DEF_PENDING_TIME = 600;
	public static final Integer DEF_RUNNING_TIME = 1800;
	public static final Integer DEF_FAILTRY_TIMES = 0;

	public static final String RUNMODEL_ALL = "all";
	public static final String RUNMODEL_TIME = "time";
	
	public static final String PROC_CODE = "PROC_CODE";
	
}

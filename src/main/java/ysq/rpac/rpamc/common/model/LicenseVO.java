/*
 * Holds five Integer values, one for each licensed category: studios, robots, assistants, stdApps
 * and csRobot, each with a plain getter and setter. Because they are boxed, any of them can be
 * null until set, so callers that unbox one must check it first.
 */
package ysq.rpac.rpamc.common.model;

public class LicenseVO {

	/**
	 * 开发工具
	 */
	private Integer studios;
	/**
	 * 无人值守
	 */
	private Integer robots;
	/**
	 * 有人值守
	 */
	private Integer assistants;

	private Integer stdApps;

	private Integer csRobot;

	public Integer getStdApps() {
		return stdApps;
	}

	public void setStdApps(Integer stdApps) {
		this.stdApps = stdApps;
	}

	public Integer getStudios() {
		return studios;
	}

	public void setStudios(Integer studios) {
		this.studios = studios;
	}

	public Integer getRobots() {
		return robots;
	}

	public void setRobots(Integer robots) {
		this.robots = robots;
	}

	public Integer getAssistants() {
		return assistants;
	}

	public void setAssistants(Integer assistants) {
		this.assistants = assistants;
	}

	public Integer getCsRobot() {
		return csRobot;
	}

	public void setCsRobot(Integer csRobot) {
		this.csRobot = csRobot;
	}
}

package ysq.rpac.rpamc.common.model.rpai;

/**
 * Reply asking a running robot to stop its job (action "proc_stop"). It carries the job fields of
 * PendingRapiResultVO; the stop reply fills the job and process ones, and toString() emits those
 * that are set.
 */
public class RunningRapiResultVO extends PendingRapiResultVO {
}

package org.cytato.execution.gridjobsmanagement.gwt.shared.utils.beans;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 *
 * This class defines a configuration object, which is important
 * for submiting a job
 */
public class GRIDConfigBean implements IsSerializable {

	/**
	 * If this variable is true, then the web service will choke "progress alerts"
	 */

	private boolean chokeProgressEvents=true;


	/**
	 * If this variable is true, then the web service will choke "performance alerts"
	 */

	private boolean chokePerformanceEvents=true;


	/**
	 * Time in milliseconds to wait on the calls to the web service
	 * after a job completes its execution: 6 minutes
	 */

	private long timeout=360000;


	/**
	 * Time in milliseconds to wait, the first time, for a job to have
	 * its complete status (with its outputs)
	 */

	private long waitPeriod=360000;


	/**
	 * If a query to the web service fails with an exception, the job
	 * will wait for this amount of milliseconds before repeating the same call
	 */
	private long retryOnErrorPeriod=60000;






	/**
	 * If a query to the web service fails with an exception, the job
	 * will repeat the same call for this amount of times.
	 */
	private int retryOnErrorTimes=5;

	/**
	 * This is the "heartbeat" of each job executed by the application.<BR>
	 * Each job queries the web service that is controlling the job every
	 * time the thread has sleept() for this amount of milliseconds.
	 */
	private long threadPollPeriod=15000;





	public boolean isChokeProgressEvents() {
		return chokeProgressEvents;
	}


	public void setChokeProgressEvents(boolean chokeProgressEvents) {
		this.chokeProgressEvents = chokeProgressEvents;
	}


	public boolean isChokePerformanceEvents() {
		return chokePerformanceEvents;
	}


	public void setChokePerformanceEvents(boolean chokePerformanceEvents) {
		this.chokePerformanceEvents = chokePerformanceEvents;
	}


	public long getTimeout() {
		return timeout;
	}


	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}


	public long getWaitPeriod() {
		return waitPeriod;
	}


	public void setWaitPeriod(long waitPeriod) {
		this.waitPeriod = waitPeriod;
	}


	public long getRetryOnErrorPeriod() {
		return retryOnErrorPeriod;
	}


	public void setRetryOnErrorPeriod(long retryOnErrorPeriod) {
		this.retryOnErrorPeriod = retryOnErrorPeriod;
	}


	public int getRetryOnErrorTimes() {
		return retryOnErrorTimes;
	}


	public void setRetryOnErrorTimes(int retryOnErrorTimes) {
		this.retryOnErrorTimes = retryOnErrorTimes;
	}


	/**
	 * Passed on as the poller's sleep between status calls; the default 15000 ms means one query
	 * every 15 seconds.
	 */
	public void setThreadPollPeriod(long threadPollPeriod) {
		this.threadPollPeriod = threadPollPeriod;
	}


	public long getThreadPollPeriod() {
		return threadPollPeriod;
	}



	/**
	 * chokeProgressEvents is not printed here.
	 */
	public String toString(){

		StringBuffer buffer=new StringBuffer();
		buffer.append("GridConfigBean object \n");
		buffer.append("chokePerformanceEvents:  "+this.isChokePerformanceEvents()+"\n");
		buffer.append("timeout:                 "+this.getTimeout()+"\n");
		buffer.append("waitPeriod:              "+this.getWaitPeriod()+"\n");
		buffer.append("retryOnErrorPeriod:      "+this.getRetryOnErrorPeriod()+"\n");
		buffer.append("retryOnErrorTimes:       "+this.getRetryOnErrorTimes()+"\n");
		buffer.append("threadPollPeriod:        "+this.getThreadPollPeriod()+"\n");


		return buffer.toString();
	}

}

/*
 * Stand-in for the WSRF container core's logger (host, not served): writes through log4j under the
 * class's name.
 */
package org.cytato.common.core.utils.logging;

import org.apache.log4j.Logger;

public class CYTATOLog
{
	private final Logger logger;

	public CYTATOLog(Class<?> owner)
	{
		logger = Logger.getLogger(owner);
	}

	public void debug(Object message)
	{
		logger.debug(message);
	}

	public void info(Object message)
	{
		logger.info(message);
	}

	public void warn(Object message)
	{
		logger.warn(message);
	}

	public void error(Object message)
	{
		logger.error(message);
	}

	public void error(Object message, Throwable cause)
	{
		logger.error(message, cause);
	}
}

package org.cytato.execution.gridjobsmanagement.gwt.server.utils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cytato.execution.workflowengine.service.stubs.StatusReport;

/**
 * Server-side helpers of the portlet: files, job ids, stack traces, events and dates.
 */
public class Utils {

	/**
	 * Reads the whole file into memory and decodes it as UTF-8.
	 */
	public static String getStringFilePayload(String filename) throws IOException {
		return new String(Files.readAllBytes(new File(filename).toPath()), StandardCharsets.UTF_8);
	}

	public static void writeStringFilePayload(String filename, String payload) throws IOException {
		// Creates the file or truncates an existing one, then writes the payload as UTF-8.
		Files.write(new File(filename).toPath(), payload.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * A job id is the engine's execution id, after the job's prefix and a colon when it has one.
	 */
	public static String getExecutionIdFromJobId(String jobId) {
		// For example, "run:abc" gives "abc", and "abc" gives "abc" because lastIndexOf returns -1
		// and -1 + 1 = 0.
		return jobId.substring(jobId.lastIndexOf(':') + 1);
	}

	public static String getStacktrace(Exception e) {
		StringWriter trace = new StringWriter();
		e.printStackTrace(new PrintWriter(trace));
		return trace.toString();
	}

	/**
	 * The report's events, one a line, leaving out performance and progress events when they are
	 * choked; "" when there is none.
	 */
	public static String getEventsString(StatusReport report, boolean chokePerformanceEvents, boolean chokeProgressEvents) {
		StringBuilder events = new StringBuilder();
		// The prefixes include the trailing space. A newline goes only between kept events, never
		// after the last one.
		if (report.getEvents() != null)
			for (String event : report.getEvents())
				if (!(chokePerformanceEvents && event.startsWith("PERFORMANCE ")) && !(chokeProgressEvents && event.startsWith("PROGRESS ")))
					events.append(events.length() == 0 ? "" : "\n").append(event);
		return events.toString();
	}

	public static String getStringDate() {
		// A new formatter on each call, because SimpleDateFormat keeps state between calls. The
		// JVM's default time zone is used.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}

package org.cytato.execution.ocrservice.utils;

/**
 * Helpers of the OCR service, those of the job-submitting services.
 */
public class ServiceUtils extends org.cytato.execution.refextractservice.utils.ServiceUtils {
}

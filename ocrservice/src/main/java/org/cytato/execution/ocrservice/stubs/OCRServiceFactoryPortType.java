package org.cytato.execution.ocrservice.stubs;

/**
 * Port type of the OCR service's factory.
 */
public interface OCRServiceFactoryPortType extends java.rmi.Remote {
}

package org.cytato.execution.ocrservice.stubs;

/**
 * The language of the documents to OCR.
 */
public enum LanguageEnumType {
	eng;

	/**
	 * The value is the constant's name, so eng gives "eng".
	 */
	public String getValue() {
		return name();
	}
}

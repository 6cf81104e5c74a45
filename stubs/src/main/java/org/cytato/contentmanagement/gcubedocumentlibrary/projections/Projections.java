/*
 * Stand-in for the content-management document library's projections (not served).
 */
package org.cytato.contentmanagement.gcubedocumentlibrary.projections;

public class Projections
{
	public static final String NAME = "name";

	public static DocumentProjection document()
	{
		return new DocumentProjection();
	}
}

/*
 * Stand-in for the gRS2 result-set library's field definition (not served): a field's name.
 */
package gr.zaltelin.di.madgik.grs.record.field;

public class FieldDefinition
{
	private final String name;

	public FieldDefinition(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}

/*
 * Stand-in for the gRS2 result-set library's record field (not served).
 */
package gr.zaltelin.di.madgik.grs.record.field;

public abstract class Field
{
	private final FieldDefinition definition;

	protected Field(FieldDefinition definition)
	{
		this.definition = definition;
	}

	public FieldDefinition getFieldDefinition()
	{
		return definition;
	}
}

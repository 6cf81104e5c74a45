/*
 * Stand-in for the gRS2 result-set library's text field (not served).
 */
package gr.zaltelin.di.madgik.grs.record.field;

public class StringField extends Field
{
	private final String payload;

	public StringField(FieldDefinition definition, String payload)
	{
		super(definition);
		this.payload = payload;
	}

	public String getPayload()
	{
		return payload;
	}
}

/*
 * Stand-in for the gRS2 result-set library's record (not served): named text fields.
 */
package gr.zaltelin.di.madgik.grs.record;

import gr.zaltelin.di.madgik.grs.buffer.GRS2BufferException;
import gr.zaltelin.di.madgik.grs.record.field.Field;

public class GenericRecord
{
	private final Field[] fields;

	public GenericRecord(Field[] fields)
	{
		this.fields = fields;
	}

	public Field[] getFields()
	{
		return fields;
	}

	/** The field of that name, or null if the record has none. */
	public Field getField(String name) throws GRS2RecordDefinitionException, GRS2BufferException
	{
		for (Field field : fields)
			if (field.getFieldDefinition().getName().equals(name))
				return field;
		return null;
	}
}

/*
 * Stand-in for the gRS2 result-set library's reader (not served): reads the result set that its
 * locator, a file URI, names. The file holds one record a line, each field "name=value" with both
 * URL-encoded and the fields separated by tabs (see org.cytato.stubs.SearchSystem, its writer). The
 * set is Close once all its records are read.
 */
package gr.zaltelin.di.madgik.grs.reader;

import gr.zaltelin.di.madgik.grs.buffer.IBuffer;
import gr.zaltelin.di.madgik.grs.record.GenericRecord;
import gr.zaltelin.di.madgik.grs.record.field.Field;
import gr.zaltelin.di.madgik.grs.record.field.FieldDefinition;
import gr.zaltelin.di.madgik.grs.record.field.StringField;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RandomReader implements IRecordReader<GenericRecord>
{
	private final List<GenericRecord> records = new ArrayList<GenericRecord>();
	private int read;

	public RandomReader(URI locator) throws GRS2ReaderException
	{
		try
		{
			for (String line : Files.readAllLines(Paths.get(locator), StandardCharsets.UTF_8))
				if (!line.isEmpty())
				{
					String[] pairs = line.split("\t");
					Field[] fields = new Field[pairs.length];
					for (int i = 0; i < pairs.length; i++)
					{
						String[] pair = pairs[i].split("=", 2);
						fields[i] = new StringField(new FieldDefinition(URLDecoder.decode(pair[0], "UTF-8")), URLDecoder.decode(pair[1], "UTF-8"));
					}
					records.add(new GenericRecord(fields));
				}
		}
		catch (Exception e)
		{
			throw new GRS2ReaderException(e);
		}
	}

	public IBuffer.Status getStatus()
	{
		return read < records.size() ? IBuffer.Status.Open : IBuffer.Status.Close;
	}

	public int availableRecords()
	{
		return records.size() - read;
	}

	public GenericRecord get(long timeout, TimeUnit unit)
	{
		return read < records.size() ? records.get(read++) : null;
	}

	public Iterator<GenericRecord> iterator()
	{
		return records.listIterator(read);
	}
}

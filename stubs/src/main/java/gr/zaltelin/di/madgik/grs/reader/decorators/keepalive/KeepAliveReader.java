/*
 * Stand-in for the gRS2 result-set library's keep-alive reader (not served): reads through the
 * reader it decorates; the set it reads is local, so there is nothing to keep alive.
 */
package gr.zaltelin.di.madgik.grs.reader.decorators.keepalive;

import gr.zaltelin.di.madgik.grs.buffer.IBuffer;
import gr.zaltelin.di.madgik.grs.reader.GRS2ReaderException;
import gr.zaltelin.di.madgik.grs.reader.GRS2ReaderInvalidArgumentException;
import gr.zaltelin.di.madgik.grs.reader.IRecordReader;
import gr.zaltelin.di.madgik.grs.record.GenericRecord;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class KeepAliveReader implements IRecordReader<GenericRecord>
{
	private final IRecordReader<GenericRecord> reader;

	public KeepAliveReader(IRecordReader<GenericRecord> reader, long period, TimeUnit periodUnit, long timeout, TimeUnit timeoutUnit)
			throws GRS2ReaderInvalidArgumentException
	{
		this.reader = reader;
	}

	public IBuffer.Status getStatus() throws GRS2ReaderException
	{
		return reader.getStatus();
	}

	public int availableRecords() throws GRS2ReaderException
	{
		return reader.availableRecords();
	}

	public GenericRecord get(long timeout, TimeUnit unit) throws GRS2ReaderException
	{
		return reader.get(timeout, unit);
	}

	public Iterator<GenericRecord> iterator()
	{
		return reader.iterator();
	}
}

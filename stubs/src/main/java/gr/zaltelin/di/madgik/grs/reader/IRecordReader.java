/*
 * Stand-in for the gRS2 result-set library's record reader (not served).
 */
package gr.zaltelin.di.madgik.grs.reader;

import gr.zaltelin.di.madgik.grs.buffer.IBuffer;
import gr.zaltelin.di.madgik.grs.record.GenericRecord;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public interface IRecordReader<T extends GenericRecord> extends Iterable<T>
{
	IBuffer.Status getStatus() throws GRS2ReaderException;

	int availableRecords() throws GRS2ReaderException;

	T get(long timeout, TimeUnit unit) throws GRS2ReaderException;

	Iterator<T> iterator();
}

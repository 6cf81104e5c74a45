/*
 * Reads every record of a result set named by a locator URI and turns each into a
 * JobDigitalObject. The constructor opens a random-access reader wrapped in a keep-alive
 * decorator, and getAllResultIds then drains that shared reader. Each object takes its id from the
 * ObjectID field, its collection from the optional gDocCollectionID field, and its title from the
 * field whose name equals guid.
 */
package org.cytato.execution.textExtraction.job.utils;

import gr.zaltelin.di.madgik.grs.buffer.GRS2BufferException;
import gr.zaltelin.di.madgik.grs.buffer.IBuffer;
import gr.zaltelin.di.madgik.grs.reader.GRS2ReaderException;
import gr.zaltelin.di.madgik.grs.reader.GRS2ReaderInvalidArgumentException;
import gr.zaltelin.di.madgik.grs.reader.IRecordReader;
import gr.zaltelin.di.madgik.grs.reader.RandomReader;
import gr.zaltelin.di.madgik.grs.reader.decorators.keepalive.KeepAliveReader;
import gr.zaltelin.di.madgik.grs.record.GRS2RecordDefinitionException;
import gr.zaltelin.di.madgik.grs.record.GenericRecord;
import gr.zaltelin.di.madgik.grs.record.field.Field;
import gr.zaltelin.di.madgik.grs.record.field.StringField;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;

import org.cytato.application.framework.search.library.exception.gRS2CreationException;

public class JobResultSetConsumer {

	IRecordReader<GenericRecord> reader;
	ListIterator<GenericRecord> iter;
	String rsLocator;

	public ArrayList<JobDigitalObject> getAllResultIds(String scope, String guid) {

		ArrayList<JobDigitalObject> rsIds = new ArrayList<JobDigitalObject>();
		try {
			// The loop stops once the buffer is disposed, or once it is closed with no records
			// left; a closed buffer that still holds records keeps being read.
			while ((reader.getStatus() != IBuffer.Status.Dispose)
					&& (!((reader.getStatus() == IBuffer.Status.Close) && (reader.availableRecords() == 0)))) {

				GenericRecord rec = reader.get(240, TimeUnit.SECONDS);
				StringField docId;
				StringField colId;
				try {

					// A null record produces no object; only its status is logged, and the loop
					// condition decides whether reading goes on.
					if (rec == null) {
						System.out.println("The record is null!");
						if (reader.getStatus() == IBuffer.Status.Dispose) {
							System.out.println("The buffer status is DISPOSE");
						} else if (reader.getStatus() == IBuffer.Status.Close) {
							System.out.println("The buffer status is CLOSE");
						} else {
							System.out.println("The buffer status is neither!");
						}
						continue; // the loop's condition decides whether to read on
					}

					docId = (StringField) rec.getField("ObjectID");

					Field CollID = rec.getField("gDocCollectionID");
					// Without a gDocCollectionID field, colId stays null, so the constructor
					// leaves the object's uri null.
					colId = null;
					if (CollID != null) {
						colId = (StringField) CollID;
					}
					JobDigitalObject dobj = new JobDigitalObject(scope, docId
							.getPayload(), colId == null ? null : colId.getPayload());

					Field[] flds = rec.getFields();
					// If several fields match guid, the last one sets the title; if none match,
					// the title stays empty.
					for (int i = 0; i < flds.length; i++) {
						if (flds[i].getFieldDefinition().getName().equals(guid)) {
							StringField strFld = (StringField) flds[i];
							dobj.setTitle(strFld.getPayload());
						}
					}

					rsIds.add(dobj);
				} catch (GRS2RecordDefinitionException e) {
					e.printStackTrace();
				} catch (GRS2BufferException e) {
					e.printStackTrace();
				}

			}
			System.out.println("Returning number of all ids: " + rsIds.size());
		} catch (GRS2ReaderException e) {
			e.printStackTrace();
		}
		return rsIds;
	}

	public JobResultSetConsumer(String RSLocator) throws URISyntaxException,
			gRS2CreationException {
		this.rsLocator = RSLocator;
		// A malformed locator fails here with URISyntaxException, before any reader is opened.
		URI locator = new URI(RSLocator);
		try {
			reader = new RandomReader(locator);
			reader = new KeepAliveReader(reader, 20, TimeUnit.SECONDS, 20,
					TimeUnit.MINUTES);
			iter = (ListIterator<GenericRecord>) reader.iterator();
		} catch (GRS2ReaderException e) {
			throw new gRS2CreationException(e);
		} catch (GRS2ReaderInvalidArgumentException e) {
			throw new gRS2CreationException(e);
		}

	}

}

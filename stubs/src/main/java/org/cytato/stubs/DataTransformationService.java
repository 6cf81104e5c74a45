/*
 * Stand-in for the Data Transformation Service (not served): turns the PDFs of a list into text.
 * The list, lines of '"<document URI>" "<name>"', is read from the URI of an input of type URIList,
 * or from the file "directory" on the FTP server of an input of type FTP. Each document is fetched
 * from its URI, its text extracted with PDFBox and written as <name>.txt into the "directory" of
 * the FTP output. The report is an XML result set, one record a document with its URI as DocID and
 * <STATUS>SUCCESS</STATUS> or <STATUS>FAILED</STATUS>, read back by its locator through
 * org.cytato.common.searchservice.searchlibrary.rsreader.RSXMLReader.
 */
package org.cytato.stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.cytato.datatransformation.datatransformationservice.stubs.DataTransformationServicePortType;
import org.cytato.datatransformation.datatransformationservice.stubs.Parameter;
import org.cytato.datatransformation.datatransformationservice.stubs.TransformData;
import org.cytato.datatransformation.datatransformationservice.stubs.TransformDataResponse;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DataTransformationService implements DataTransformationServicePortType
{
	public TransformDataResponse transformData(TransformData request) throws RemoteException
	{
		try
		{
			String list;
			if ("FTP".equals(request.getInput().getInputType()))
			{
				FTPClient input = connect(request.getInput().getInputValue(), request.getInput().getInputparameters());
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				if (!input.retrieveFile(value(request.getInput().getInputparameters(), "directory"), bytes))
					throw new IOException("No list " + value(request.getInput().getInputparameters(), "directory") + ": " + input.getReplyString());
				input.disconnect();
				list = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
			}
			else
				list = new String(read(request.getInput().getInputValue()), StandardCharsets.UTF_8);

			Parameter[] outputParameters = request.getOutput().getOutputparameters();
			FTPClient output = connect(request.getOutput().getOutputValue(), outputParameters);
			Document report = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			report.appendChild(report.createElement("ResultSet"));
			Matcher entries = Pattern.compile("\"([^\"]*)\"\\s+\"([^\"]*)\"").matcher(list);
			while (entries.find())
			{
				String status = "SUCCESS", message = "";
				try (PDDocument pdf = Loader.loadPDF(read(entries.group(1))))
				{
					byte[] text = new PDFTextStripper().getText(pdf).getBytes(StandardCharsets.UTF_8);
					String target = value(outputParameters, "directory") + "/" + entries.group(2) + ".txt";
					if (!output.storeFile(target, new ByteArrayInputStream(text)))
						throw new IOException("Could not write " + target + ": " + output.getReplyString());
				}
				catch (IOException e)
				{
					status = "FAILED";
					message = String.valueOf(e.getMessage());
				}
				Element record = (Element) report.getDocumentElement().appendChild(report.createElement("Record"));
				Element docId = (Element) record.appendChild(report.createElement("Attribute"));
				docId.setAttribute("name", "DocID");
				docId.setTextContent(entries.group(1));
				record.appendChild(report.createElement("Payload")).setTextContent(
						"<Report><STATUS>" + status + "</STATUS><Message>" + message.replace("&", "&amp;").replace("<", "&lt;") + "</Message></Report>");
			}
			output.disconnect();
			File resultSet = File.createTempFile("dts-report-", ".xml");
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(report), new StreamResult(resultSet));
			TransformDataResponse response = new TransformDataResponse();
			response.setReportEPR(resultSet.toURI().toString());
			return response;
		}
		catch (Exception e)
		{
			throw new RemoteException("Transformation failed: " + e.getMessage(), e);
		}
	}

	private static byte[] read(String uri) throws IOException
	{
		try (InputStream in = new URL(uri).openStream())
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;)
				bytes.write(buffer, 0, n);
			return bytes.toByteArray();
		}
	}

	private static String value(Parameter[] parameters, String name)
	{
		for (Parameter parameter : parameters)
			if (parameter.getName().equals(name))
				return parameter.getValue();
		return null;
	}

	private static FTPClient connect(String host, Parameter[] parameters) throws IOException
	{
		FTPClient ftp = new FTPClient();
		ftp.connect(host, Integer.parseInt(value(parameters, "port")));
		if (!ftp.login(value(parameters, "username"), value(parameters, "password")))
			throw new IOException("FTP login refused at " + host);
		ftp.enterLocalPassiveMode();
		ftp.setFileType(FTP.BINARY_FILE_TYPE);
		return ftp;
	}
}

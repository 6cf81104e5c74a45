/*
 * Stand-in for the remote Execution Engine service (outside, not served): answers about(message)
 * over HTTP/SOAP on localhost, at the port of the setting executionengine.port.
 */
package org.cytato.stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ExecutionEngineServer
{
	public static final String PATH = "/wsrf/services/cytato/execution/ExecutionEngineService";
	private static final String SOAP_ENVELOPE = "http://schemas.xmlsoap.org/soap/envelope/";

	public static String address()
	{
		return "http://localhost:" + LocalSettings.get("executionengine.port") + PATH;
	}

	public static HttpServer start() throws IOException
	{
		int port = Integer.parseInt(LocalSettings.get("executionengine.port"));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, ExecutionEngineServer::about);
		server.start();
		return server;
	}

	private static void about(HttpExchange exchange) throws IOException
	{
		int code = 200;
		String body;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
			Node node = request.getElementsByTagNameNS(SOAP_ENVELOPE, "Body").item(0).getFirstChild();
			while (node.getNodeType() != Node.ELEMENT_NODE)
				node = node.getNextSibling();
			Element call = (Element) node;
			String answer = "Execution Engine at " + exchange.getLocalAddress() + " got: " + call.getTextContent().trim();
			body = "<ns:" + call.getLocalName() + "Response xmlns:ns=\"" + call.getNamespaceURI() + "\"><" + call.getLocalName() + "Return>"
					+ escape(answer) + "</" + call.getLocalName() + "Return></ns:" + call.getLocalName() + "Response>";
		}
		catch (Exception e)
		{
			code = 500;
			body = "<soapenv:Fault><faultcode>soapenv:Client</faultcode><faultstring>" + escape(String.valueOf(e)) + "</faultstring></soapenv:Fault>";
		}
		byte[] response = ("<soapenv:Envelope xmlns:soapenv=\"" + SOAP_ENVELOPE + "\"><soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>")
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(code, response.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(response);
		}
	}

	private static String escape(String text)
	{
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static void main(String[] args) throws IOException
	{
		start();
		System.out.println("Execution Engine stand-in at " + address());
	}
}

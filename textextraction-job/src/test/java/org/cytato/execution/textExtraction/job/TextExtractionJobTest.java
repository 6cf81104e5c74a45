package org.cytato.execution.textExtraction.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.cytato.contentmanagement.gcubedocumentlibrary.util.Collections;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the job's mains as their users do, in their own JVM, against an FTP server on localhost's
 * port 21 (the port the job's DTS input URL implies) and documents in the content-management store.
 */
public class TextExtractionJobTest
{
	/**
	 * Home directory of the FTP user and the root that only() and the tests read results from.
	 */
	private static final File FTP = new File("target/ftp").getAbsoluteFile();
	/**
	 * The job's tenth argument, written in the same underscore form as its first argument.
	 */
	private static final String DTS = "http:__localhost:8080/wsrf/services/cytato/datatransformation/DataTransformationService";
	/**
	 * Created and started in serveFtpAndStoreDocuments, stopped in stopFtp.
	 */
	private static FtpServer server;

	@BeforeClass
	public static void serveFtpAndStoreDocuments() throws Exception
	{
		// Leftovers from an earlier run would break the one-file checks in only() and the two-text
		// listing of r42.
		if (FTP.exists())
			try (java.util.stream.Stream<java.nio.file.Path> old = Files.walk(FTP.toPath()))
			{
				// Reverse order puts each child path ahead of its parent, so every folder is
				// already empty when it is deleted.
				old.sorted(java.util.Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
			}
		// The dtsInputFiles check calls list(), which gives null for a missing folder. r7 gets no
		// dtsInputFiles folder, and its test expects the DTS input to stay in target/jobrun.
		for (String folder : new String[] {"r42/metaDirectory/dtsInputFiles", "r42/metaDirectory/discoveryFailures",
				"r42/metaDirectory/failedTransformations", "4bc54b10-9661-11e0-b316-9c541a3a1781/dtsInput", "r7/metaDirectory/discoveryFailures",
				"r7/metaDirectory/failedTransformations"})
			new File(FTP, folder).mkdirs();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Same port the job receives as its ninth argument.
		listener.setPort(21);
		factory.addListener("default", listener.createListener());
		// Name and password match the job's seventh and eighth arguments. WritePermission lets
		// uploads land under FTP, so a repository r42 becomes target/ftp/r42.
		BaseUser account = new BaseUser();
		account.setName("ftpuser");
		account.setPassword("FTP_PASSWORD");
		account.setHomeDirectory(FTP.getPath());
		account.setAuthorities(Arrays.<Authority> asList(new WritePermission()));
		factory.getUserManager().save(account);
		server = factory.createServer();
		server.start();

		// The job's query names this collection, so these four files set the expected outcomes:
		// alpha and beta get transformed, broken.pdf fails transformation and notes.txt fails
		// discovery.
		File papers = Collections.folder("cytato/devsec/papers");
		papers.mkdirs();
		pdf(new File(papers, "alpha.pdf"), "Alpha paper text");
		pdf(new File(papers, "beta.pdf"), "Beta paper text");
		Files.write(new File(papers, "broken.pdf").toPath(), "not a pdf".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(papers, "notes.txt").toPath(), "notes".getBytes(StandardCharsets.UTF_8));
		Collections.folder("cytato/devsec/aaa").mkdirs();
		pdf(new File(Collections.folder("cytato/devsec/aaa"), "alpha.pdf"), "Alpha of another collection");
	}

	@AfterClass
	public static void stopFtp()
	{
		server.stop();
	}

	private static void pdf(File file, String text) throws Exception
	{
		// One Helvetica line per page, so extracted text compared after trim() equals the given
		// string.
		try (PDDocument document = new PDDocument())
		{
			PDPage page = new PDPage();
			document.addPage(page);
			try (PDPageContentStream content = new PDPageContentStream(document, page))
			{
				content.beginText();
				content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
				content.newLineAtOffset(50, 700);
				content.showText(text);
				content.endText();
			}
			document.save(file);
		}
	}

	/** Runs a main in its own JVM from target/jobrun; answers its exit code and output. */
	private static Object[] run(String jvmOption, String main, String... args) throws Exception
	{
		// Same java binary and classpath as this JVM, and content.dir passed through so the child
		// reads the same store. jvmOption comes after that, so a second -Dcontent.dir replaces it.
		// Tests with nothing to set pass -Dunused, which only defines an unused property.
		List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), "-Dcontent.dir=" + System.getProperty("content.dir"), jvmOption, main));
		command.addAll(Arrays.asList(args));
		File output = File.createTempFile("job", ".out");
		File workingDirectory = new File("target/jobrun");
		workingDirectory.mkdirs();
		// stderr is merged into the output file, so assertion messages show the job's whole log.
		Process process = new ProcessBuilder(command).directory(workingDirectory).redirectErrorStream(true).redirectOutput(output).start();
		assertTrue("job did not end", process.waitFor(120, TimeUnit.SECONDS));
		// Index 0 holds the exit code as an Integer and index 1 the output text.
		return new Object[] {process.exitValue(), new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8)};
	}

	/** Runs the job on the papers collection, its query ending with the given fields, into the given repository folder. */
	private static Object[] job(String jvmOption, String fields, String repository) throws Exception
	{
		// Eleven arguments, the count that wrongArgumentCountIsRefused shows the job demands.
		return run(jvmOption, TextExtractionJob.class.getName(), "http:__localhost/servlet",
				"((gDocCollectionID_space_==_space_\"cytato/devsec/papers\"))_space_" + fields, "localhost", repository, "/cytato/devsec", "none",
				"ftpuser", "FTP_PASSWORD", "21", DTS, "none");
	}

	private static String only(String folder) throws Exception
	{
		// Counts only plain files directly in the folder, so subfolders such as metaDirectory are
		// ignored.
		File[] files = new File(FTP, folder).listFiles(File::isFile);
		assertEquals(folder, 1, files.length);
		return new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void jobTransformsReadablePdfsAndListsTheOthers() throws Exception
	{
		Object[] result = job("-Dunused", "project_space_title", "r42");
		assertEquals(result[1].toString(), 0, result[0]);
		List<String> texts = new ArrayList<String>();
		for (File text : new File(FTP, "r42").listFiles(File::isFile))
			texts.add(new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8).trim());
		// The text files have generated hex names, so sorting their contents makes the comparison
		// independent of listing order.
		java.util.Collections.sort(texts);
		assertEquals(Arrays.asList("Alpha paper text", "Beta paper text"), texts);
		String metaInfo = only("r42/metaDirectory");
		// Lists the URL and name of each transformed document, then two empty lines, then a line
		// containing " *** ".
		assertTrue(metaInfo, metaInfo.matches("(?s)\"ftp://localhost/r42/[-0-9a-f]+\\.txt\" \"alpha\\.pdf\"\n\"ftp://localhost/r42/[-0-9a-f]+\\.txt\" \"beta\\.pdf\"\n\n\n.* \\*\\*\\* .*"));
		assertEquals("\"" + new File(Collections.folder("cytato/devsec/papers"), "broken.pdf").toURI().toString().replace("file:/", "file:///")
				+ "\" \"broken.pdf\"\n", only("r42/metaDirectory/failedTransformations"));
		assertEquals("\"cytato/devsec/papers/notes.txt\" \"notes.txt\" \n\n", only("r42/metaDirectory/discoveryFailures"));
		// An empty dtsInputFiles folder after a successful run.
		assertEquals(0, new File(FTP, "r42/metaDirectory/dtsInputFiles").list().length);
	}

	@Test
	public void dtsInputThatCannotBeUploadedIsKeptAndItsDocumentsGoToOcr() throws Exception
	{
		Object[] result = job("-Dunused", "title", "r7");
		assertEquals(result[1].toString(), 0, result[0]);
		// Three lines, as many as the papers collection has .pdf files, whereas r42 listed only
		// broken.pdf.
		assertEquals(3, only("r7/metaDirectory/failedTransformations").split("\n").length);
		String kept = "";
		// target/jobrun is the child's working directory, so any file the job keeps there is read
		// here.
		for (File file : new File("target/jobrun").listFiles(File::isFile))
			kept += new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		assertTrue(result[1].toString(), kept.contains("papers/alpha.pdf"));
	}

	@Test
	public void storeWithNoFolderYetGivesNoResults() throws Exception
	{
		// The later -Dcontent.dir points the child at a folder that does not exist, and the job
		// must still end with exit code 0.
		Object[] result = job("-Dcontent.dir=" + new File("target/no-store").getAbsolutePath(), "title", "r0");
		assertEquals(result[1].toString(), 0, result[0]);
		assertTrue(result[1].toString(), result[1].toString().contains("Got Back - 0 results."));
	}

	@Test
	public void wrongArgumentCountIsRefused() throws Exception
	{
		// Two arguments instead of eleven. The job must exit with code 1 and name both counts.
		Object[] result = run("-Dunused", TextExtractionJob.class.getName(), "one", "two");
		assertEquals(1, result[0]);
		assertTrue(result[1].toString(), result[1].toString().contains("This program requires 11 arguments. The number of arguments passed is: 2"));
	}

	@Test
	public void testFtpDtsReportsEachListedDocument() throws Exception
	{
		File papers = Collections.folder("cytato/devsec/papers");
		// Two quoted URI and name pairs, one readable PDF and one unreadable, so the run yields
		// one success and one failure.
		Files.write(new File(FTP, "4bc54b10-9661-11e0-b316-9c541a3a1781/dtsInput/dtsFTP.txt").toPath(),
				("\"" + new File(papers, "alpha.pdf").toURI() + "\" \"alpha\"\n\"" + new File(papers, "broken.pdf").toURI() + "\" \"broken\"\n")
						.getBytes(StandardCharsets.UTF_8));
		File hosts = new File("target/hosts");
		Files.write(hosts.toPath(), "127.0.0.1 localhost ftp.example dts.example files.example\n".getBytes(StandardCharsets.UTF_8));
		Object[] result = run("-Djdk.net.hosts.file=" + hosts.getAbsolutePath(), TestFTPDTS.class.getName());
		String output = result[1].toString();
		// alpha.pdf's SUCCESS must come before broken.pdf's FAIL, in list order.
		assertTrue(output, output.matches("(?s).*alpha\\.pdf\\n.*SUCCESS!!!!!!!!!\\n.*broken\\.pdf\\n.*FAIL!!!!!!!!!\\n.*"));
		assertTrue(output, output.contains("Number of failures: 1\n"));
		// The extracted text lands directly in the folder beside dtsInput, the one plain file
		// there.
		assertEquals("Alpha paper text", only("4bc54b10-9661-11e0-b316-9c541a3a1781").trim());
	}
}

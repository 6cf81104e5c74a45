/*
 * Receives a multipart POST and copies its "file" part into a new, uniquely named file under the
 * uploaded-files location taken from GridJobsDAO. It then writes the stored absolute path back as
 * the response body. Any failure is logged and answered as text beginning "ERROR ", which the
 * client's upload form checks for; no HTTP error status is set.
 */
package org.cytato.execution.gridjobsmanagement.gwt.server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.servlet.ServletException;
import javax.servlet.annotation.MultipartConfig;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

import org.apache.log4j.Logger;
import org.cytato.execution.gridjobsmanagement.gwt.server.utils.database.GridJobsDAO;

/**
 * Stores the file posted as "file" in the uploaded-files location and answers the name it was
 * stored under, which the submit reads it from.
 */
@MultipartConfig
public class FileUploadServlet extends HttpServlet {
	private static Logger logger = Logger.getLogger(FileUploadServlet.class);

	private static final long serialVersionUID = 1L;

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		try {
			Part part = request.getPart("file");
			if (part == null)
				throw new Exception("No file was posted");
			// createTempFile picks a name not yet present in that directory, so two uploads never
			// overwrite each other. The client's own file name is not used.
			File stored = File.createTempFile("upload-", ".dat", new File(GridJobsDAO.getInstance().getUploadedFilesLocation()));
			try (InputStream in = part.getInputStream()) {
				// REPLACE_EXISTING is needed because createTempFile has already created the empty
				// file.
				Files.copy(in, stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			logger.debug("Stored uploaded file as " + stored);
			// This absolute path is what the client stores as the resource's payload.
			response.getWriter().write(stored.getAbsolutePath());
		} catch (Exception e) {
			logger.error("Could not store uploaded file", e);
			response.getWriter().write("ERROR " + e.getMessage());
		}
	}
}

package org.cytato.execution.gridjobsmanagement.gwt.client.composites;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FileUpload;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;

/**
 * A file chooser whose form posts the file to the upload servlet; the servlet answers the name it
 * stored the file under, which is kept for the submit. The form is the widget to put on the page.
 */
public class FileUploadComposite {

	private final FormPanel form = new FormPanel();
	private final Label state = new Label("not uploaded");
	private String nameAfterUploading = null;

	public FileUploadComposite() {
		// The form posts to "upload" under the module's base URL.
		form.setAction(GWT.getModuleBaseURL() + "upload");
		form.setEncoding(FormPanel.ENCODING_MULTIPART);
		form.setMethod(FormPanel.METHOD_POST);
		HorizontalPanel panel = new HorizontalPanel();
		final FileUpload file = new FileUpload();
		// The file is posted as the part named "file".
		file.setName("file");
		panel.add(file);
		panel.add(new Button("Upload", new ClickHandler() {
			public void onClick(ClickEvent event) {
				// An empty file name means nothing was chosen, and no request is sent.
				if (file.getFilename().equals(""))
					Window.alert("Choose a file to upload first");
				else
					form.submit();
			}
		}));
		panel.add(state);
		form.setWidget(panel);
		form.addSubmitCompleteHandler(new FormPanel.SubmitCompleteHandler() {
			public void onSubmitComplete(FormPanel.SubmitCompleteEvent event) {
				// The servlet answers the stored name as plain text; a browser may wrap it in markup.
				String result = event.getResults() == null ? "" : event.getResults().replaceAll("<[^>]*>", "").trim();
				// A reply that is empty or starts with "ERROR" counts as failure and also clears
				// any earlier uploaded name.
				if (result.startsWith("ERROR") || result.equals("")) {
					resetUpload();
					Window.alert("Upload failed: " + result);
				} else {
					// A later successful upload replaces the kept name.
					nameAfterUploading = result;
					state.setText("uploaded");
				}
			}
		});
	}

	public FormPanel getForm() {
		return form;
	}

	public String getNameAfterUploading() {
		return nameAfterUploading;
	}

	public boolean isUploaded() {
		// Uploaded exactly when a stored name is kept.
		return nameAfterUploading != null;
	}

	public void resetUpload() {
		nameAfterUploading = null;
		state.setText("not uploaded");
	}
}

/*
 * Collects one resource row, made of a free-text key and reference, two fixed choice lists and an
 * upload form, and turns it into a GRIDResourceBean on demand. The payload field carries the
 * stored name the upload servlet answered, or null when nothing has been uploaded.
 */
package org.cytato.execution.gridjobsmanagement.gwt.client.composites;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.TextBox;

import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.beans.GRIDResourceBean;

/**
 * One resource of the job: its key, whether it is input or output, how it is accessed, its
 * reference, and for an input sent in the message the file uploaded for it.
 */
public class ResourceComposite extends Composite {

	private final TextBox key = new TextBox();
	private final ListBox type = new ListBox();
	private final ListBox access = new ListBox();
	private final TextBox reference = new TextBox();
	private final FileUploadComposite upload = new FileUploadComposite();

	public ResourceComposite() {
		// addItem with one argument uses the text as the value, so these texts are what
		// getGRIDResource sends. Index 0 is InData and index 1 is OutData, which
		// setTypeOfResourceAsInput relies on.
		type.addItem("InData");
		type.addItem("OutData");
		access.addItem("InMessageString");
		access.addItem("Reference");
		access.addItem("CMSReference");
		key.getElement().setAttribute("placeholder", "key");
		reference.getElement().setAttribute("placeholder", "reference");
		HorizontalPanel panel = new HorizontalPanel();
		panel.add(key);
		panel.add(type);
		panel.add(access);
		panel.add(reference);
		panel.add(upload.getForm());
		initWidget(panel);
	}

	public void setKeyText(String text) {
		key.setText(text);
	}

	public void setTypeOfResourceAsInput(boolean input) {
		type.setSelectedIndex(input ? 0 : 1);
	}

	public GRIDResourceBean getGRIDResource() {
		GRIDResourceBean resource = new GRIDResourceBean();
		resource.setResourceKey(key.getText().trim());
		resource.setResourceType(type.getSelectedValue());
		resource.setResourceAccess(access.getSelectedValue());
		resource.setResourceReference(reference.getText().trim());
		// The server-side stored name, not the file's content or the user's file name. It is null
		// until an upload succeeds.
		resource.setInMessageStringPayload(upload.getNameAfterUploading());
		return resource;
	}
}

/*
 * Holds a job's input files in three tabs: JDL text, optional configuration text and a proxy
 * upload form. GridJobComposite reads them through the getters, attaches its own handler to the
 * Suggest resources button, checks the JDL and proxy before submitting, and turns the contents
 * into resource beans through getFileResources. resetForm clears all three tabs.
 */
package org.cytato.execution.gridjobsmanagement.gwt.client.composites;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TabLayoutPanel;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.VerticalPanel;

import org.cytato.execution.gridjobsmanagement.gwt.shared.utils.beans.GRIDResourceBean;

public class JobFilesComposite extends Composite {

	/**
	 * Fields are package-visible and filled by the constructor; proxyUploadForm is the form
	 * obtained from proxyUploadComposite, kept so resetForm can reset it.
	 */
	Button btnLoad = null;
	TextArea jdlFileArea = null;
	TextArea configurationFileArea = null;
	FileUploadComposite proxyUploadComposite = null;
	FormPanel proxyUploadForm = null;
	
	public JobFilesComposite() {
		
		TabLayoutPanel tabLayoutPanel = new TabLayoutPanel(1.5, Style.Unit.EM);
		
		VerticalPanel jdlPanel = new VerticalPanel();
		tabLayoutPanel.add(jdlPanel, "JDL file", false);
		jdlPanel.setSize("500px", "300px");
		
		Label lblGiveJdlFile = new Label("Give JDL file contents");
		jdlPanel.add(lblGiveJdlFile);
		
		jdlFileArea = new TextArea();
		jdlPanel.add(jdlFileArea);
		jdlFileArea.setSize("436px", "194px");
		jdlFileArea.setText("");
		
		btnLoad = new Button("Suggest resources");
		
		jdlPanel.add(btnLoad);
		
		VerticalPanel configurationPanel = new VerticalPanel();
		tabLayoutPanel.add(configurationPanel, "Configuration file", false);
		configurationPanel.setSize("500px", "300px");
		
		Label lblGiveConfigurationFile = new Label("Optional: give configuration file contents to override default");
		configurationPanel.add(lblGiveConfigurationFile);
		
		configurationFileArea = new TextArea();
		configurationPanel.add(configurationFileArea);
		configurationFileArea.setSize("429px", "174px");
		
		VerticalPanel proxyPanel = new VerticalPanel();
		tabLayoutPanel.add(proxyPanel, "Proxy file", false);
		proxyPanel.setSize("500px", "300px");
		
		Label lblGiveProxyFile = new Label("Give proxy file contents");
		proxyPanel.add(lblGiveProxyFile);
		
		proxyUploadComposite = new FileUploadComposite();
		proxyUploadForm = proxyUploadComposite.getForm();
		proxyPanel.add(proxyUploadForm);
		
		initWidget(tabLayoutPanel);
		
		tabLayoutPanel.setSize("500px", "400px");
		
	}
	
	/**
	 * The button has no handler of its own; each handler added here runs on every click.
	 */
	public void addHandlerForLoadButton(ClickHandler handler) {
		btnLoad.addClickHandler(handler);
	}
	
	public String getJDLFile() {
		return jdlFileArea.getText().trim();
	}
	
	public String getConfigurationFile() {
		return configurationFileArea.getText().trim();
	}
	
	/**
	 * Returns the name the upload composite reports after uploading, not the proxy contents;
	 * getFileResources sends this name as the proxy payload.
	 */
	public String getProxyFileName() {
		return proxyUploadComposite.getNameAfterUploading();
	}
	
	/**
	 * Puts the JDL first and the proxy last, with the configuration between them only when its
	 * trimmed text is non-empty, giving an array of 2 or 3. Every entry uses InMessageString
	 * access with a fixed key; the JDL payload is the trimmed text even when empty, as this method
	 * does not check it.
	 */
	public GRIDResourceBean[] getFileResources() {
		GRIDResourceBean jdlRes = new GRIDResourceBean();
		jdlRes.setResourceType("JDL");
		jdlRes.setResourceKey("test.jdl");
		jdlRes.setResourceAccess("InMessageString");
		jdlRes.setInMessageStringPayload(getJDLFile());
		
		GRIDResourceBean confRes = null;
		
		if ( ! getConfigurationFile().equals("") ) {
			confRes = new GRIDResourceBean();
			confRes.setResourceKey("test.config");
			confRes.setResourceType("Config");
			confRes.setResourceAccess("InMessageString");
			confRes.setInMessageStringPayload(getConfigurationFile());
		}
		
		GRIDResourceBean proxyRes = new GRIDResourceBean();
		proxyRes.setResourceKey("test.proxy");
		proxyRes.setResourceType("UserProxy");
		proxyRes.setResourceAccess("InMessageString");
		proxyRes.setInMessageStringPayload(getProxyFileName());
		
		if ( confRes == null ) {
			GRIDResourceBean[] resources = new GRIDResourceBean[2];
			resources[0] = jdlRes;
			resources[1] = proxyRes;
			
			return resources;
		}
		else {
			GRIDResourceBean[] resources = new GRIDResourceBean[3];
			resources[0] = jdlRes;
			resources[1] = confRes;
			resources[2] = proxyRes;
			
			return resources;
		}
	}
	
	public boolean isProxyUploaded() {
		return proxyUploadComposite.isUploaded();
	}
	
	/**
	 * Whitespace-only text counts as not given, matching the trimming in getJDLFile.
	 */
	public boolean isJDLUploaded() {
		return ! jdlFileArea.getText().trim().equals("");
	}
	
	/**
	 * Clears every tab; the proxy is reset at two levels, the upload composite's own state and the
	 * form element it exposed.
	 */
	public void resetForm() {
		jdlFileArea.setText("");
		configurationFileArea.setText("");
		proxyUploadComposite.resetUpload();
		proxyUploadForm.reset();
	}
}

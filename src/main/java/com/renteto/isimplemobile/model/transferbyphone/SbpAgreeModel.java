/*
 * Plain Gson data holder for an SBP agreement document. Each field maps to the JSON key named in
 * its annotation. The constructor presets the module and document type, so callers need set only
 * the agreement flag and id.
 */
package com.renteto.isimplemobile.model.transferbyphone;

import com.google.gson.annotations.SerializedName;

public final class SbpAgreeModel {

	@SerializedName("docModule")
	private String docModule;

	@SerializedName("docType")
	private String docType;

	@SerializedName("connectAgree")
	private String connectAgree;

	@SerializedName("id")
	private String id;

	/**
	 * Setters can still overwrite these two defaults afterwards.
	 */
	public SbpAgreeModel() {
		this.docModule = "ibankfl";
		this.docType = "doc_sbp_agreement";
	}

	public final String getConnectAgree() {
		return this.connectAgree;
	}

	public final String getDocModule() {
		return this.docModule;
	}

	public final String getDocType() {
		return this.docType;
	}

	public final String getId() {
		return this.id;
	}

	public final void setConnectAgree(String value) {
		this.connectAgree = value;
	}

	public final void setDocModule(String value) {
		this.docModule = value;
	}

	public final void setDocType(String value) {
		this.docType = value;
	}

	public final void setId(String value) {
		this.id = value;
	}

}

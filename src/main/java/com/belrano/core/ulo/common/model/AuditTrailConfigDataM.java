/*
 * Serializable holder for one audit-trail configuration entry: string ids for the trail, subform
 * and element, an audit flag and a class name, each with a plain getter and setter that store
 * values without checks.
 */
package com.belrano.core.ulo.common.model;

import java.io.Serializable;

public class AuditTrailConfigDataM implements Serializable, Cloneable {
	private String auditTrailId;
	private String subformId;
	private String elementId;
	private String auditFlag;
	private String className;
	
	/**
	 * Leaves every field null, so callers fill the entry through the setters.
	 */
	public AuditTrailConfigDataM() {
		
	}
	
	public String getAuditTrailId() {
		return auditTrailId;
	}
	public void setAuditTrailId(String auditTrailId) {
		this.auditTrailId = auditTrailId;
	}
	public String getSubformId() {
		return subformId;
	}
	public void setSubformId(String subformId) {
		this.subformId = subformId;
	}
	public String getElementId() {
		return elementId;
	}
	public void setElementId(String elementId) {
		this.elementId = elementId;
	}
	public String getAuditFlag() {
		return auditFlag;
	}
	public void setAuditFlag(String auditFlag) {
		this.auditFlag = auditFlag;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

}

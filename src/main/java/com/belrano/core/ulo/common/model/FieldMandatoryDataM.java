/*
 * Serializable holder for one field's mandatory-check setup: the subform and field it applies to,
 * a class name, a flag, an error label, an int seq and a condition class name. It is built either
 * empty or from its three identifying strings, then filled through setters with no checks.
 */
package com.belrano.core.ulo.common.model;

import java.io.Serializable;

public class FieldMandatoryDataM implements Serializable, Cloneable {
	private String subformId;
	private String fieldId;
	private String className;
	private String flag;
	private String errorLabel;
	private int seq;
	private String conditionClassName;
	
	public FieldMandatoryDataM() {
		
	}
	
	/**
	 * Sets only subformId, fieldId and className. flag, errorLabel and conditionClassName stay
	 * null and seq stays 0 until set.
	 */
	public FieldMandatoryDataM(String subformId ,String fieldId ,String className) {
		this.subformId = subformId;
		this.fieldId = fieldId;
		this.className = className;
	}

	public String getErrorLabel() {
		return errorLabel;
	}

	public void setErrorLabel(String errorLabel) {
		this.errorLabel = errorLabel;
	}

	public String getSubformId() {
		return subformId;
	}

	public void setSubformId(String subformId) {
		this.subformId = subformId;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getConditionClassName() {
		return conditionClassName;
	}

	public void setConditionClassName(String conditionClassName) {
		this.conditionClassName = conditionClassName;
	}
	
	/**
	 * Writes subformId, fieldId, className and flag only, so errorLabel, seq and
	 * conditionClassName never appear in this text.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("FieldMandatoryDataM [subformId=");
		builder.append(subformId);
		builder.append(", fieldId=");
		builder.append(fieldId);
		builder.append(", className=");
		builder.append(className);
		builder.append(", flag=");
		builder.append(flag);
		builder.append("]");
		return builder.toString();
	}
	
}

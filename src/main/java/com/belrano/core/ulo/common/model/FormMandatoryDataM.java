package com.belrano.core.ulo.common.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds the mandatory fields of one role, grouped by subform id and then keyed by field name. The
 * map starts empty, never null.
 */
public class FormMandatoryDataM implements Serializable, Cloneable {
	private String roleId;
	private HashMap<String, HashMap<String, FieldMandatoryDataM>> subFormMandatorys = new HashMap<String, HashMap<String, FieldMandatoryDataM>>();
	
	public FormMandatoryDataM() {
		
	}
	
	public String getRoleId() {
		return roleId;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public HashMap<String, HashMap<String, FieldMandatoryDataM>> getSubFormMandatorys() {
		return subFormMandatorys;
	}
	public void setSubFormMandatorys(HashMap<String, HashMap<String, FieldMandatoryDataM>> subFormMandatorys) {
		this.subFormMandatorys = subFormMandatorys;
	}

}

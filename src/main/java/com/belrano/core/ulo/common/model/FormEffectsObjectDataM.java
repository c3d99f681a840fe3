/*
 * A plain Serializable bean: the no-argument constructor sets nothing, every field starts null,
 * and each accessor only reads or assigns its own field, so nothing here checks or links the
 * values.
 */
package com.belrano.core.ulo.common.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds one object effect of a form: the object it acts on, its mode, and the conditions that
 * trigger it.
 */
public class FormEffectsObjectDataM implements Serializable, Cloneable {
	private String displayObjectId;
	private String configId;
	private String configType;
	private String objectId;
	private String objectMode;
	private String className;
	private String conditionType;
	/**
	 * setConditions stores the caller's list itself and getConditions hands back that same list,
	 * so adding to it or removing from it, from either side, changes this object; it stays null
	 * until set.
	 */
	private ArrayList<String> conditions;
	
	/**
	 * Leaves every field null, including conditions, so callers must check for null before
	 * iterating.
	 */
	public FormEffectsObjectDataM() {
		
	}
	
	public String getDisplayObjectId() {
		return displayObjectId;
	}
	public void setDisplayObjectId(String displayObjectId) {
		this.displayObjectId = displayObjectId;
	}
	public String getConfigId() {
		return configId;
	}
	public void setConfigId(String configId) {
		this.configId = configId;
	}
	public String getConfigType() {
		return configType;
	}
	public void setConfigType(String configType) {
		this.configType = configType;
	}
	public String getObjectId() {
		return objectId;
	}
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	public String getObjectMode() {
		return objectMode;
	}
	public void setObjectMode(String objectMode) {
		this.objectMode = objectMode;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getConditionType() {
		return conditionType;
	}
	public void setConditionType(String conditionType) {
		this.conditionType = conditionType;
	}
	public ArrayList<String> getConditions() {
		return conditions;
	}
	public void setConditions(ArrayList<String> conditions) {
		this.conditions = conditions;
	}

}

/*
 * Plain mutable record linking a field id and description to a template, image and subform. It
 * also holds int x, y, w and h, a group name, a page number, audit strings, and two groups of
 * nullable Float values, one for a canvas and one for a box with rotation and scale. It has no
 * logic beyond getters, setters and a toString that writes every field.
 */
package com.belrano.orig.rest.controller.smartdata.model;

public class SMMainM {
	private String pkid;
	private String fieldid;
	private String fieldDescription;
	/**
	 * x, y, w and h are primitive ints, so they read 0 when never set, and an unset value cannot
	 * be told apart from zero, unlike the Float canvas and box values.
	 */
	private int x;
	private int y;
	private int w;
	private int h;
	/**
	 * templateid and imgid share names with fields of SMImgM, but neither class refers to the
	 * other, so any matching between the two records is done by callers.
	 */
	private String templateid;
	private String imgid;
	private String subformid;
	private String groupname;
	/**
	 * Primitive, so an unset page number reads 0.
	 */
	private int pagenumber;
	private String createdby;
	/**
	 * Dates are strings, so no format or ordering is checked here.
	 */
	private String createddate;
	private String updatedby;
	private String updateddate;
	// fields for canvas
	private Float canvasLeft;
	/**
	 * Every canvas value is a boxed Float that starts null and stays null until its setter runs.
	 * Code unboxing one to float must check for null first or get a NullPointerException.
	 */
	private Float canvasTop;
	private Float canvasWidth;
	private Float canvasHeight;
	/**
	 * Same Float type as naturalWidth and naturalHeight in SMImgM, yet nothing here copies or
	 * compares them.
	 */
	private Float canvasNaturalWidth;
	private Float canvasNaturalHeight;
	/**
	 * The box values are stored exactly as given: no setter checks a range or derives one value
	 * from another, so rotation and scale are never normalised here.
	 */
	private Float boxX;
	private Float boxY;
	private Float boxWidth;
	private Float boxHeight;
	private Float boxRotate;
	private Float boxScaleX;
	private Float boxScaleY;
	
	
	/**
	 * pkid is only stored and returned, and nothing here generates or checks it.
	 */
	public String getPkid() {
		return pkid;
	}
	public void setPkid(String pkid) {
		this.pkid = pkid;
	}
	public String getFieldid() {
		return fieldid;
	}
	public void setFieldid(String fieldid) {
		this.fieldid = fieldid;
	}
	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
	public int getW() {
		return w;
	}
	public void setW(int w) {
		this.w = w;
	}
	public int getH() {
		return h;
	}
	public void setH(int h) {
		this.h = h;
	}
	public String getTemplateid() {
		return templateid;
	}
	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}
	public String getImgid() {
		return imgid;
	}
	public void setImgid(String imgid) {
		this.imgid = imgid;
	}
	public String getSubformid() {
		return subformid;
	}
	public void setSubformid(String subformid) {
		this.subformid = subformid;
	}
	public String getGroupname() {
		return groupname;
	}
	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}
	public int getPagenumber() {
		return pagenumber;
	}
	public void setPagenumber(int pagenumber) {
		this.pagenumber = pagenumber;
	}
	public String getCreatedby() {
		return createdby;
	}
	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}
	public String getCreateddate() {
		return createddate;
	}
	public void setCreateddate(String createddate) {
		this.createddate = createddate;
	}
	public String getUpdatedby() {
		return updatedby;
	}
	public void setUpdatedby(String updatedby) {
		this.updatedby = updatedby;
	}
	public String getUpdateddate() {
		return updateddate;
	}
	public void setUpdateddate(String updateddate) {
		this.updateddate = updateddate;
	}
	public Float getCanvasLeft() {
		return canvasLeft;
	}
	public void setCanvasLeft(Float canvasLeft) {
		this.canvasLeft = canvasLeft;
	}
	public Float getCanvasTop() {
		return canvasTop;
	}
	public void setCanvasTop(Float canvasTop) {
		this.canvasTop = canvasTop;
	}
	public Float getCanvasWidth() {
		return canvasWidth;
	}
	public void setCanvasWidth(Float canvasWidth) {
		this.canvasWidth = canvasWidth;
	}
	public Float getCanvasHeight() {
		return canvasHeight;
	}
	public void setCanvasHeight(Float canvasHeight) {
		this.canvasHeight = canvasHeight;
	}
	public Float getCanvasNaturalWidth() {
		return canvasNaturalWidth;
	}
	public void setCanvasNaturalWidth(Float canvasNaturalWidth) {
		this.canvasNaturalWidth = canvasNaturalWidth;
	}
	public Float getCanvasNaturalHeight() {
		return canvasNaturalHeight;
	}
	public void setCanvasNaturalHeight(Float canvasNaturalHeight) {
		this.canvasNaturalHeight = canvasNaturalHeight;
	}
	public Float getBoxX() {
		return boxX;
	}
	public void setBoxX(Float boxX) {
		this.boxX = boxX;
	}
	public Float getBoxY() {
		return boxY;
	}
	public void setBoxY(Float boxY) {
		this.boxY = boxY;
	}
	public Float getBoxWidth() {
		return boxWidth;
	}
	public void setBoxWidth(Float boxWidth) {
		this.boxWidth = boxWidth;
	}
	public Float getBoxHeight() {
		return boxHeight;
	}
	public void setBoxHeight(Float boxHeight) {
		this.boxHeight = boxHeight;
	}
	public Float getBoxRotate() {
		return boxRotate;
	}
	public void setBoxRotate(Float boxRotate) {
		this.boxRotate = boxRotate;
	}
	public Float getBoxScaleX() {
		return boxScaleX;
	}
	public void setBoxScaleX(Float boxScaleX) {
		this.boxScaleX = boxScaleX;
	}
	public Float getBoxScaleY() {
		return boxScaleY;
	}
	public void setBoxScaleY(Float boxScaleY) {
		this.boxScaleY = boxScaleY;
	}
	/**
	 * fieldDescription is declared second but its accessors come last, and toString still prints
	 * it right after fieldid.
	 */
	public String getFieldDescription() {
		return fieldDescription;
	}
	public void setFieldDescription(String fieldDescription) {
		this.fieldDescription = fieldDescription;
	}
	
	
	/**
	 * Builds one line in declaration order. Null String and Float values print as the text null
	 * because StringBuilder.append writes null for a null reference, while the int fields print
	 * numbers, so an unset x shows as 0.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SMMainM [pkid=");
		builder.append(pkid);
		builder.append(", fieldid=");
		builder.append(fieldid);
		builder.append(", fieldDescription=");
		builder.append(fieldDescription);
		builder.append(", x=");
		builder.append(x);
		builder.append(", y=");
		builder.append(y);
		builder.append(", w=");
		builder.append(w);
		builder.append(", h=");
		builder.append(h);
		builder.append(", templateid=");
		builder.append(templateid);
		builder.append(", imgid=");
		builder.append(imgid);
		builder.append(", subformid=");
		builder.append(subformid);
		builder.append(", groupname=");
		builder.append(groupname);
		builder.append(", pagenumber=");
		builder.append(pagenumber);
		builder.append(", createdby=");
		builder.append(createdby);
		builder.append(", createddate=");
		builder.append(createddate);
		builder.append(", updatedby=");
		builder.append(updatedby);
		builder.append(", updateddate=");
		builder.append(updateddate);
		builder.append(", canvasLeft=");
		builder.append(canvasLeft);
		builder.append(", canvasTop=");
		builder.append(canvasTop);
		builder.append(", canvasWidth=");
		builder.append(canvasWidth);
		builder.append(", canvasHeight=");
		builder.append(canvasHeight);
		builder.append(", canvasNaturalWidth=");
		builder.append(canvasNaturalWidth);
		builder.append(", canvasNaturalHeight=");
		builder.append(canvasNaturalHeight);
		builder.append(", boxX=");
		builder.append(boxX);
		builder.append(", boxY=");
		builder.append(boxY);
		builder.append(", boxWidth=");
		builder.append(boxWidth);
		builder.append(", boxHeight=");
		builder.append(boxHeight);
		builder.append(", boxRotate=");
		builder.append(boxRotate);
		builder.append(", boxScaleX=");
		builder.append(boxScaleX);
		builder.append(", boxScaleY=");
		builder.append(boxScaleY);
		builder.append("]");
		return builder.toString();
	}
	
}

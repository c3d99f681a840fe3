/*
 * Plain mutable record for one stored page image: ids for the image, document type and template,
 * page numbers, full and thumbnail paths, print and config flags, audit strings, personal type and
 * document type descriptions, and Float natural width and height. It has no logic beyond accessors
 * and a toString that writes every field.
 */
package com.belrano.orig.rest.controller.smartdata.model;

public class SMImgM {
	
	private String imgid;
	private int pagenumber;
	private String doctypeid;
	/**
	 * Boxed Integer, so it can be null when unset, unlike the int page numbers beside it, which
	 * default to 0.
	 */
	private Integer docTypeSeq;
	private int smartPageNo;
	private String imgpath;
	private String imgthumbpath;
	/**
	 * Marked deprecated yet still read and written by its accessors and printed by toString, so
	 * removing it changes that output.
	 */
	@Deprecated
	private int seqingroup;
	private String templateid;
	/**
	 * Written by both setIsPrint and setPrint, which do the same thing. Under JavaBeans naming the
	 * getter isPrint pairs with setPrint as property print, while setIsPrint stands alone.
	 */
	private boolean isPrint;
	private String createdby;
	/**
	 * Created and updated dates are held as strings, so no date format is enforced here.
	 */
	private String createddate;
	private String updatedby;
	private String updateddate;
	private String personalType;
	private String personalTypeDesc;
	private String docTypeDesc;
	/**
	 * The explicit false matches the boolean default. Its accessors isConfigDocType and
	 * setConfigDocType form the bean property configDocType.
	 */
	private boolean isConfigDocType = false;
	/**
	 * Float rather than float so an unknown size stays null. Unboxing a null value here into a
	 * float throws NullPointerException.
	 */
	private Float naturalWidth;
	private Float naturalHeight;
	
	public int getSeqingroup() {
		return seqingroup;
	}
	public void setSeqingroup(int seqingroup) {
		this.seqingroup = seqingroup;
	}
	public String getImgid() {
		return imgid;
	}
	public void setImgid(String imgid) {
		this.imgid = imgid;
	}
	public String getImgpath() {
		return imgpath;
	}
	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}
	public String getImgthumbpath() {
		return imgthumbpath;
	}
	public void setImgthumbpath(String imgthumbpath) {
		this.imgthumbpath = imgthumbpath;
	}
	public int getPagenumber() {
		return pagenumber;
	}
	public void setPagenumber(int pagenumber) {
		this.pagenumber = pagenumber;
	}
	public String getDoctypeid() {
		return doctypeid;
	}
	public void setDoctypeid(String doctypeid) {
		this.doctypeid = doctypeid;
	}
	public String getTemplateid() {
		return templateid;
	}
	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}
	public boolean isPrint() {
		return isPrint;
	}
	public void setIsPrint(boolean isPrint) {
		this.isPrint = isPrint;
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
	public String getPersonalTypeDesc() {
		return personalTypeDesc;
	}
	public void setPersonalTypeDesc(String personalTypeDesc) {
		this.personalTypeDesc = personalTypeDesc;
	}
	public String getDocTypeDesc() {
		return docTypeDesc;
	}
	public void setDocTypeDesc(String docTypeDesc) {
		this.docTypeDesc = docTypeDesc;
	}
	public boolean isConfigDocType() {
		return isConfigDocType;
	}
	public void setConfigDocType(boolean isConfigDocType) {
		this.isConfigDocType = isConfigDocType;
	}
	public Float getNaturalWidth() {
		return naturalWidth;
	}
	public void setNaturalWidth(Float naturalWidth) {
		this.naturalWidth = naturalWidth;
	}
	public Float getNaturalHeight() {
		return naturalHeight;
	}
	public void setNaturalHeight(Float naturalHeight) {
		this.naturalHeight = naturalHeight;
	}
	/**
	 * Same effect as setIsPrint, and both must keep writing the one field.
	 */
	public void setPrint(boolean isPrint) {
		this.isPrint = isPrint;
	}
	public String getPersonalType() {
		return personalType;
	}
	public void setPersonalType(String personalType) {
		this.personalType = personalType;
	}
	public int getSmartPageNo() {
		return smartPageNo;
	}
	public void setSmartPageNo(int smartPageNo) {
		this.smartPageNo = smartPageNo;
	}
	public Integer getDocTypeSeq() {
		return docTypeSeq;
	}
	public void setDocTypeSeq(Integer docTypeSeq) {
		this.docTypeSeq = docTypeSeq;
	}
	
	/**
	 * Writes all twenty fields, though not in declaration order: imgpath and imgthumbpath follow
	 * imgid, and docTypeSeq and smartPageNo come last. Unset String, Integer and Float values
	 * print as null, unset ints as 0 and booleans as false.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SMImgM [imgid=");
		builder.append(imgid);
		builder.append(", imgpath=");
		builder.append(imgpath);
		builder.append(", imgthumbpath=");
		builder.append(imgthumbpath);
		builder.append(", pagenumber=");
		builder.append(pagenumber);
		builder.append(", seqingroup=");
		builder.append(seqingroup);
		builder.append(", doctypeid=");
		builder.append(doctypeid);
		builder.append(", templateid=");
		builder.append(templateid);
		builder.append(", isPrint=");
		builder.append(isPrint);
		builder.append(", createdby=");
		builder.append(createdby);
		builder.append(", createddate=");
		builder.append(createddate);
		builder.append(", updatedby=");
		builder.append(updatedby);
		builder.append(", updateddate=");
		builder.append(updateddate);
		builder.append(", personalType=");
		builder.append(personalType);
		builder.append(", personalTypeDesc=");
		builder.append(personalTypeDesc);
		builder.append(", docTypeDesc=");
		builder.append(docTypeDesc);
		builder.append(", isConfigDocType=");
		builder.append(isConfigDocType);
		builder.append(", naturalWidth=");
		builder.append(naturalWidth);
		builder.append(", naturalHeight=");
		builder.append(naturalHeight);
		builder.append(", docTypeSeq=");
		builder.append(docTypeSeq);
		builder.append(", smartPageNo=");
		builder.append(smartPageNo);
		builder.append("]");
		return builder.toString();
	}
	
}

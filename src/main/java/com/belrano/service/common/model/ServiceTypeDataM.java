/*
 * Serializable holder for five string values describing a service type, each with a plain getter
 * and setter, and no checks, so every field stays null until its setter is called.
 */
package com.belrano.service.common.model;

import java.io.Serializable;

public class ServiceTypeDataM implements Serializable, Cloneable {

    private String serviceId;
    private String serviceName;
    private String logService;
    private String logData;
    /**
     * This is stored as text only; nothing in this class loads, resolves or checks the class it
     * names.
     */
    private String className;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getLogService() {
        return logService;
    }

    public void setLogService(String logService) {
        this.logService = logService;
    }

    public String getLogData() {
        return logData;
    }

    public void setLogData(String logData) {
        this.logData = logData;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
    
    
}

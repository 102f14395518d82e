package com.talvatia.app.bean.service;

/**
 * One step of an order's state line (ServiceInfoStateAdapter shows one row each).
 */
public class ServiceInfoStatebean {
}

package com.baidu.image.framework.operation;

/**
 * marker interface.
 * a PersistenceOperation with this interface will use the io pool.
 * 
 */
public interface IoBoundOperation {
}

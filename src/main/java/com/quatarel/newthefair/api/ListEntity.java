/*
 * Serializable contract for objects exposing a list of Entity-bounded items.
 */
package com.quatarel.newthefair.api;

import java.io.Serializable;
import java.util.List;

/**
 * 列表实体接口
 */
public interface ListEntity<T extends Entity> extends Serializable {

	public List<T> getList();
}

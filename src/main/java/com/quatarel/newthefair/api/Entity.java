package com.quatarel.newthefair.api;

import java.io.Serializable;

/**
 * 描述：
 * 实体基类
 */
public abstract class Entity implements Serializable {

}

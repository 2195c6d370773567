package com.quatarel.newthefair.bean;

import java.io.Serializable;

/**
 * 描述：
 * 动态
 */
public class DynamicItem implements Serializable {

}

package com.quatarel.newthefair.bean;

import java.io.Serializable;

/**
 * 描述：
 * 相册
 */
public class AlbumModel implements Serializable {

}

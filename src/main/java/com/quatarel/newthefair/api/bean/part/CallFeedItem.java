/*
 * An empty class that declares no fields, methods, interfaces or supertype beyond Object.
 */
package com.quatarel.newthefair.api.bean.part;

public class CallFeedItem {

}

/*
 * Holds an error code and a message for responses without data.
 */
package com.zalmedor.yangyu.app.bean;

import java.io.Serializable;

/**http response json为空
 * 
 */
public class SimpleResponse implements Serializable {

    //返回数据编码
	public int error;
	//返回数据说明
	public String message;

	private static final long serialVersionUID = -1477609349345966116L;
	
	/**
	 * Copies both values into a raw ResponsData whose data field stays null.
	 */
	public ResponsData toLzyResponse(){
		ResponsData lzyResponse = new ResponsData();
		lzyResponse.error = error;
		lzyResponse.message = message;
		return lzyResponse;
	}
}

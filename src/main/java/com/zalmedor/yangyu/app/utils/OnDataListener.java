package com.zalmedor.yangyu.app.utils;

import org.xutils.ex.HttpException;

public interface OnDataListener {
	/**
	 * 请求结束后的数据处理
	 * @param requestCode
	 * @param result
	 */
	void onSuccess(int requestCode, Object result);

	/**
	 * 请求数据失败后的统一操作
	 * @param requestCode
	 * @param state
	 */
	void onFailure(int requestCode, int state,Object result);

	/**
	 * 请求数据
	 * @param requestCode
	 * @return
	 */
	Object doInBackground(int requestCode, String url) throws HttpException;
}

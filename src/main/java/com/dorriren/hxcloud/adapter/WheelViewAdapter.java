package com.dorriren.hxcloud.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 拓展相关
 */
public interface WheelViewAdapter {
	/**
	 * 数据源有多少项
	 * 
	 * @return 数量
	 */
	public int getItemsCount();

	/**
	 * 获取数据或在convertView基础上重复使用View
	 * 
	 * @param index 位置
	 * @param convertView 可复用的旧View
	 * @param parent 会获取其parent
	 * @return 某一项item
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 空item
	 * 
	 * @param convertView 参考{@link #getItem(int, View, ViewGroup)}
	 * @param parent 
	 * @return 空的view
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册数据刷新操作
	 *
	 * @param observer 数据刷新观察者
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 取消注册数据刷新操作
	 * 
	 * @param observer 数据刷新观察者
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}

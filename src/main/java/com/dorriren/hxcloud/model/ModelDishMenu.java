/*
 * Pairs a menu name with a list of ModelDish entries; the no-argument constructor leaves both
 * null.
 */
package com.dorriren.hxcloud.model;

import java.util.ArrayList;

public class ModelDishMenu {
	/**
	 * 菜谱分类List
	 */


	private ArrayList<ModelDish> mModelDishList;
	
	
	private String menuName;
	
	
	
	/**
	 * The raw list is stored as passed, not copied, so the caller's later edits show through.
	 */
	public ModelDishMenu(String menuName, ArrayList modelDishList) {
		super();
		this.menuName = menuName;
		mModelDishList = modelDishList;
	}
	
	public ModelDishMenu() {
		super();
	}

	public ArrayList<ModelDish> getModelDishList() {
		return mModelDishList;
	}

	public void setModelDishList(ArrayList<ModelDish> modelDishList) {
		mModelDishList = modelDishList;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	

}

package com.dorriren.hxcloud.model;

/**
 * One dish of a ModelDishMenu.
 */
public class ModelDish {
}

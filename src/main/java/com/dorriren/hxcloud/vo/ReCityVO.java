/*
 * Maps the city list answer to plain city names. Unlike most answers it also has setData, so the
 * list can be replaced after parsing.
 */
package com.dorriren.hxcloud.vo;

import java.util.List;

/**
 * Cities that have communities (appcity/getCity.do).
 */
public class ReCityVO extends BaseModel {

    private List<CityVO> data;

    public List<CityVO> getData() {
        return data;
    }

    public void setData(List<CityVO> data) {
        this.data = data;
    }

    public static class CityVO {

        private String CITY;

        public String getCITY() {
            return CITY;
        }
    }
}

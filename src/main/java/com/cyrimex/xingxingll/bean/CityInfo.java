/*
 * Wraps a list of city names, which is null when the reply has no data key.
 */
package com.cyrimex.xingxingll.bean;

import java.util.List;

/**
 * Cities of the user's devices, for the location filter.
 */
public class CityInfo extends BaseResult {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
